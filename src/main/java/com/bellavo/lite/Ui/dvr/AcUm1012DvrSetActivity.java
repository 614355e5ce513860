/*
 * Shows the settings menu for a DVR or camera node and opens per-feature setting screens from it.
 * launch sends a camera that is not a top camera to a separate camera screen when called from an
 * activity, and otherwise passes the node in the intent. initData gathers the related channels
 * from the application's node list and starts a background firmware-version query. Its result sets
 * isOldDev and, for newer firmware, starts a second background load of devAbilityLevel. Click
 * handlers use playNode for device-wide screens and channelNode for per-channel ones, with
 * isOldDev and devAbilityLevel choosing screen variants.
 */
package com.bellavo.lite.Ui.dvr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.alibaba.fastjson.JSONException;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import app.device.client.DeviceClient;
import com.core.common.log.LogUtils;
import core.common.api.ResultCallbacks;
import core.common.api.ShareApi;
import common.app.util.Logger;
import core.app.util.ThreadUtils;
import core.common.helper.ShareParams;
import app.common.toast.ToastUtil;
import core.app.bus.event.NodeRefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AcUm1012DvrSetActivity extends AcUm1012WithBackActivity {
    /**
     * Device-level node read from the intent. The device-wide rows (info, time, storage, password,
     * share, parameters) send its connection params, and RefreshNodeEvent updates it in place.
     */
    private Um1012PlayNode playNode;
    /**
     * Taken from the application context in initData; it supplies the node list and the shared
     * DeviceClient that onDestroy releases.
     */
    private AcUm1012Application application;
    @BindView(R.id.id__title) public TextView um1012title;
    @BindView(R.id.id__ll_pwd_manager) public LinearLayout id__ll_pwd_manager;
    @BindView(R.id.id__ll_record_storage) public LinearLayout id__ll_record_storage;
    @BindView(R.id.id__ll_video_image_control) public LinearLayout um1012ll_video_image_control;

    @BindView(R.id.id__ll_channel_content) public LinearLayout id__ll_channel_content;
    @BindView(R.id.id__ll_video_advance_setting) public LinearLayout id__ll_video_advance_setting;
    @BindView(R.id.tv_channel) public TextView tv_channel;
    @BindView(R.id.tv_channel_name) public TextView tv_channel_name;
    /**
     * Channel that the per-channel rows act on: the first child of a DVR, or the camera node
     * itself. The channel dialog replaces it, and it stays null when a DVR has no child nodes in
     * the list.
     */
    private Um1012PlayNode channelNode;
    /**
     * For a DVR, the nodes whose parent id is the DVR's node id; for a camera, every node sharing
     * its parent id. The list order gives the positions shown as CH1, CH2 and so on in the channel
     * dialog.
     */
    public List<Um1012PlayNode> channelList;
    /**
     * Set only by a successful version query of the current channel, so it is false until one
     * succeeds and is unchanged after a failed one.
     */
    private boolean isOldDev;
    /**
     * DevInfo of the most recent version query; cleared to null when that query fails.
     */
    private DevInfo devInfo;
    /**
     * Parsed from the device's ability reply for newer firmware and null until then. A failed or
     * skipped load leaves the previous channel's value in place.
     */
    public Um1012DevAbilityLevel devAbilityLevel;

    /**
     * The node is serialized into the intent, and initIntent reads it back under the same "node"
     * key.
     */
    public static void launch(Context context, Um1012PlayNode node) {
        // A DVR channel has its own single-camera settings hub.
        if (node.isCamera() && !node.isTopCamera() && context instanceof Activity) {
            AcUm1012CameraSetActivity.openCameraSet((Activity) context, node);
            return;
        }
        // Reached for DVRs, top cameras, other non-camera nodes, and any node when the context is
        // not an activity.
        Intent intent = new Intent(context, AcUm1012DvrSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", node);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public boolean initIntent(Intent intent) {
        // Must match the key written in launch; initData uses playNode without a null check, so
        // this extra is required.
        playNode = (Um1012PlayNode) intent.getSerializableExtra("node");
        return super.initIntent(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_dvr_set;
    }

    @Override
    public void initData() {
        super.initData();
        // The cast requires the app's Application class to be AcUm1012Application.
        application = (AcUm1012Application) getApplicationContext();
        List<Um1012PlayNode> playNodes = application.getPlayNodes();
        um1012title.setText(playNode.getName());
        // The password row is hidden when changeDevicePwd or dev_type is 2, but the camera branch
        // below shows it again for a top camera.
        if (playNode.changeDevicePwd == 2 || playNode.dev_type == 2) {
            id__ll_pwd_manager.setVisibility(View.GONE);
        }
        channelList = new ArrayList<>();
        // DVR branch: the channels are its child nodes, and the first one in list order becomes
        // the current channel.
        if (playNode.isDvr()) {
            for (int i = 0; i < playNodes.size(); i++) {
                Um1012PlayNode node = playNodes.get(i);
                if (node.getParentId().equals(playNode.getNode().dwNodeId)) {
                    channelList.add(node);
                }
            }
            if (channelList.size() > 0) {
                channelNode = channelList.get(0);
            }
            // A DVR hides the channel content block but keeps the channel picker row.
            id__ll_channel_content.setVisibility(View.GONE);
        } else if (playNode.isCamera()) {
            // Camera branch: the camera is its own current channel, and channelList holds its
            // siblings under the same parent, including itself when it is in the application's
            // list.
            channelNode = playNode;
            for (int i = 0; i < playNodes.size(); i++) {
                Um1012PlayNode node = playNodes.get(i);
                if (node.getParentId().equals(playNode.getParentId())) {
                    channelList.add(node);
                }
            }
            // A camera cannot switch channels, so the picker row is hidden; only a top camera
            // keeps the parameter and password rows.
            findViewById(R.id.id__ll_channel).setVisibility(View.GONE);
            if (playNode.isTopCamera()) {
                findViewById(R.id.id__ll_param).setVisibility(View.VISIBLE);
                id__ll_pwd_manager.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.id__ll_param).setVisibility(View.GONE);
                id__ll_pwd_manager.setVisibility(View.GONE);
            }
        }
        // With no channels nothing is queried, so isOldDev stays false and devAbilityLevel stays
        // null.
        if (channelList.size() > 0) {
            // The label is one-based: dev_ch_no 0 shows "CH1" and 3 shows "CH4".
            tv_channel.setText("CH" + (channelNode.getDev_ch_no() + 1));
            tv_channel_name.setText("" + channelNode.getName());
            loadDevVersion(channelNode);
        }
    }

    /**
     * Each call creates a new DevInfo for the background query to fill and hands it on to the
     * result, so a channel switch does not read the previous channel's data. The loading indicator
     * is hidden again in onDevVersionResult.
     */
    private void loadDevVersion(Um1012PlayNode channelNode) {
        DevInfo info = devInfo = new DevInfo();
        // The client is fetched on the UI thread and captured, so the version query and the later
        // ability load use the same instance.
        DeviceClient deviceClient = application.getDeviceClient();
        showLoading();
        ThreadUtils.runInBackground(() -> queryDevVersion(deviceClient, channelNode, info));
    }

    private void onAbilityLevelLoaded() {
        devAbilityLevel.getValue();
    }

    /**
     * Runs on a background thread after a version of 535 or above. It sends a custom-function
     * request with operation 109 and request type 0 through that client, then parses the JSON
     * reply into devAbilityLevel.
     */
    private void loadAbilityLevel(DeviceClient deviceClient, Um1012PlayNode channelNode) {
        Um1012ReqDevAbilityLevel req = new Um1012ReqDevAbilityLevel();
        req.setOperation(109);
        req.setRequest_Type(0);
        DevResponse response = deviceClient.callCustomFunc(channelNode.getConnParams(), 0x10203, req.toBytes());
        // A null response or a ret of -1 ends the load with no change and no message.
        if (response == null || response.ret == -1) return;
        try {
            // The field is written here on the background thread and read later by click handlers
            // on the UI thread. A JSONException is only printed, which leaves the old value in
            // place.
            devAbilityLevel = JSON.parseObject(response.responseJson, Um1012DevAbilityLevel.class);
            runOnUiThread(() -> onAbilityLevelLoaded());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a background thread. prepare() is called before queryDevVersion(), and the result code is
     * passed back on the UI thread to onDevVersionResult.
     */
    private void queryDevVersion(DeviceClient deviceClient, Um1012PlayNode channelNode, DevInfo info) {
        deviceClient.prepare();
        final int ret = deviceClient.queryDevVersion(channelNode.getConnParams(), info);
        runOnUiThread(() -> onDevVersionResult(ret, info, deviceClient, channelNode));
    }

    /**
     * A result of 0 means info was filled. Any other result clears devInfo and shows a toast,
     * and isOldDev keeps its previous value.
     */
    private void onDevVersionResult(int ret, DevInfo info, DeviceClient deviceClient, Um1012PlayNode channelNode) {
        // The indicator is hidden before the result is checked, so it closes on success and on
        // failure alike.
        hideLoading();
        if (ret == 0) {
            LogUtils.log("devVersion: " + info.usDevVerNo);
            // firmware below version 535 counts as an old device
            if (info.usDevVerNo < 535) {
                // Worked example: a usDevVerNo of 534 sets isOldDev and stops without reloading
                // devAbilityLevel. A value of 535 clears isOldDev and starts the ability load in
                // the background.
                isOldDev = true;
                return;
            }
            isOldDev = false;
            ThreadUtils.runInBackground(() -> loadAbilityLevel(deviceClient, channelNode));
            return;
        }
        devInfo = null;
        ToastUtil.show(getActivity(), R.string.get_dev_versions__failed);
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeated
        // initView from throwing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    /** Only a change of this screen's own node applies; a channel's rename has set its label already. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshNodeEvent(NodeRefreshEvent event) {
        if (!event.getNode().getNodeId().equals(playNode.getNodeId())) return;
        um1012title.setText(event.getNode().getName());
        playNode.setName(event.getNode().getName());
        // The channel label also takes the name. For a camera, channelNode is the same object as
        // playNode, so setName updates both.
        tv_channel_name.setText(event.getNode().getName());
        // Connection params and credentials are copied into playNode so that later device-wide
        // intents use the new values.
        playNode.setConnParams(event.getNode().getConnParams());
        playNode.setDev_user(event.getNode().getDev_user());
        playNode.setDev_passaword(event.getNode().getDev_passaword());
        playNode.setDev_stream_no(event.getNode().getDev_stream_no());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the application's DeviceClient used by the version and ability queries; the
        // unregister pairs with the registration in initView.
        application.getDeviceClient().release();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.id__ll_dev_info, R.id.id__ll_pwd_manager, R.id.id__ll_record_storage, R.id.id__ll_time_set, R.id.id__ll_dev_share})
    public void onViewClicked(View view) {
        // Every branch except share leaves an intent to start at the end; share starts its own
        // screen and leaves intent null.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.id__ll_dev_info:
                intent = new Intent(this, AcUm1012AcDevInfoNew.class);
                intent.putExtra("currentId", playNode.getConnParams());
                intent.putExtra("deviceName", playNode.getName());
                // isOldDev reflects the last successful version query of the current channel,
                // which is not always playNode.
                intent.putExtra("isOldDev", isOldDev);
                break;
            case R.id.id__ll_time_set:
                // Older firmware gets the legacy time screen; both screens receive the same
                // extras.
                if (isOldDev) {
                    intent = new Intent(this, AcUm1012AcDevTime.class);
                    intent.putExtra("currentId", playNode.getConnParams());
                    intent.putExtra("title", playNode.getName());
                } else {
                    intent = new Intent(this, AcUm1012AcDevTimeNew.class);
                    intent.putExtra("currentId", playNode.getConnParams());
                    intent.putExtra("title", playNode.getName());
                }
                break;
            case R.id.id__ll_record_storage:
                intent = new Intent(this, AcUm1012AcRecordStorageManage.class);
                intent.putExtra("currentId", playNode.getConnParams());
                break;
            case R.id.id__ll_pwd_manager:
                // 如果此设备是camera，需要设定面板进行的参数是父节点的参数
                if (playNode.isCamera()) {
                    Um1012PlayNode cameraNode = null;
                    List<Um1012PlayNode> list = application.getPlayNodes();
                    for (int i = 0; i < list.size(); i++) {
                        Um1012PlayNode node = list.get(i);
                        // The parent is found by matching a node's dwNodeId to playNode's parent
                        // id, and the first match wins.
                        if (node.node.dwNodeId.equals(playNode.getParentId())) {
                            cameraNode = node;
                            break;
                        }
                    }
                    if (cameraNode != null) {
                        intent = new Intent(this, AcUm1012AcDevSetPassword.class);
                        intent.putExtra("currentId", cameraNode.getConnParams());
                        intent.putExtra("devuser", cameraNode.dev_user);
                        intent.putExtra("nodeId", cameraNode.node.dwNodeId);
                        intent.putExtra("deviceName", cameraNode.getName());
                    } else {
                        // 申请修改密码则使用本身参数
                        intent = new Intent(this, AcUm1012AcDevSetPassword.class);
                        intent.putExtra("currentId", playNode.getConnParams());
                        intent.putExtra("devuser", playNode.dev_user);
                        intent.putExtra("nodeId", playNode.node.dwNodeId);
                        intent.putExtra("deviceName", playNode.getName());
                    }
                } else {
                    // DVRs and other non-camera nodes use their own parameters.
                    intent = new Intent(this, AcUm1012AcDevSetPassword.class);
                    intent.putExtra("currentId", playNode.getConnParams());
                    intent.putExtra("devuser", playNode.dev_user);
                    intent.putExtra("nodeId", playNode.node.dwNodeId);
                    intent.putExtra("deviceName", playNode.getName());
                }
                break;
            case R.id.id__ll_dev_share:
                AcUm1012ShareDevActivity.launch(this, playNode);
                break;
        }
        if (intent != null) startActivity(intent);
    }

    @OnClick({R.id.id__ll_video_image_control, R.id.id__ll_channel, R.id.id__ll_modify_name,
            R.id.id__ll_common_alarm, R.id.id__ll_video_plan, R.id.id__ll_video_advance_setting})
    public void onViewClicked1(View view) {
        int id = view.getId();
        Intent intent = null;
        switch (id) {
            case R.id.id__ll_channel:
                // With no channels the row does nothing.
                if (channelList.isEmpty()) break;
                String[] items = new String[channelList.size()];
                int selected = 0;
                for (int i = 0; i < channelList.size(); i++) {
                    // Entries are numbered by list position, so position 2 gives "CH3", while
                    // initData labels the first channel from its dev_ch_no.
                    items[i] = "CH" + (i + 1);
                    // The current channel is preselected by node id; if none matches, the first
                    // entry is preselected.
                    if (channelNode.getNodeId().equals(channelList.get(i).getNodeId())) {
                        selected = i;
                    }
                }
                new AlertDialog.Builder(this)
                        .setTitle(R.string.select_channel)
                        .setSingleChoiceItems(items, selected, (dialog, which) -> {
                            dialog.dismiss();
                            channelNode = channelList.get(which);
                            tv_channel_name.setText("" + channelNode.getName());
                            tv_channel.setText("CH" + (which + 1));
                            // Picking a channel reloads its version, which can change isOldDev
                            // and, for newer firmware, devAbilityLevel before the next row is
                            // opened.
                            loadDevVersion(channelNode);
                        }).show();
                break;
            case R.id.id__ll_video_advance_setting:
                intent = new Intent(this, AcUm1012AcDevAdvanceSettings.class);
                intent.putExtra("currentId", channelNode.getConnParams());
                intent.putExtra("dev_ch_no", channelNode.dev_ch_no);
                intent.putExtra("deviceName", channelNode.getName());
                // Passes whatever ability data is loaded at this moment, which may be null.
                intent.putExtra("devAbilityLevel", devAbilityLevel);
                break;
            case R.id.id__ll_video_image_control:
                intent = new Intent(this, AcUm1012AcDevImageControl.class);
                intent.putExtra("currentId", channelNode.getConnParams());
                // The inversion flag is sent only when the ability data and its value are loaded;
                // otherwise the extra is absent.
                if (devAbilityLevel != null && devAbilityLevel.getValue() != null)
                    intent.putExtra("reversion", devAbilityLevel.getValue().getEnable_Inversion());
                intent.putExtra("dev_ch_no", channelNode.dev_ch_no);
                intent.putExtra("deviceName", channelNode.getName());
                break;
            case R.id.id__ll_video_plan:
                // Older firmware has no video plan screen, so the method returns without starting
                // anything.
                if (isOldDev) {
                    ToastUtil.show(this, R.string.dev_nots__support);
                    return;
                }
                intent = new Intent(this, AcUm1012VideoPlanActivity.class);
                intent.putExtra("currentId", channelNode.getConnParams());
                // Here dwNodeId is the channel's parent node id, whereas the alarm row passes the
                // channel's own id.
                intent.putExtra("dwNodeId", channelNode.node.dwParentNodeId);
                intent.putExtra("iChNo", channelNode.getDev_ch_no());
                break;
            case R.id.id__ll_common_alarm:
                // The multi-alarm screen opens only when the ability data reports
                // Enable_Milti_Alarm as 1. When that data is missing, the basic alert screen opens
                // instead.
                if (devAbilityLevel != null && devAbilityLevel.getValue() != null && devAbilityLevel.getValue().getEnable_Milti_Alarm() == 1) {
                    intent = new Intent(this, AcAcUm1012MultiAlarmSettings.class);
                } else {
                    intent = new Intent(this, AcUm1012AcAlertSettings.class);
                }
                intent.putExtra("currentId", channelNode.getConnParams());
                intent.putExtra("sDevId", channelNode.node.sDevId);
                intent.putExtra("dwNodeId", channelNode.node.dwNodeId);
                intent.putExtra("deviceName", channelNode.getName());
                break;
            case R.id.id__ll_modify_name:
                // Only a node whose share_to is null or empty can be renamed; any other node gets
                // a toast.
                if (TextUtils.isEmpty(channelNode.share_to)) {
                    showRenameDialog();
                } else {
                    showToast(getString(R.string.not_support_modify));
                }
                break;
        }
        if (intent != null) startActivity(intent);
    }

    private void showRenameDialog() {
        // The input starts with the current channel name. The input callback does nothing, and the
        // text is read from the edit field when the positive button is pressed.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.modify_s_nickname)
                .input("", channelNode.getName(), (dialog, input) -> {})
                .cancelable(true)
                .positiveText(R.string.confirms_)
                .negativeText(R.string.strings__cancel)
                .onPositive((dialog, which) -> onNameEntered(dialog, which))
                .onNegative((dialog, which) -> dialog.dismiss())
                .build().show();
    }

    private void onNameEntered(MaterialDialog dialog, DialogAction which) {
        String name = dialog.getInputEditText().getText().toString();
        Logger.log("输入的内容=" + name);
        // An empty name shows a hint toast and closes the dialog without renaming; any other text,
        // including only spaces, goes to renameChannel.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getActivity(), R.string.sensor_s_inputname_hint, Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } else {
            renameChannel(name);
        }
    }

    /**
     * On success, the local name and label are updated and a NodeRefreshEvent carries the changed
     * node to all subscribers; this activity takes it only for its own node. On failure, only the
     * result is shown.
     */
    private void renameChannel(final String newName) {
        final ShareParams shareParams = new ShareParams();
        // The rename targets channelNode, which for a camera is playNode and for a DVR is the
        // selected child.
        shareParams.setNode(channelNode);
        shareParams.setName(newName);
        ShareApi.modifyNodeName(shareParams, new ResultCallbacks.ResultCallback<Integer, Integer>() {
            @Override
            public void onFailure(Integer result) {
                hideLoading();
                showToast(result);
            }

            @Override
            public void onSuccess(Integer result) {
                hideLoading();
                showToast(result);
                channelNode.setName(newName);
                tv_channel_name.setText(newName);
                EventBus.getDefault().post(new NodeRefreshEvent(channelNode));
            }
        });
    }

    @OnClick({R.id.id__ll_video_light_setting, R.id.id__ll_param})
    public void onViewClicked2(View view) {
        int id = view.getId();
        Intent intent = null;
        switch (id) {
            // Light settings apply per channel, so they use channelNode's params and channel
            // number.
            case R.id.id__ll_video_light_setting:
                intent = new Intent(this, AcAcUm1012DevLightSettings.class);
                intent.putExtra("currentId", channelNode.getConnParams());
                intent.putExtra("dev_ch_no", channelNode.dev_ch_no);
                break;
            case R.id.id__ll_param:
                // The parameter screen opens for playNode through its own launch method, which
                // leaves intent null.
                AcUm1012ModifyDeviceActivity.launch(this, playNode);
                break;
        }
        if (intent != null) startActivity(intent);
    }
}
