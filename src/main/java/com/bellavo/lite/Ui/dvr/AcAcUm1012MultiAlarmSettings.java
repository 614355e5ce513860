/*
 * Shows and edits one device channel's alarm settings from two sources. A cloud query sets the
 * push-notification switch. A device custom-function call (66051) fills the per-type alarm
 * switches and sensitivity labels. initView reads the intent extras, finds the play node, wires
 * the listeners and starts both loads. The parsed device reply is kept in multiChannelAlarm, and
 * each switch click or returned level changes that object and sends it back whole. Background
 * threads and callbacks report through the shared handler's MSG_ codes, which runs the UI updates
 * and hides the loading indicator.
 */
package com.bellavo.lite.Ui.dvr;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.TAlarmSetInfor;
import com.Player.web.response.DevAlarmInfo;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.Player.web.response.ResponseQueryAlarmSettingsBody;
import com.Player.web.websocket.Header;
import com.UmCore.View.Um1012PlayNode;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Json.MultiChannelAlarm;
import com.bellavo.lite.Json.Um1012ChannelInfoRep;
import com.bellavo.lite.Json.Um1012ChannelInfoReq;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import common.app.ui.dialog.CommonDialog;
import core.app.bus.event.NodeRefreshEvent;
import common.app.ui.task.DisablePushTask;
import common.app.ui.task.EnablePushTask;
import common.sdk.cloud.api.CloudApiClient;
import app.device.client.DeviceClient;
import lib.common.util.AppVersion;
import core.common.util.DeviceNodes;
import app.common.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 多通道报警设置
 */
public class AcAcUm1012MultiAlarmSettings extends AcUm1012WithBackActivity {
    /**
     * Message codes for the shared handler; any code, including the failure codes that fall to
     * default, ends with hideLoading.
     */
    public static final int MSG_SAVE_SUCCESS = 0;
    public static final int MSG_SWITCH_REVERT = 1;//用于开关变更还原
    public static final int MSG_SEND_SUCCESS = 2;
    public static final int MSG_SEND_FAILED = 3;
    public static final int MSG_QUERY_SUCCESS = 4;
    public static final int MSG_QUERY_FAILED = 5;
    public static final int MSG_RESERVED = 6;
    public static final int MSG_LOAD_FAILED = 7;
    public CommonDialog dialog;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SWITCH_REVERT:
                    // By the time the click listener ran, the switch had already toggled itself,
                    // so flipping it again restores the state from before the failed push request.
                    notifySwitch.setChecked(!notifySwitch.isChecked());
                    ToastUtil.show(AcAcUm1012MultiAlarmSettings.this, R.string.modify_s_failed);
                    break;
                case MSG_QUERY_SUCCESS:
                    // The switch shows on only when the cloud record has bIfSetAlarm == 1 and
                    // AppVersion.isAlarmOpen also agrees for the same record.
                    boolean ifOpen = (alarmSetInfor.bIfSetAlarm == 1 && AppVersion.isAlarmOpen(AcAcUm1012MultiAlarmSettings.this, alarmSetInfor));
                    notifySwitch.setChecked(ifOpen);
                    break;
                case MSG_SAVE_SUCCESS:
                    ToastUtil.show(AcAcUm1012MultiAlarmSettings.this, R.string.modify_s_success);
                    break;
                case MSG_SEND_SUCCESS:
                    ToastUtil.show(AcAcUm1012MultiAlarmSettings.this, R.string.modify_s_success);
                    break;
                case MSG_SEND_FAILED:
                    ToastUtil.show(AcAcUm1012MultiAlarmSettings.this, R.string.modify_s_failed);
                    break;
                default:
            }
            // Runs after every case, so each load, save or push result clears the indicator shown
            // by its caller.
            hideLoading();
        }
    };
    private TextView nameText;
    private Um1012PlayNode playNode;
    public SwitchCompat notifySwitch;

    private SwitchCompat motionSwitch;
    private SwitchCompat videoLoseSwitch;
    private SwitchCompat humanSwitch;
    private SwitchCompat smartTrackSwitch;
    private SwitchCompat videoHideSwitch;

    private final int channelIndex = 13;
    public String deviceName;
    public String deviceId;
    public String serialDevId;
    public TextView motionLevelText;
    public TextView humanLevelText;
    public TextView videoHideLevelText;
    /**
     * Labels for sensitivity levels, indexed by level - 1: level 1 shows sensorTypes[0], level 3
     * shows sensorTypes[2].
     */
    public String[] sensorTypes = null;

    public AcUm1012Application application;
    /**
     * Stays null until loadAlarmSettings gets a reply with result 1; until then the switch
     * handlers, level results and saveAlarmSettings leave the device alone.
     */
    public MultiChannelAlarm multiChannelAlarm;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        application = (AcUm1012Application) getApplicationContext();
        motionSwitch = findViewById(R.id.id__toggle_action_switch);
        videoHideSwitch = findViewById(R.id.id__toggle_video_hide_switch);
        videoLoseSwitch = findViewById(R.id.id__toggle_video_lose_switch);
        humanSwitch = findViewById(R.id.id__toggle_human_motion_switch);
        smartTrackSwitch = findViewById(R.id.id__toggle_smart_track_switch);
        motionLevelText = findViewById(R.id.tv_motion_level);
        humanLevelText = findViewById(R.id.tv_human_motion_level);
        videoHideLevelText = findViewById(R.id.tv_video_hide_level);

        // deviceId ("currentId") addresses the device custom-function calls, while serialDevId
        // ("sDevId") is what the cloud query and push tasks use.
        deviceName = getIntent().getStringExtra("deviceName");
        nameText = findViewById(R.id.id__tv_name);
        nameText.setText(deviceName);

        deviceId = getIntent().getStringExtra("currentId");
        serialDevId = getIntent().getStringExtra("sDevId");
        sensorTypes = getResources().getStringArray(R.array.sensor_type);

        String dwNodeId = getIntent().getStringExtra("dwNodeId");
        // The node found here gives the channel number for the device request and is passed to the
        // push tasks and refresh events.
        playNode = DeviceNodes.findNode(application.getPlayNodes(), dwNodeId);

        notifySwitch = findViewById(R.id.id__toggle_notify);
        notifySwitch.setOnClickListener(this::toggleNotify);

        findViewById(R.id.ll_motion_level).setOnClickListener(this::openMotionLevel);
        findViewById(R.id.ll_human_motion_level).setOnClickListener(this::openHumanLevel);
        findViewById(R.id.ll_video_hide_level).setOnClickListener(this::openVideoHideLevel);

        motionSwitch.setOnClickListener(this::onMotionSwitchClick);
        videoHideSwitch.setOnClickListener(this::onVideoHideSwitchClick);
        videoLoseSwitch.setOnClickListener(this::onVideoLoseSwitchClick);
        humanSwitch.setOnClickListener(this::onHumanSwitchClick);
        smartTrackSwitch.setOnClickListener(this::onSmartTrackSwitchClick);

        // Both loads run at the same time and each calls showLoading; whichever finishes first
        // reaches the handler and hides the indicator.
        queryAlarmSettings();
        loadAlarmSettings();
    }

    @SuppressLint("HandlerLeak")
    public void queryAlarmSettings() {
        showLoading();
        CloudApiClient.getInstance().queryAlarmSettings(
                serialDevId, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        ResponseQueryAlarmSettings response = (ResponseQueryAlarmSettings) msg.obj;
                        Header header;
                        if (response == null || (header = response.h) == null) {
                            handler.sendEmptyMessage(MSG_QUERY_FAILED);
                        } else {
                            ResponseQueryAlarmSettingsBody body;
                            DevAlarmInfo[] devs;
                            if (header.e == 200 && (body = response.b) != null && (devs = body.devs) != null && devs.length > 0) {
                                // alarmSetInfor is assigned before the success message is posted,
                                // so the handler reads the new record when it handles
                                // MSG_QUERY_SUCCESS.
                                alarmSetInfor = TAlarmSetInfor.toTAlarmSetInfor(devs[0]);
                                handler.sendEmptyMessage(MSG_QUERY_SUCCESS);
                            } else {
                                handler.sendEmptyMessage(MSG_QUERY_FAILED);
                            }
                        }
                        super.handleMessage(msg);
                    }
                });
    }

    /**
     * Written only by the cloud query callback and read only when MSG_QUERY_SUCCESS is handled.
     */
    private TAlarmSetInfor alarmSetInfor;

    /**
     * Push changes need the push client id; when it is empty the method returns without sending a
     * request or showing loading.
     */
    private void toggleNotify(View view) {
        String clientid = PushManager.getInstance().getClientid(this);
        if (!TextUtils.isEmpty(clientid)) {
            // isChecked already holds the state the user just chose, so checked means enable push
            // and unchecked means disable it.
            if (notifySwitch.isChecked()) {
                new EnablePushTask(this, serialDevId, clientid, playNode, new Handler() {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        hideLoading();
                        // Any nonzero what from the task is a failure; MSG_SWITCH_REVERT restores
                        // the switch and shows the failure toast.
                        if (msg.what != 0) {
                            handler.sendEmptyMessage(MSG_SWITCH_REVERT);
                            return;
                        }
                        ToastUtil.show(AcAcUm1012MultiAlarmSettings.this, R.string.modify_s_success);
                        // Posts a NodeRefreshEvent of type 1 for this node once the enable task
                        // reports success.
                        EventBus.getDefault().post(new NodeRefreshEvent(playNode).setType(1));
                        super.handleMessage(msg);
                    }
                }).execute();
            } else {
                new DisablePushTask(this, serialDevId, clientid, playNode, new Handler() {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        hideLoading();
                        if (msg.what != 0) {
                            handler.sendEmptyMessage(MSG_SWITCH_REVERT);
                            return;
                        }
                        ToastUtil.show(AcAcUm1012MultiAlarmSettings.this, R.string.modify_s_success);
                        EventBus.getDefault().post(new NodeRefreshEvent(playNode).setType(1));
                        super.handleMessage(msg);
                    }
                }).execute();
            }
            // Called after execute so the indicator is up while the task runs; both task callbacks
            // call hideLoading on their first line.
            showLoading();
        }
    }

    /**
     * Reads the channel's alarm config with operation 112 and Request_Type 0; the save later sends
     * the returned object back with Request_Type 1. A null reply or ret -1 posts MSG_LOAD_FAILED.
     */
    private void loadAlarmSettings() {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        showLoading();
        new Thread() {
            @Override
            public void run() {
                Um1012ChannelInfoReq infoReq = new Um1012ChannelInfoReq();
                infoReq.setOperation(112);
                infoReq.setRequest_Type(0);
                Um1012ChannelInfoReq.ValueBean valueBean = new Um1012ChannelInfoReq.ValueBean();
                // playNode must have been found in initView, because its device channel number is
                // read here without a null check.
                valueBean.setChannel(playNode.getDev_ch_no());
                infoReq.setValue(valueBean);
                String json = new Gson().toJson(infoReq);
                DeviceClient deviceClient = application.getDeviceClient();
                DevResponse devResponse = deviceClient.callCustomFunc(deviceId,
                        66051, json.getBytes());
                if (devResponse == null || devResponse.ret == -1) {
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                } else {
                    // The parsed object is kept and later sent back whole as the save request, so
                    // fields the device returned are preserved. A failed or unparsable reply is not kept.
                    MultiChannelAlarm alarm = null;
                    try {
                        alarm = JSON.parseObject(devResponse.responseJson, MultiChannelAlarm.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (alarm == null || alarm.getResult() != 1) {
                        handler.sendEmptyMessage(MSG_LOAD_FAILED);
                    } else {
                        multiChannelAlarm = alarm;
                        // View changes must run on the UI thread, so the reply is applied through
                        // runOnUiThread.
                        runOnUiThread(() -> {
                            // For each alarm type, a missing section hides its whole row. For
                            // motion, human and video blind, a level of 0 or less hides only the
                            // level row; otherwise level 2 shows sensorTypes[1].
                            if (multiChannelAlarm.getValue().getMotion() != null) {
                                motionSwitch.setChecked(multiChannelAlarm.getValue().getMotion().getEnable() == 1);
                                if (multiChannelAlarm.getValue().getMotion().getLevel() > 0) {
                                    motionLevelText.setText(sensorTypes[multiChannelAlarm.getValue().getMotion().getLevel() - 1]);
                                } else {
                                    findViewById(R.id.ll_motion_level).setVisibility(View.GONE);
                                }
                            } else {
                                findViewById(R.id.cl_motion).setVisibility(View.GONE);
                            }
                            if (multiChannelAlarm.getValue().getVideoLose() != null) {
                                videoLoseSwitch.setChecked(multiChannelAlarm.getValue().getVideoLose().getEnable() == 1);
                            } else {
                                findViewById(R.id.rl_video_loss).setVisibility(View.GONE);
                            }

                            if (multiChannelAlarm.getValue().getHuman() != null) {
                                humanSwitch.setChecked(multiChannelAlarm.getValue().getHuman().getEnable() == 1);
                                if (multiChannelAlarm.getValue().getHuman().getLevel() > 0) {
                                    humanLevelText.setText(sensorTypes[multiChannelAlarm.getValue().getHuman().getLevel() - 1]);
                                } else {
                                    findViewById(R.id.ll_human_motion_level).setVisibility(View.GONE);
                                }
                            } else {
                                findViewById(R.id.cl_human_motion).setVisibility(View.GONE);
                            }

                            if (multiChannelAlarm.getValue().getSmartTrack() != null) {
                                smartTrackSwitch.setChecked(multiChannelAlarm.getValue().getSmartTrack().getEnable() == 1);
                            } else {
                                findViewById(R.id.rl_smart_track).setVisibility(View.GONE);
                            }

                            // The VideoBlind section drives the video-hide switch and label.
                            if (multiChannelAlarm.getValue().getVideoBlind() != null) {
                                videoHideSwitch.setChecked(multiChannelAlarm.getValue().getVideoBlind().getEnable() == 1);
                                if (multiChannelAlarm.getValue().getVideoBlind().getLevel() > 0) {
                                    videoHideLevelText.setText(sensorTypes[multiChannelAlarm.getValue().getVideoBlind().getLevel() - 1]);
                                } else {
                                    findViewById(R.id.ll_video_hide_level).setVisibility(View.GONE);
                                }
                            } else {
                                findViewById(R.id.cl_video_hide).setVisibility(View.GONE);
                            }
                        });
                    }
                }
                super.run();
            }
        }.start();
    }

    /**
     * The three level pickers open the same screen and differ only by request code (111 motion,
     * 112 human, 113 video hide), which onActivityResult uses to choose the label and section to
     * update.
     */
    private void openMotionLevel(View view) {
        Intent intent = new Intent(this, AcUm1012AcAlarmMotionDetect.class);
        intent.putExtra("currentId", deviceId);
        startActivityForResult(intent, 111);
    }

    private void openHumanLevel(View view) {
        Intent intent = new Intent(this, AcUm1012AcAlarmMotionDetect.class);
        intent.putExtra("currentId", deviceId);
        startActivityForResult(intent, 112);
    }

    private void openVideoHideLevel(View view) {
        Intent intent = new Intent(this, AcUm1012AcAlarmMotionDetect.class);
        intent.putExtra("currentId", deviceId);
        startActivityForResult(intent, 113);
    }

    /**
     * The switch has already toggled, so its new state is written as 1 or 0 into the matching
     * section, and the whole object is then saved. Nothing happens if the config never loaded or
     * the device sent no such section.
     */
    private void onMotionSwitchClick(View v) {
        if (multiChannelAlarm != null && multiChannelAlarm.getValue().getMotion() != null) {
            multiChannelAlarm.getValue().getMotion().setEnable(motionSwitch.isChecked() ? 1 : 0);
            saveAlarmSettings();
        }
    }

    /**
     * Same pattern as the motion switch, acting on the VideoBlind section.
     */
    private void onVideoHideSwitchClick(View v) {
        if (multiChannelAlarm != null && multiChannelAlarm.getValue().getVideoBlind() != null) {
            multiChannelAlarm.getValue().getVideoBlind().setEnable(videoHideSwitch.isChecked() ? 1 : 0);
            saveAlarmSettings();
        }
    }

    /**
     * Same pattern, acting on the VideoLose section.
     */
    private void onVideoLoseSwitchClick(View v) {
        if (multiChannelAlarm != null && multiChannelAlarm.getValue().getVideoLose() != null) {
            multiChannelAlarm.getValue().getVideoLose().setEnable(videoLoseSwitch.isChecked() ? 1 : 0);
            saveAlarmSettings();
        }
    }

    /**
     * Same pattern, acting on the Human section.
     */
    private void onHumanSwitchClick(View v) {
        if (multiChannelAlarm != null && multiChannelAlarm.getValue().getHuman() != null) {
            multiChannelAlarm.getValue().getHuman().setEnable(humanSwitch.isChecked() ? 1 : 0);
            saveAlarmSettings();
        }
    }

    /**
     * Same pattern, acting on the SmartTrack section.
     */
    private void onSmartTrackSwitchClick(View v) {
        if (multiChannelAlarm != null && multiChannelAlarm.getValue().getSmartTrack() != null) {
            multiChannelAlarm.getValue().getSmartTrack().setEnable(smartTrackSwitch.isChecked() ? 1 : 0);
            saveAlarmSettings();
        }
    }

    /**
     * Sends the whole stored config back through the same function code 66051. The switch state is
     * not restored when the save fails; only the failure toast is shown.
     */
    private void saveAlarmSettings() {
        if (TextUtils.isEmpty(deviceId) || multiChannelAlarm == null) {
            return;
        }
        showLoading();
        new Thread() {
            @Override
            public void run() {
                DeviceClient deviceClient = application.getDeviceClient();
                // Request_Type 1 marks the call as a write, and it stays set on the shared object
                // for later saves.
                multiChannelAlarm.setRequest_Type(1);
                String json = new Gson().toJson(multiChannelAlarm);
                DevResponse devResponse = deviceClient.callCustomFunc(deviceId,
                        66051, json.getBytes());
                if (devResponse == null || devResponse.ret == -1) {
                    handler.sendEmptyMessage(MSG_SEND_FAILED);
                }else{
                    Um1012ChannelInfoRep rep = null;
                    try {
                        rep = JSON.parseObject(devResponse.responseJson, Um1012ChannelInfoRep.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only result 1 counts as saved; a null or failed parse or any other result shows
                    // the failure toast.
                    if(rep == null || rep.getResult() != 1){
                        handler.sendEmptyMessage(MSG_SEND_FAILED);
                    }else{
                        handler.sendEmptyMessage(MSG_SEND_SUCCESS);
                    }
                }
                super.run();
            }
        }.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are applied; data must be non-null then. A missing "Sensor" extra
        // defaults to level 1, so sensorTypes[0] is shown.
        if (resultCode == RESULT_OK) {
            int level = data.getIntExtra("Sensor", 1);
            if (requestCode == 111) {
                // The label always updates, but the level reaches the config only when that
                // section exists.
                motionLevelText.setText(sensorTypes[level - 1]);
                if (multiChannelAlarm != null && multiChannelAlarm.getValue().getMotion() != null) {
                    multiChannelAlarm.getValue().getMotion().setLevel(level);
                }
            } else if (requestCode == 112) {
                humanLevelText.setText(sensorTypes[level - 1]);
                if (multiChannelAlarm != null && multiChannelAlarm.getValue().getHuman() != null) {
                    multiChannelAlarm.getValue().getHuman().setLevel(level);
                }
            } else if (requestCode == 113) {
                videoHideLevelText.setText(sensorTypes[level - 1]);
                if (multiChannelAlarm != null && multiChannelAlarm.getValue().getVideoBlind() != null) {
                    multiChannelAlarm.getValue().getVideoBlind().setLevel(level);
                }
            }
            // Runs for any OK result, including request codes other than 111 to 113; it does
            // nothing if the config has not loaded.
            saveAlarmSettings();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_multi_alarm;
    }
}
