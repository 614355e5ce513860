/*
 * Shows the alarm messages held in the application object's shared alarm list and lets the user
 * refresh, mark read and delete them. Loads come from an AlarmRequest started on first view
 * creation, on pull-to-refresh and on each update broadcast, and they end in updateEmptyState,
 * which rebinds the adapter to that shared list. A delete passes through a confirmation dialog and
 * then a CloudApiClient call. That call's callback edits the shared list and posts a result to the
 * fragment's handler, which dismisses the progress dialog and shows a toast. The root view is kept
 * across view recreations.
 */
package app.alarm.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Player.web.response.ResponseCommon;
import com.UmCore.View.Um1012MessageInfo;
import com.UmCore.View.Um1012PlayNode;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Widget.Um1012PullListView;

import common.sdk.cloud.api.CloudApiClient;
import d.app.main.adapter.AlarmListAdapter;
import d.app.main.data.AlarmRequest;
import d.app.main.data.AlarmStorage;
import app.common.dialog.LoadingDialog;
import app.common.toast.ToastUtil;

import java.util.List;

public class AlarmEventFragment extends Fragment implements View.OnClickListener {
    private Activity activity;
    public AcUm1012Application app;
    /**
     * Cleared by onViewCreated so the first load runs only once, even when the retained root view
     * is handed out again.
     */
    private boolean firstLoad = true;

    private View emptyView;
    public Um1012PullListView alarmListView;
    public AlarmListAdapter alarmAdapter;
    public List<Um1012MessageInfo> alarmList;
    public Um1012PlayNode playNode;
    private View rootView;
    public LoadingDialog confirmDialog;
    public LoadingDialog progressDialog;

    public AlarmEventFragment() {
    }


    public AlarmEventFragment(Um1012PlayNode playNode) {
        this.playNode = playNode;
    }

    /**
     * Runs only while rootView is null, so the adapter and the three list listeners are wired
     * once.
     */
    private void initListView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.um1012_fg_alarm_event, container, false);
        alarmListView = rootView.findViewById(R.id.id__lvLive);
        emptyView = rootView.findViewById(R.id.id__layout_empty_view);
        alarmAdapter = new AlarmListAdapter(activity);
        alarmListView.setAdapter(this.alarmAdapter);

        alarmListView.setOnRefreshListener(new Um1012PullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestAlarmList();
            }
        });

        alarmListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is shifted by one against the shared list, so row 1 deletes
                // entry 0; the id is read from the application list, not from the adapter.
                confirmDeleteAlarm(app.getAlarmList().get(position-1).getAlarmId());
                return true;
            }
        });

        alarmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                app.getAlarmList().get(position-1).setNew(false);
                // Sets the shared static AlarmRequest.filePath, then rewrites the whole list, with
                // this entry now read, to AlarmList.xml in the package's data directory.
                AlarmRequest.filePath = "//data//data//" + activity.getPackageName() + "//" + "AlarmList.xml";
                AlarmStorage.save(AlarmRequest.filePath,app.getAlarmList());

                // Rebinding the adapter redraws the row with its new-alarm state cleared.
                alarmAdapter.setData(app.getAlarmList());
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // activity and app are taken before the receiver is registered, since the receiver and
        // later callbacks use both.
        activity = getActivity();
        app = (AcUm1012Application) activity.getApplication();
        super.onCreate(savedInstanceState);
        // A push alarm reloads the list.
        IntentFilter filter = new IntentFilter("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
        // From Android 13 a receiver flag is passed; RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(updateReceiver, filter);
        }
    }

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestAlarmList();
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters from the same activity used in onCreate, so the receiver does not outlive
        // the fragment.
        activity.unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    public static final int MSG_DELETE_SUCCESS = 1;
    public static final int MSG_DELETE_FAILED = 2;
    /**
     * Built without a looper argument, so it handles messages on the looper of the thread that
     * constructs the fragment; the delete callbacks post here to do their UI work on that thread.
     */
    public Handler handler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Within this code only deleteAlarm sends these messages, and it creates
            // progressDialog before any request.
            progressDialog.dismiss();
            switch (msg.what) {
                case MSG_DELETE_SUCCESS:
                    // Rebinds the adapter to the already-updated list, and shows the empty view
                    // when nothing is left.
                    updateEmptyState();
                    ToastUtil.show(activity,R.string.delete_s_success);
                    break;
                case MSG_DELETE_FAILED:
                    // On failure the shared list is left unchanged.
                    ToastUtil.show(activity,R.string.delete_s_failed);
                    break;
            }

        }
    };

    /**
     * The progress dialog is created on the first delete and reused after that.
     */
    public void deleteAlarm(final String alarmId){
        if(progressDialog==null){
            progressDialog=new LoadingDialog(activity);
        }

        progressDialog.show();

        CloudApiClient client = CloudApiClient.getInstance();

        if(TextUtils.isEmpty(alarmId)){//删除所有报警
            client.deleteAllAlarms(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // A missing response, a missing header or a status other than 200 all count as
                    // failure.
                    ResponseCommon resp= (ResponseCommon) msg.obj;

                    if(resp!=null&& resp.h!=null){
                        if(resp.h.e==200){
                            // The list is cleared before success is posted, so updateEmptyState
                            // then shows the empty view.
                            app.getAlarmList().clear();
                            handler.sendEmptyMessage(MSG_DELETE_SUCCESS);
                        }else{
                            handler.sendEmptyMessage(MSG_DELETE_FAILED);
                        }
                    }else{
                        handler.sendEmptyMessage(MSG_DELETE_FAILED);
                    }

                    super.handleMessage(msg);
                }
            });
        }else{
            client.deleteAlarmById(alarmId, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ResponseCommon resp= (ResponseCommon) msg.obj;

                    if(resp!=null&& resp.h!=null){
                        if(resp.h.e==200){
                            // Removes only the first entry with the matching id; the break also
                            // stops the loop before it indexes past the shrunk list. If nothing
                            // matches, success is still posted and the list is unchanged.
                            int size=app.getAlarmList().size();
                            for (int i=0;i<size;i++){
                                if(alarmId.equals(app.getAlarmList().get(i).getAlarmId())){
                                    app.getAlarmList().remove(i);
                                    break;
                                }
                            }
                            handler.sendEmptyMessage(MSG_DELETE_SUCCESS);
                        }else{
                            handler.sendEmptyMessage(MSG_DELETE_FAILED);
                        }
                    }else{
                        handler.sendEmptyMessage(MSG_DELETE_FAILED);
                    }

                    super.handleMessage(msg);
                }
            });
        }
    }


    public void loadAlarms()  {
        requestAlarmList();
    }

    /**
     * The listener stops the pull-to-refresh animation and refreshes the view; the finished
     * callback only refreshes it.
     */
    private void requestAlarmList(){
        AlarmRequest request = new AlarmRequest(activity, new AlarmListener() {
            @Override
            public void onAlarmEvent(int msg, int alarm) {
                alarmListView.onRefreshComplete();
                updateEmptyState();
            }
        }, new AlarmRequest.Callback() {
            @Override
            public void onFinished() {
                updateEmptyState();
            }
        });

        request.execute();
    }

    public void updateEmptyState() {
        // Before the view exists the adapter is null and nothing is bound. An empty list is still
        // given to the adapter and the empty view shows; with three alarms the adapter gets all
        // three and the empty view is hidden.
        if (alarmAdapter == null || app.getAlarmList().size() <= 0) {
            if (alarmAdapter != null) {
                alarmAdapter.setData(app.getAlarmList());
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            alarmAdapter.setData(app.getAlarmList());
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        // Inflated once and reused; the view is detached from its old parent first, because a view
        // that still has a parent cannot be added to the new container.
        if(rootView==null){
            initListView(inflater,container);
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    public void confirmDeleteAlarm(final String alarmId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // An empty or null id is the delete-all case and gets its own title; both cases use the
        // same message.
        if(TextUtils.isEmpty(alarmId)){
            builder.setTitle(R.string.confirm_s_delete_all);
            builder.setMessage(getString(R.string.sure_to_s_delete));
        }else{
            builder.setTitle(R.string.deletes_);
            builder.setMessage(getString(R.string.sure_to_s_delete));
        }

        builder.setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteAlarm(alarmId);
            }
        });

        // A null listener means Cancel only closes the dialog.
        builder.setNegativeButton(R.string.strings__cancel,null);
        builder.show();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    //监听报警的接口
    public interface AlarmListener  {
        /**
         * Called by AlarmRequest with two int values that this fragment does not read.
         */
        void onAlarmEvent(int msg, int alarm);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(firstLoad){
            firstLoad=false;
            loadAlarms();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
