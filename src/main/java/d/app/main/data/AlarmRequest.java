/*
 * Queries the cloud for the alarms of every device id in the application's play nodes. On the
 * Handler reply it rebuilds the application's shared alarm list in place. Before clearing that
 * list it collects the ids of alarms already marked read, from the XML file at filePath and from
 * the current list, so a returned alarm with one of those ids stays read. Each new entry takes its
 * device name from the matching node. The listener and callback run whether or not the reply
 * succeeded.
 */
package d.app.main.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.Player.web.response.AlarmInfo;
import com.Player.web.response.ResponseQueryAlarm;
import com.UmCore.View.Um1012MessageInfo;
import com.UmCore.View.Um1012PlayNode;
import com.bellavo.lite.AcUm1012Application;

import java.util.ArrayList;
import java.util.List;

import app.alarm.event.AlarmEventFragment;
import common.sdk.cloud.api.CloudApiClient;

/**
 * Loads the cloud alarms of all the user's devices into the application's alarm list. Alarms the
 * user has read before (in memory or in the saved list) stay read.
 */
public class AlarmRequest {
    /**
     * Shared by all instances: the first constructor call sets it to a file in the app's data
     * directory, and later calls leave it as it is.
     */
    public static String filePath;

    public interface Callback {
        void onFinished();
    }

    private final Activity activity;
    private final AlarmEventFragment.AlarmListener listener;
    private final Callback callback;

    public AlarmRequest(Activity activity, AlarmEventFragment.AlarmListener listener, Callback callback) {
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;
        if (filePath == null) {
            filePath = "//data//data//" + activity.getPackageName() + "//" + "AlarmList.xml";
        }
    }

    @SuppressLint("HandlerLeak")
    public void execute() {
        final AcUm1012Application app = (AcUm1012Application) activity.getApplication();
        final List<Um1012PlayNode> nodes = app.getPlayNodes();
        String[] ids = new String[nodes.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = nodes.get(i).getDevId();
        }
        // The Handler is created on the calling thread, so execute needs a thread with a Looper,
        // and handleMessage then runs on that thread.
        CloudApiClient.getInstance().queryAlarm(0, 0, null, ids, null, null, null, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseQueryAlarm resp = (ResponseQueryAlarm) msg.obj;
                List<Um1012MessageInfo> list = app.getAlarmList();
                // On a failed or empty reply the shared list is left as it was, and the listener
                // still gets its current size.
                if (resp != null && resp.h != null && resp.h.e == 200 && resp.b != null) {
                    List<String> read = new ArrayList<>();
                    List<Um1012MessageInfo> known = AlarmStorage.load(filePath);
                    // Adds the in-memory entries to the saved ones, so an alarm marked read in
                    // memory but not yet saved still counts as read.
                    known.addAll(list);
                    for (Um1012MessageInfo info : known) {
                        if (!info.isNew()) {
                            read.add(info.getAlarmId());
                        }
                    }
                    // Cleared only after the read ids are gathered, because some of those ids come
                    // from this same list.
                    list.clear();
                    for (AlarmInfo alarm : resp.b.alarms) {
                        Um1012MessageInfo info = new Um1012MessageInfo();
                        info.setAlarmId(alarm.alarm_id);
                        info.setDevId(alarm.dev_id);
                        info.setAlarmEvent(alarm.alarm_event);
                        info.setAlarmTime(alarm.alarm_time);
                        // An alarm counts as new unless its id was seen as read in either source.
                        info.setNew(!read.contains(alarm.alarm_id));
                        for (Um1012PlayNode node : nodes) {
                            if (alarm.dev_id != null && alarm.dev_id.equals(node.getDevId())) {
                                info.setDevName(node.getName());
                                break;
                            }
                        }
                        list.add(info);
                    }
                }
                // msg.what is passed on unchanged together with the size of the rebuilt list.
                listener.onAlarmEvent(msg.what, list.size());
                callback.onFinished();
            }
        });
    }
}
