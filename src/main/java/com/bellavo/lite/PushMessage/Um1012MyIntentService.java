/*
 * Handles callbacks from the Getui push SDK. A new client id is stored and, when a user is logged
 * in, registered with the cloud. A transmitted JSON payload is mapped to Um1012AlarmMessage, and
 * when it has alert body text, a list-refresh broadcast is sent and showAlarm passes it to
 * showNotification. showAlarm advances the static notifyId and fetches the NotificationManager,
 * and showNotification relies on both for the PendingIntent request code and the notify call.
 * Tapping the notification opens the play screen for the matching camera or the launch screen; the
 * notification may carry a downloaded image, and the app plays its own tone.
 */
package com.bellavo.lite.PushMessage;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.Player.web.response.ResponseCommon;
import com.UmCore.View.Um1012PlayNode;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Tools.Um1012AudioPlayManager;
import com.bellavo.lite.Ui.AcUm1012LaunchActivity;
import com.bellavo.lite.Ui.realview.AcUm1012PlayActivity;

import common.sdk.cache.CachePaths;
import android.preference.PreferenceManager;
import common.sdk.cloud.api.CloudApiClient;
import app.sdk.core.util.RegionUtils;
import core.common.util.DeviceNodes;
import core.device.util.JsonHelper;
import common.app.util.Logger;
import common.app.session.SessionManager;
import common.config.app.settings.AppConfig;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class Um1012MyIntentService extends GTIntentService {
            /**
             * Sent before each alarm notification so list screens can refresh; one instance is
             * reused for every send.
             */
            private Intent updateListIntent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

    @SuppressLint("HandlerLeak")
    private void setUserPush(final Context context, String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        int platform = 1;
        if (RegionUtils.isInternational(context)) {
            platform = 2;
        }
        CloudApiClient.getInstance().setUserPush(1, platform, token, 1, 0, "getui", 0, new Handler() {
            public void handleMessage(Message msg) {
                ResponseCommon resp = (ResponseCommon) msg.obj;
                boolean bResult = false;
                // A null response, a missing header or any code other than 200 counts as failure.
                if (resp != null && resp.h != null && resp.h.e == 200) {
                    bResult = true;
                }
                if (!bResult) {
                    Toast.makeText(context, R.string.s_set_user_push_failed, Toast.LENGTH_SHORT).show();
                }
            };
        });
    }

    public void showAlarm(Context context, String appName, Um1012AlarmMessage alarmMessage) {
        // Incremented before building, so the first alarm gets id 1 and each later alarm a new id,
        // which keeps earlier notifications on screen instead of replacing them.
        notifyId++;
        // showNotification calls notify on this field without looking it up itself, so this step
        // has to run first.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Requires aps and alert to be non-null; onReceiveMessageData checks both before calling
        // here.
        Um1012AlarmMessageBodyAlert alert = alarmMessage.aps.alert;
        showNotification(context, alert.title, alert.body,
                alarmMessage.AlarmTime, alarmMessage.AlarmSmallImg,alarmMessage.CameraId);
    }

    /**
     * Returns null for an empty URL, when AppConfig.loadAlarmImage is off, when anything throws,
     * or when BitmapFactory cannot decode the bytes. It blocks the calling thread, with a 6000 ms
     * connect timeout.
     */
    public Bitmap downloadBitmap(String url) {

        Bitmap bitmap = null;

        if (TextUtils.isEmpty(url))
            return bitmap;
        if (!AppConfig.loadAlarmImage)
            return bitmap;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            // 请求不压缩的数据
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setUseCaches(false);
            is = conn.getInputStream();

            bitmap = BitmapFactory.decodeStream(new BufferedInputStream(is));

            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Builds and posts one alarm notification. url is the small alarm image and cameraId selects
     * the play node to open on tap; text must be non-null because it is rewritten below.
     */
    public void showNotification(Context context, String title, String text,
                                 String date, String url,String cameraId) {
        Intent intent = null;
        AcUm1012Application app = (AcUm1012Application) context.getApplicationContext();
        // Falls back to the launch activity when no node matches the camera id.
        // Only the first node matching the device id is passed.
        if(cameraId != null&&app.getPlayNodes().size() != 0) {
            intent = new Intent(context, AcUm1012PlayActivity.class);
            ArrayList<Um1012PlayNode> nodes = new ArrayList<>();
            for (Um1012PlayNode node : app.getPlayNodes()){
                if(cameraId.equals(node.getDevId())){
                    nodes.add(node);
                    intent.putExtra("nodes", nodes);
                    break;
                }
            }
        }
        // The play intent can exist without extras when no node's device id equals cameraId, so
        // both checks are needed for the fallback.
        if (intent == null || !intent.hasExtra("nodes")) {
            intent = new Intent(context, AcUm1012LaunchActivity.class);
        }


        CachePaths.log("Um1012MyIntentService", "PendingIntent ");
        // Android 12 and later require an explicit mutability flag here. The request code is the
        // notification's own id, so each notification keeps its own camera.
        PendingIntent pi = PendingIntent.getActivity(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        CachePaths.log("Um1012MyIntentService", "RemoteViews");
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.um1012_notification);
        contentView.setImageViewResource(R.id.id__icon, R.drawable.um1012_my_icon);
        contentView.setTextViewText(R.id.id__title, title);

        // Full-width punctuation becomes ASCII; none of these characters is a regex metacharacter,
        // so replaceAll matches them literally, turning "【Motion】Cam：1" into "[Motion]Cam:1".
        text = text.replaceAll("【", "[");
        text = text.replaceAll("：", ":");
        text = text.replaceAll("，", ",");
        text = text.replaceAll("。", ".");
        text = text.replaceAll("】", "]");
        text = text.replaceAll("！", "!");

        contentView.setTextViewText(R.id.content, text);
        Bitmap bmp = downloadBitmap(url);
        if (null != bmp) {
            contentView.setImageViewBitmap(R.id.id__iv_img, bmp);
        }

        // Both flags are read once per notification, so a change takes effect from the next alarm.
        boolean isMute = SessionManager.noDisturbEnabled;
        boolean sound = SessionManager.alarmSoundEnabled;

        Notification notification = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both id and name come from the package name, so every alarm reuses one channel;
            // creating a channel that already exists does not fail.
            String id = context.getPackageName() + "_alarm_channelId";
            String name = context.getPackageName() + "_alarm_channelName";

            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);

            // 通道不设置声音，声音由应用自己播放
            channel.setSound(null, null);

            if(notificationManager != null){
                notificationManager.createNotificationChannel(channel);
            }

            // The builder sets only the content text; the fields below are assigned directly and
            // apply to both branches.
            notification = new NotificationCompat.Builder(context, id)
                    .setContentText(text).build();
        } else {
            notification = new Notification();
        }
        // 定义Notification的各种属性
        if (!isMute) {
            // Lights and vibration use system defaults, and sound is left out on every API level.
            notification.defaults = Notification.DEFAULT_LIGHTS
                    | Notification.DEFAULT_VIBRATE;
            if (sound) {
                // Stops any tone from an earlier alarm before a new one starts.
                Um1012AudioPlayManager.getInstance().stop();
                String defaultApkAlarmTone = "android.resource://" + context.getPackageName() + "/2131623937";
                Uri runtimeUri = Uri.parse(defaultApkAlarmTone);
                // A tone saved under "motion_tone" takes precedence; when it is null or empty, the
                // packaged fallback URI is played.
                String userAlertTone = PreferenceManager.getDefaultSharedPreferences(context).getString("motion_tone", null);
                if(!TextUtils.isEmpty(userAlertTone)) {
                    Um1012AudioPlayManager.newBuilder().setSource(context, Uri.parse(userAlertTone), Um1012AudioPlayManager.MediaPlayerBuilder.TYPE.URI)
                            .build()
                            .play();
                } else {
                    Um1012AudioPlayManager.newBuilder().setSource(context, runtimeUri, Um1012AudioPlayManager.MediaPlayerBuilder.TYPE.URI)
                            .build()
                            .play();
                }
                Um1012AudioPlayManager.getInstance().start();
            }
        }

        notification.flags |= Notification.FLAG_AUTO_CANCEL; // 点击后自动清除通知
        notification.tickerText = text;
        notification.contentView = contentView;
        notification.icon = R.drawable.um1012_my_icon;
        notification.contentIntent = pi; // 设置 PendingIntent

        CachePaths.log("Um1012MyIntentService", "notifyId :" + notifyId);
        notificationManager.notify(notifyId, notification); // 把Notification传递给NotificationManager
    }

    /**
     * Static, so all instances in the process share the counter, and it starts again from 0 when
     * the process restarts.
     */
    public static int notifyId = 0;
    public NotificationManager notificationManager;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Stored before the login check, so the id is kept even when no user is logged in yet.
        DeviceNodes.clientId = clientid;
        // The cloud keeps the client id for the logged-in user; login hands it over again.
        if (SessionManager.loggedIn) {
            setUserPush(context, clientid);
        }
    }

    /**
     * 透传消息，内容为json格式
     * */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
       if(msg == null  || msg.getPayload() == null)

           return;
        // The payload bytes are decoded with the platform default charset.
        String data = new String(msg.getPayload());

        if(!TextUtils.isEmpty(data)) {
          Um1012AlarmMessage message = JsonHelper.getInstance().fromJson(data, Um1012AlarmMessage.class);
            // Only a message with aps, alert and a non-empty body goes on, which also gives
            // showNotification non-null text; other payloads are dropped without notice.
            if(message !=  null&& message.aps != null && message.aps.alert != null&& !TextUtils.isEmpty(message.aps.alert.body)) {

                // The refresh is broadcast before the notification is built, so it is sent even if
                // building throws.
                context.sendBroadcast(updateListIntent);
                showAlarm(context,context.getString(com.igexin.push.R.string.app_name),message);


            }
        }

    }

    /**
     * This callback and the ones after it only log their name.
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.log("onReceiveOnlineState");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Logger.log("onReceiveCommandResult");
    }


    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

        Logger.log("onNotificationMessageArrived");
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

        Logger.log("onNotificationMessageClicked");
    }

}
