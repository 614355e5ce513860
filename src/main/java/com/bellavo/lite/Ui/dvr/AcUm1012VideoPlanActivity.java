/*
 * Shows one channel's weekly recording schedule as seven day views, and lets the user pick another
 * channel or open an editor. initData reads the device id, node id and channel from the intent,
 * finds the node, binds the views and calls loadPlan. loadPlan sends a JSON channel request on a
 * background thread through the device client and posts either the parsed plan or a failure to
 * handler. On the main thread, handler dismisses the loading dialog and fills the day views.
 * planValue holds the last loaded plan; editPlan needs it, and onActivityResult reloads after a
 * channel pick or an edit.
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

import androidx.annotation.Nullable;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.UmCore.View.Um1012PlayNode;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.gson.Gson;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.DbModel.Um1012SingleSelectBean;
import com.bellavo.lite.Json.Um1012ChannelInfoReq;
import com.bellavo.lite.Json.Um1012VideoPlanInfo;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;
import com.bellavo.lite.Widget.Um1012VideoPlanTimeView;

import core.common.util.DeviceNodes;
import app.common.toast.ToastUtil;
import app.common.dialog.LoadingDialog;
import app.device.client.DeviceClient;

import java.util.ArrayList;

public class AcUm1012VideoPlanActivity extends AcUm1012WithBackActivity implements View.OnClickListener {
    /**
     * The request codes tell the channel-picker and editor results apart in onActivityResult.
     */
    public static final int REQUEST_SELECT_CHANNEL = 101;
    public static final int REQUEST_EDIT_PLAN = 102;
    private AcUm1012Application app;
    private LoadingDialog loadingDialog;
    /**
     * Zero-based channel index; shown to the user as channel + 1.
     */
    private int channel = 0;
    private String currentDeviceId;
    private TextView channelText;
    private Um1012PlayNode node;

    /**
     * Message codes sent from the loading thread to handler.
     */
    private final int msgLoaded = 1;
    private final int msgFailed = 2;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed for every message, so both success and failure close the loading dialog.
            loadingDialog.dismiss();
            super.handleMessage(msg);
            switch (msg.what) {
                case msgLoaded:
                    // planValue is only set here, on the main thread; after a failed reload the
                    // earlier plan stays in place.
                    planValue = (Um1012VideoPlanInfo.ValueBean) msg.obj;
                    applyPlan(planValue);
                    break;

                case msgFailed:
                    ToastUtil.show(AcUm1012VideoPlanActivity.this, R.string.s_get_failed);
                    break;

                default:
                    break;
            }
        }
    };

    private Um1012VideoPlanInfo.ValueBean planValue;
    /**
     * Indexed by the week value the device returns; bindViews fixes which view each index maps to.
     */
    private Um1012VideoPlanTimeView[] timeViews = new Um1012VideoPlanTimeView[7];

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_video_plan;
    }

    @Override
    public void initData() {
        super.initData();
        app = (AcUm1012Application) getApplicationContext();
        loadingDialog = new LoadingDialog(this);
        // "currentId" is the id used for device calls, while "dwNodeId" only locates the node,
        // which selectChannel needs for the channel count.
        currentDeviceId = getIntent().getStringExtra("currentId");
        String dwNodeId = getIntent().getStringExtra("dwNodeId");
        channel = getIntent().getIntExtra("iChNo", 0);
        node = DeviceNodes.findNode(app.getPlayNodes(), dwNodeId);
        bindViews();
        loadPlan();
    }

    private void editPlan() {
        if (planValue == null) {
            ToastUtil.show(this, R.string.s_get_failed);
            return;
        }
        // The editor's result returns with REQUEST_EDIT_PLAN, which triggers a reload.
        AcUm1012EditVideoPlanActivity.launch(this, REQUEST_EDIT_PLAN, planValue, currentDeviceId);
    }

    private void loadPlan() {
        // For example, channel 0 is shown with the number 1.
        channelText.setText(getString(R.string.channels_) + (channel + 1));
        loadingDialog.show();
        // The device call runs off the main thread, and results reach the UI only through handler
        // messages.
        new Thread() {// 请求数据
            public void run() {
                // With an empty device id, no request is sent and no message is posted.
                if (!TextUtils.isEmpty(currentDeviceId)) {
                    DeviceClient deviceClient = app.getDeviceClient();
                    Um1012ChannelInfoReq channelInfoReq = new Um1012ChannelInfoReq();
                    // The request carries an operation code, a request type and the current
                    // channel, and is serialized with Gson before sending.
                    channelInfoReq.setOperation(106);
                    channelInfoReq.setRequest_Type(0);
                    Um1012ChannelInfoReq.ValueBean valueBean = new Um1012ChannelInfoReq.ValueBean();
                    valueBean.setChannel(channel);
                    channelInfoReq.setValue(valueBean);
                    Gson jsonMapper = new Gson();
                    String inputJson = jsonMapper.toJson(channelInfoReq);
                    DevResponse devResponse = deviceClient.callCustomFunc(currentDeviceId, 66051, inputJson.getBytes());
                    // A null response or a ret of -1 counts as a failure.
                    if (devResponse != null && devResponse.ret != -1) {
                        Um1012VideoPlanInfo planInfo = null;
                        // A parse error leaves planInfo null, which the check below treats as a
                        // failure.
                        try {
                            planInfo = JSON.parseObject(devResponse.responseJson, Um1012VideoPlanInfo.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only a result of exactly 1 is accepted as a loaded plan.
                        if (planInfo == null || planInfo.getResult() != 1) {
                            handler.sendEmptyMessage(msgFailed);
                        } else {
                            // The plan value travels as the message's obj, and handler casts it
                            // back.
                            handler.sendMessage(Message.obtain(handler, msgLoaded, planInfo.getValue()));
                        }
                    } else {
                        handler.sendEmptyMessage(msgFailed);
                    }
                }
                super.run();
            }
        }.start();
    }

    private void applyPlan(Um1012VideoPlanInfo.ValueBean planValue) {
        // Each week section fills the day view at its week index, e.g. a section with week 3 goes
        // to timeViews[3], and week 0 goes to the view bound last in bindViews.
        for (Um1012VideoPlanInfo.ValueBean.PlanBean.WeekSectBean weekSectBean : planValue.getPlan().getWeek_sect()) {
            timeViews[weekSectBean.getWeek()].setSchedule(weekSectBean.getSchedule());
        }
    }

    private void bindViews() {
        findViewById(R.id.id__menu_btn1).setOnClickListener(this);
        findViewById(R.id.id__ll_channel).setOnClickListener(this);
        channelText = (TextView) findViewById(R.id.id__tv_channel);
        timeViews[1] = (Um1012VideoPlanTimeView) findViewById(R.id.id__videoPlanTimeView_1);
        timeViews[2] = (Um1012VideoPlanTimeView) findViewById(R.id.id__videoPlanTimeView_2);
        timeViews[3] = (Um1012VideoPlanTimeView) findViewById(R.id.id__videoPlanTimeView_3);
        timeViews[4] = (Um1012VideoPlanTimeView) findViewById(R.id.id__videoPlanTimeView_4);
        timeViews[5] = (Um1012VideoPlanTimeView) findViewById(R.id.id__videoPlanTimeView_5);
        timeViews[6] = (Um1012VideoPlanTimeView) findViewById(R.id.id__videoPlanTimeView_6);
        // Index 0 is bound to the seventh view, so a week value of 0 is shown after days 1 to 6.
        timeViews[0] = (Um1012VideoPlanTimeView) findViewById(R.id.id__videoPlanTimeView_7);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the current channel and plan stay unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_CHANNEL) {
                // The picker returns the chosen channel as the int value of the "SelectChannel"
                // extra.
                Um1012SingleSelectBean selectBean = data.getParcelableExtra("SelectChannel");
                channel = selectBean.getIntValue();
                loadPlan();
            } else if (requestCode == REQUEST_EDIT_PLAN) {
                loadPlan();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id__back_btn:
                finish();
                break;
            case R.id.id__ll_channel:
                selectChannel();
                break;
            case R.id.id__menu_btn1:
                editPlan();
                break;
            default:

        }
    }

    private void selectChannel() {
        if (node != null) {
            ArrayList<Integer> channels = new ArrayList<>();
            // Offers channels 0 to dev_ch_num - 1, e.g. 4 channels give 0, 1, 2, 3; if the node
            // was not found, the picker is not opened.
            for (int i = 0; i < node.dev_ch_num; i++) {
                channels.add(i);
            }
            AcUm1012SelectChannelActivity.launch(this, REQUEST_SELECT_CHANNEL, channels);
        }
    }

}
