/*
 * Shows the settings menu for one camera node and opens the alarm, recording-plan, image and
 * advanced sub-screens, or renames the node. openCameraSet passes the node in, initIntent reads it
 * back, and initData gets the application and starts a background query of the device version and
 * ability level. That query posts its results to the UI thread: it shows or hides two menu entries
 * and sets the flag that blocks the recording plan on old firmware. Renaming goes through a dialog
 * and ShareApi and then posts a NodeRefreshEvent. onDestroy releases the application's device
 * client.
 */
package com.bellavo.lite.Ui.dvr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.DevInfo;
import com.UmCore.View.Um1012DevAbilityLevel;
import com.UmCore.View.Um1012PlayNode;
import com.UmCore.View.Um1012ReqDevAbilityLevel;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import core.common.api.ResultCallbacks;
import core.common.api.ShareApi;
import core.app.helper.ModifyNameRequest;
import app.common.toast.ToastUtil;
import common.app.util.Logger;
import core.app.util.ThreadUtils;
import app.device.client.DeviceClient;
import com.core.common.log.LogUtils;
import core.app.bus.event.NodeRefreshEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AcUm1012CameraSetActivity extends AcUm1012WithBackActivity {

    @BindView(R.id.id__title)
    public TextView um1012title;
    /**
     * Assigned in initData and read both on the background query thread and in onDestroy, so it
     * must be set before initDevInfo starts the query.
     */
    public AcUm1012Application application;
    /**
     * Read from the intent; a successful rename changes its name in place before the node is
     * posted in the refresh event.
     */
    private Um1012PlayNode node;
    @BindView(R.id.id__ll_video_image_control)
    public LinearLayout um1012ll_video_image_control;
    @BindView(R.id.id__ll_video_advance_setting)
    public LinearLayout id__ll_video_advance_setting;
    /**
     * queryDevVersion fills it on the background thread, and onDevVersionLoaded reads usDevVerNo
     * afterwards on the UI thread.
     */
    private DevInfo devInfo;
    /**
     * Stays null until the ability query parses a response. It also stays null when the version is
     * below 535 or the call fails, and click handling treats null as no extra abilities.
     */
    public Um1012DevAbilityLevel devAbilityLevel;
    /**
     * Starts false, so the recording-plan entry stays usable until a successful version load
     * proves the device is older.
     */
    private boolean oldDevVersion;


    /**
     * The node travels as a Serializable under "node", the key initIntent reads back. The screen
     * is started for a result with request code 1.
     */
    public static void openCameraSet(Activity activity,
                                     Um1012PlayNode node) {
        Intent intent = new Intent(activity,
                AcUm1012CameraSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", node);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // node must already be set by initIntent, or getName fails here.
        um1012title.setText(node.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the application's device client on every destroy of this screen.
        application.getDeviceClient().release();
    }

    @OnClick({R.id.id__ll_common_alarm, R.id.id__ll_modify_name, R.id.id__ll_video_plan, R.id.id__ll_video_image_control, R.id.id__ll_video_advance_setting})
    public void onViewClicked(View view) {
        Intent intent = null;
        // Each navigation branch builds an intent; the rename branch leaves it null, so the check
        // at the end skips startActivity.
        switch (view.getId()) {
            case R.id.id__ll_common_alarm:
                // The multi-alarm screen is chosen only when abilities are loaded and
                // Enable_Milti_Alarm is 1. Otherwise the plain alert screen opens, even when the
                // query has not finished yet.
                if (devAbilityLevel != null && devAbilityLevel.getValue() != null && devAbilityLevel.getValue().getEnable_Milti_Alarm() == 1) {
                    intent = new Intent(this, AcAcUm1012MultiAlarmSettings.class);
                } else {
                    intent = new Intent(this, AcUm1012AcAlertSettings.class);
                }

                intent.putExtra("currentId", node.getConnParams());
                intent.putExtra("sDevId", node.node.sDevId);
                intent.putExtra("dwNodeId", node.node.dwNodeId);
                intent.putExtra("deviceName", node.getName());
                break;
            case R.id.id__ll_modify_name:
                showRenameDialog();
                break;
            case R.id.id__ll_video_plan:
                // The recording plan is blocked only after a successful version read below 535; a
                // failed or pending read leaves it allowed.
                if (oldDevVersion) {
                    ToastUtil.show(this, R.string.dev_nots__support);
                    return;
                }
                intent = new Intent(this, AcUm1012VideoPlanActivity.class);
                intent.putExtra("currentId", node.getConnParams());
                // The recording-plan screen receives the parent node id under "dwNodeId", while
                // the alarm branch sends the node's own dwNodeId under the same key.
                intent.putExtra("dwNodeId", node.node.dwParentNodeId);
                intent.putExtra("iChNo", node.getDev_ch_no());
                break;
            case R.id.id__ll_video_image_control:
                intent = new Intent(this, AcUm1012AcDevImageControl.class);
                intent.putExtra("currentId", node.getConnParams());
                // When abilities are unknown, "reversion" is not put at all, so the receiving
                // screen reads its own default.
                if (devAbilityLevel != null && devAbilityLevel.getValue() != null)
                    intent.putExtra("reversion", devAbilityLevel.getValue().getEnable_Inversion());

                intent.putExtra("dev_ch_no", node.dev_ch_no);
                intent.putExtra("deviceName", node.getName());
                break;
            case R.id.id__ll_video_advance_setting:
                intent = new Intent(this, AcUm1012AcDevAdvanceSettings.class);
                intent.putExtra("currentId", node.getConnParams());
                intent.putExtra("dev_ch_no", node.dev_ch_no);
                intent.putExtra("deviceName", node.getName());
                intent.putExtra("devAbilityLevel", devAbilityLevel);
                break;

        }
        if (intent != null)
            startActivity(intent);
    }

    @Override
    public boolean initIntent(Intent intent) {
        // Null if the intent carries no "node" extra; later calls such as node.getName then fail.
        node = (Um1012PlayNode) intent.getSerializableExtra("node");
        return super.initIntent(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // Must be assigned before initDevInfo, because the background query reads application
        // right away.
        application = (AcUm1012Application) getApplicationContext();
        initDevInfo();

    }

    private void initDevInfo() {
        // devInfo doubles as a guard: non-null means a query is running or done.
        // onDevVersionLoaded sets it back to null on failure, so a later initData retries.
        if (devInfo == null) {
            devInfo = new DevInfo();
            showLoading();
            ThreadUtils.runInBackground(() -> queryDevAbilityLevel());
        }
    }

    /**
     * Runs on the UI thread only after a response has been parsed. Image control is shown when
     * Picture_Ctrl is 1. Advanced settings are shown when Lamp_Light is 1, or else when Light_Conf
     * has a 1 at this channel's index. Example: with Light_Conf [0,1], channel 1 gives size 2 > 1
     * and entry 1, so it is visible; channel 2 fails the size check, so it is hidden.
     */
    private void updateVideoSettingsVisibility() {
        Um1012DevAbilityLevel.ValueBean value = devAbilityLevel.getValue();
        // A null value leaves the image-control entry as the layout set it, but the else branch
        // below still hides advanced settings.
        if (value != null) {
            if (value.getPicture_Ctrl() == 1) {
                um1012ll_video_image_control.setVisibility(View.VISIBLE);
            } else {
                um1012ll_video_image_control.setVisibility(View.GONE);
            }
        }

        if (value != null) {
            if (value.getLamp_Light() == 1) {
                id__ll_video_advance_setting.setVisibility(View.VISIBLE);
            } else {
                List<Integer> light_conf = value.getLight_Conf();
                if (light_conf != null) {
                    // The size check keeps the channel number from indexing past the list; a
                    // channel with no entry hides the entry.
                    if (light_conf.size() > node.getDev_ch_no()) {
                        if (light_conf.get(node.getDev_ch_no()) == 1) {
                            id__ll_video_advance_setting.setVisibility(View.VISIBLE);
                        } else {
                            id__ll_video_advance_setting.setVisibility(View.GONE);
                        }
                    } else {
                        id__ll_video_advance_setting.setVisibility(View.GONE);
                    }
                } else {
                    id__ll_video_advance_setting.setVisibility(View.GONE);
                }
            }
        } else {
            id__ll_video_advance_setting.setVisibility(View.GONE);
        }


    }

    /**
     * ret is queryDevVersion's return code, and only 0 counts as success. Example: usDevVerNo 534
     * sets oldDevVersion true, and 535 sets it false.
     */
    private void onDevVersionLoaded(int ret) {
        hideLoading();
        if (ret == 0) {
            LogUtils.log("devVersion: " + devInfo.usDevVerNo);
            if (devInfo.usDevVerNo < 535) {
                oldDevVersion = true;
            } else {
                oldDevVersion = false;
            }
        } else {
            // Clearing devInfo lets the guard in initDevInfo start a new query on a later initData
            // call.
            devInfo = null;
            ToastUtil.show(getActivity(), R.string.get_dev_versions__failed);
        }
    }

    private void modifyDeviceName(String newName) {

        ModifyNameRequest modifyNameRequest = new ModifyNameRequest();
        modifyNameRequest.setNode(node);
        modifyNameRequest.setName(newName);
        // Both outcomes hide the loading view and show the returned integer code; the local name,
        // title and event change only on success.
        ShareApi.modifyDevice(modifyNameRequest, new ResultCallbacks.ResultCallback<Integer, Integer>() {
            @Override
            public void onFailure(Integer integer) {
                hideLoading();
                showToast(integer);
            }

            @Override
            public void onSuccess(Integer integer) {
                hideLoading();
                showToast(integer);
                // newName is the dialog text captured by the lambda, so the node and title show
                // the name the server accepted.
                node.setName(newName);
                um1012title.setText(node.getName());

                // Posts the changed node so subscribers elsewhere can refresh their copy of it.
                EventBus.getDefault().post(new NodeRefreshEvent(node));
            }
        });
    }

    private void showRenameDialog() {
        // The input is filled with the current name. Its callback does nothing, so the text is
        // read from the edit field when the user confirms.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).title(R.string.modify_s_nickname)
                .input("", node.getName(), new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                    }
                })
                .cancelable(true)
                .positiveText(R.string.confirms_)
                .negativeText(R.string.strings__cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String newName = dialog.getInputEditText().getText().toString();
                        Logger.log("输入的内容=" + newName);
                        // An empty name shows a hint and closes the dialog without sending any
                        // request.
                        if (TextUtils.isEmpty(newName)) {
                            Toast.makeText(getActivity(), R.string.sensor_s_inputname_hint, Toast.LENGTH_SHORT).show();
                            dialog.dismiss();

                        } else {
                            modifyDeviceName(newName);
                        }
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).build();
        dialog.show();
    }


    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_camera_set;
    }


    /**
     * 获取设备的高级功能能力级
     */
    private void queryDevAbilityLevel() {

        // Runs on a background thread started by initDevInfo; the client calls below block it, not
        // the UI.
        DeviceClient client = application.getDeviceClient();
        int ret = client.queryDevVersion(node.getConnParams(), devInfo);
        // The ability level is requested only when the version just read is at least 535.
        // Otherwise devAbilityLevel stays null and both menu entries keep their layout visibility.
        if (devInfo.usDevVerNo >= 535) {
            Um1012ReqDevAbilityLevel req = new Um1012ReqDevAbilityLevel();
            req.setOperation(109);
            req.setRequest_Type(0);
            DevResponse response = client.callCustomFunc(node.getConnParams(), 0x10203, req.toBytes());
            if (response != null) {
                // A null response or a ret of -1 is treated as failure and leaves devAbilityLevel
                // unchanged.
                if (response.ret != -1) {
                    devAbilityLevel = JSON.parseObject(response.responseJson, Um1012DevAbilityLevel.class);
                    // View changes must run on the UI thread, so the visibility update is posted
                    // there rather than run on this thread.
                    runOnUiThread(this::updateVideoSettingsVisibility);
                }
            }
        }
        // Posted after the visibility update, so the two tasks run on the UI thread in that order
        // and loading hides after the menu is set.
        runOnUiThread(() -> onDevVersionLoaded(ret));
    }
}
