/*
 * Shows the user's cloud devices in a swipe-to-refresh list and keeps their online state and
 * recharge details current. A list request is sent by initView, a swipe, a DevRefreshEvent or an
 * OK result for request code 10001. responseHandler hands the reply to handleDevListResponse,
 * which converts the entries to Um1012PlayNode objects, stores them in the application and
 * DeviceNodes, rebinds the adapter, queries recharge status and schedules DeviceStateRefreshTask.
 * That task fetches states for the distinct umids, writes them into the application's play nodes
 * and messages pollHandler, which re-posts the task every 30 s while polling is true. Item taps
 * and the bubble menu open playback, live view, sharing, settings, cloud pages or the unbind
 * confirmation.
 */
package com.bellavo.lite.Ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.Player.Source.TDateTime;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.DevState;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevState;
import com.UmCore.View.Um1012PlayNode;
import com.UmCore.Base.AcUm1012CommonActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Adapter.DeviceListAdapter;
import com.bellavo.lite.Ui.AcUm1012ScanQRCodeActivity;
import com.bellavo.lite.Ui.cloud.AcUm1012PayYunServiceActivity;
import com.bellavo.lite.Ui.cloud.AcUm1012WebActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012ChooseAddDevActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012DvrSetActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012ShareDevActivity;
import com.bellavo.lite.Ui.realview.AcUm1012PlayActivity;
import com.bellavo.lite.Ui.realview.AcUm1012PlayBackActivity;
import com.bellavo.lite.Widget.Um1012SimpleSwipeRefreshLayout;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import app.dialog.BubbleMenuDialog;
import core.app.ui.event.DevRefreshEvent;
import core.app.bus.event.NodeRefreshEvent;
import core.app.ui.listener.DevListListener;
import common.config.app.settings.AppConfig;
import core.app.ui.util.ClickUtils;
import common.sdk.cloud.api.CloudApiClient;
import common.sdk.cache.CachePaths;
import core.common.api.ResultCallbacks;
import core.common.api.ShareApi;
import core.base.ui.BaseFragment;
import common.base.permission.listener.PermissionCallback;
import com.common.dialog.ConfirmDialog;
import app.common.dialog.LoadingDialog;
import core.common.util.DeviceNodes;
import core.common.util.ScreenUtils;
import core.display.util.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AcUm1012FgDevListManager extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemLongClickListener {


    /**
     * Request code handed to checkPermissions when the scan button asks for the camera permission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1000;
    private DeviceListAdapter deviceAdapter;

    private View rootView;

    private Activity activity;

    private Um1012SimpleSwipeRefreshLayout swipeRefreshLayout;

    private LoadingDialog progressDialog;

    public DevListListener listener;

    /**
     * The list the adapter displays. updateNodeList replaces it with whatever
     * application.getDeviceList returns. The poll task reads it to collect umids, and
     * onItemLongClick indexes into it.
     */
    public List<Um1012PlayNode> nodes = new ArrayList<>();
    public AcUm1012Application application;

    @BindView(R.id.id__lvLive)
    public RecyclerView mRecyclerView;

    private LoadingDialog loadingDialog;

    /**
     * A single instance, so removeCallbacks(refreshTask) cancels whatever copy is still posted on
     * pollHandler.
     */
    public DeviceStateRefreshTask refreshTask = new DeviceStateRefreshTask();

    /**
     * Gates rescheduling in pollHandler. schedulePoll sets it true; onPause and onDestroy set it
     * false.
     */
    public boolean polling = false;
    private ImageButton scanPwdButton;
    private ImageButton addButton;

    /**
     * Static accessor that lets RechargeStatusCallback, a separate class, reach the private
     * adapter through the task's manager field.
     */
    public static DeviceListAdapter getDeviceAdapter(AcUm1012FgDevListManager manager) {
        return manager.deviceAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_fragment_list_manager;
    }

    /**
     * Drives the status poll. Each message reschedules refreshTask 30 s later, but only while
     * polling is true. Once onPause clears the flag, a state reply still in flight ends the loop here.
     */
    @SuppressLint("HandlerLeak")
    public Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (polling)
                schedulePoll(30000);
            super.handleMessage(msg);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result returns before super.onActivityResult, so the base class only ever
        // sees OK results.
        if(resultCode!=Activity.RESULT_OK){
            return;
        }
        if (requestCode == 10001)
            reloadDevices();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void hideLoading() {
        // Returns early when the host activity is finishing, so a dialog on a closing window is
        // left alone.
        if (getActivity().isFinishing())
            return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Uses the looper of the thread that constructs the fragment, so device-list replies are
     * handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleDevListResponse(msg);
        }

    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshDevEvent(DevRefreshEvent event) {
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshNodeEvent(NodeRefreshEvent event) {

        // Updates only the first node whose id matches the event's node, then stops. If no id
        // matches, the adapter is still rebound with the unchanged list.
        for (int i = 0; i < nodes.size(); i++) {
            Um1012PlayNode node = nodes.get(i);
            if (node.getNodeId().equals(event.getNode().getNodeId())) {
                node.setName(event.getNode().getName());
                node.setConnParams(event.getNode().getConnParams());
                node.setDev_user(event.getNode().getDev_user());
                node.setDev_passaword(event.getNode().getDev_passaword());
                node.setDev_stream_no(event.getNode().getDev_stream_no());
                if (node.isDvr()) {
                    // Each DVR channel inherits the parent's new credentials and stream number.
                    // Its connection params are rebuilt from the parent's vendor, umid, ip and
                    // port plus the channel's own channel count and number, so every channel logs
                    // in with the updated account.
                    for (Um1012PlayNode child : node.getChildren()) {
                        child.setDev_user(node.getDev_user());
                        child.setDev_passaword(node.getDev_passaword());
                        child.setDev_stream_no(node.getDev_stream_no());
                        child.setConnParams(DevItemInfo.toConnectParams(
                                node.getVendorId(),
                                node.getUmid(),
                                node.getIp(), node.getPort(),
                                node.getDev_user(),
                                node.getDev_passaword(),
                                child.getDev_ch_num(),
                                child.getDev_ch_no(),
                                child.getDev_stream_no()
                        ));
                    }
                }
                break;
            }
        }

        deviceAdapter.replaceData(nodes);
    }

    @Override
    public void onDestroy() {
        // Clearing the flag first means a state reply still in flight cannot reschedule the poll.
        // Unregistering is guarded to match the guarded register in initView.
        polling = false;
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault()
                    .unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        rootView = view;
        activity = getActivity();
        application = (AcUm1012Application) activity.getApplication();
        scanPwdButton = rootView.findViewById(R.id.id__ib_scan_pwd);
        addButton = rootView.findViewById(R.id.id__btn_add);
        scanPwdButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        swipeRefreshLayout = rootView.findViewById(R.id.id__swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorScheme(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        // Item width is the screen width minus the size_40 dimension, and the height is 0.56 of
        // that width. For example, on a 1080 px screen where the dimension resolves to 120 px,
        // items are 960 by 537.6.
        float screenWidth = ScreenUtils.getScreenWidth(requireActivity()) - getContext().getResources().getDimension(R.dimen.size_dimen_size_40);
        deviceAdapter = new DeviceListAdapter(screenWidth, screenWidth * 0.56f);

        deviceAdapter.setEmptyView(R.layout.um1012_layout_empty_view, mRecyclerView);
        SimpleItemAnimator defaultItemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        // Turns off the change cross-fade, so the rebinding done on every poll does not make rows
        // flicker.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        deviceAdapter.setHasStableIds(true);

        deviceAdapter.bindToRecyclerView(mRecyclerView);


        deviceAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            onItemChildClick(adapter, view1, position);
        });

        // EventBus throws if an already-registered subscriber registers again, so registration
        // happens only once.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Measures the layout first so the refresh indicator can show before the first layout
        // pass, then starts the initial list request.
        swipeRefreshLayout.measure(0, 0);
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }


    public void onBeforeAddDevice() {

    }

    /**
     * The dialog is created on first use and reused afterwards. The unbind flow passes a null
     * message.
     */
    public void showLoading(String message) {

        if (getActivity().isFinishing())
            return;

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    @Override
    public void onRefresh() {

        // The reply is delivered to responseHandler, which calls handleDevListResponse.
        CloudApiClient.getInstance().getDevList("", 0, 0, responseHandler);

    }

    public void updateNodeList() {
        // Reads back the list that handleDevListResponse stored in the application, which is why
        // setDeviceList must run before this method.
        nodes = application.getDeviceList();

        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        deviceAdapter.replaceData(nodes);
    }

    @Override
    public void onPause() {
        // Removing the posted task stops the next run. A state request already sent still messages
        // pollHandler, which then finds polling false and does not reschedule.
        polling = false;
        pollHandler.removeCallbacks(refreshTask);
        super.onPause();
    }

    @Override
    public void onResume() {

        // Starts a poll 10 ms after resume. If nodes is empty, the task sends no message to
        // pollHandler, so the loop stays idle until the next successful list reply calls
        // schedulePoll(100).
        schedulePoll(10);

        super.onResume();
    }


    public void handleDevListResponse(Message msg) {
        ResponseDevList response = (ResponseDevList) msg.obj;
        // A missing reply or header only stops the spinner; the current list stays on screen.
        if (response == null || response.h == null) {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // A header code of 200 means success. Any other code falls to the else branch, which
        // leaves the old list in place.
        if (response.h.e == 200) {
            List<DevItemInfo> devs = response.b.nodes;
            List<Um1012PlayNode> list = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < devs.size(); i++) {
                DevItemInfo devItem = devs.get(i);
                // Null entries are skipped, so the list can be shorter than the reply.
                if (devItem == null)
                    continue;

                Um1012PlayNode node = Um1012PlayNode.ChangeData(devItem);

                // Collects distinct, non-empty umids of type-5 entries for ShareApi. For example,
                // type-5 umids A, A and an empty one yield [A].
                if (devItem.dev_type == 5) {
                    if (!TextUtils.isEmpty(node.umid) && !ids.contains(
                            node.umid)) {
                        ids.add(node.umid);
                    }
                }

                list.add(node);
            }
            ShareApi.setDvrUmids(ids);

            CloudApiClient.getInstance().saveDevList(response.b.nodes, 10);
            // The order matters: the application must hold the new list before updateNodeList
            // reads it, and the recharge query then runs over that refreshed nodes list.
            DeviceNodes.setNodes(list);
            application.setDeviceList(list);
            updateNodeList();
            ShareApi.queryRechargeStatus(nodes, new RechargeStatusCallback(refreshTask));
            // Posting the same Runnable twice queues it twice, so any pending run is removed
            // before a new one is scheduled 100 ms out.
            pollHandler.removeCallbacks(refreshTask);
            schedulePoll(100);
        } else {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * On confirm, shows the loading dialog and asks ShareApi to unbind the node. Both outcomes
     * hide the dialog and toast the returned string resource id. On success, posting a
     * DevRefreshEvent makes RefreshDevEvent reload the list.
     */
    private void showUnbindDialog(Um1012PlayNode node) {
        ConfirmDialog confirmDialog = new ConfirmDialog.Builder()
                .setTitle(getString(R.string.unbind_s_delete_device))
                .setMessage(getString(R.string.unbind_and_s_delete_device))
                .setCancelable(false)
                .setShowCancel(true)
                .build();

        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                showLoading(null);
                ShareApi.unbindDevice(node, new ResultCallbacks.ResultCallback<Integer, Integer>() {
                    @Override
                    public void onFailure(Integer messageId) {
                        hideLoading();
                        Toast.makeText(activity, messageId, Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onSuccess(Integer messageId) {
                        hideLoading();
                        Toast.makeText(activity, messageId, Toast.LENGTH_SHORT)
                                .show();

                        //发布事件
                        EventBus.getDefault().post(new DevRefreshEvent());
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show(getChildFragmentManager(), AcUm1012FgDevListManager.class.getSimpleName());
    }

    public DevListListener getListener() {
        return listener;
    }

    public void setListener(DevListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sends the same request as onRefresh but leaves the refresh indicator untouched.
     */
    public void reloadDevices() {
        CloudApiClient.getInstance().getDevList("", 0, 0, responseHandler);
    }

    /**
     * Sets the flag before posting, so that pollHandler keeps rescheduling after this run's state
     * reply arrives.
     */
    public void schedulePoll(int delayMillis) {
        polling = true;
        pollHandler.postDelayed(refreshTask, delayMillis);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Um1012PlayNode data = deviceAdapter.getData().get(position);

        // Ignores repeat taps on the same view id within 1000 ms.
        if (ClickUtils.isFastClick(view.getId(), 1000L))
            return;


        switch (view.getId()) {

            // Both recharge entries open the web page with this device's umid appended as the sn
            // parameter.
            case R.id.tv_traffic_btn:
                // 点击充值
                String trafficRechargeBaseUrl = AppConfig.baseUrl + "/boss-wx/?keyTime=1624440888266#/renew?sn=" + ((Um1012PlayNode) deviceAdapter.getData().get(position)).getUmid();
                CachePaths.log("trafficRechargeUrl","url:"+trafficRechargeBaseUrl);
                AcUm1012WebActivity.start(getContext(), trafficRechargeBaseUrl);
                break;

            case R.id.ll_4g_device: {
                String dev4gUrl = AppConfig.baseUrl + "/boss-wx/?keyTime=1624440888266#/renew?sn=" + ((Um1012PlayNode) deviceAdapter.getData().get(position)).getUmid();
                CachePaths.log("trafficRechargeUrl","url:"+dev4gUrl);
                AcUm1012WebActivity.start(getContext(), dev4gUrl);
                break;
            }
            case R.id.ll_cloud_event:
                // 云安全事件
                AcUm1012AcAlarmEvent.launch(getContext(), data);
                break;
            // Passes umid, name and channel number as extras for the purchase page.
            case R.id.ll_cloud_service: {
                // 跳转购买页
                Intent intent = new Intent(getActivity(), AcUm1012PayYunServiceActivity.class);
                intent.putExtra("umid", data.getUmid());
                intent.putExtra("name", data.getName());
                intent.putExtra("channel", data.getDev_ch_no());
                startActivity(intent);
                break;
            }
            case R.id.ll_shared:
                // 点击分享
                AcUm1012ShareDevActivity.launch(getContext(), deviceAdapter.getItem(position));
                break;
            case R.id.iv_more:
                // 点击更多
                showMoreMenu(view, position);
                break;
            case R.id.ll_playback:
                //回放
                List<Um1012PlayNode> children = data.getChildren();
                // Plays back only when the device has channels, and always uses the first channel.
                if (children.size() > 0) {


                    Calendar calendar = Calendar.getInstance();
                    int y = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; March, for example,
                    // reads as 2 and becomes 3.
                    int m = calendar.get(Calendar.MONTH) + 1;
                    int d = calendar.get(Calendar.DAY_OF_MONTH);


                    final TDateTime endTime = new TDateTime();
                    final TDateTime startTime = new TDateTime();

                    endTime.iYear = (short) y;
                    endTime.iMonth = (short) m;
                    endTime.iDay = (byte) d;
                    endTime.iHour = 23;
                    endTime.iMinute = 59;
                    endTime.iSecond = 59;


                    startTime.iYear = (short) y;
                    startTime.iMonth = (short) m;
                    startTime.iDay = (byte) d;
                    startTime.iHour = 0;
                    startTime.iMinute = 0;
                    startTime.iSecond = 0;


                    // The range covers today, from 00:00:00 to 23:59:59.
                    AcUm1012PlayBackActivity.start(getContext(),
                            children.get(0), //first channel
                            startTime,
                            endTime);
                }


                break;


            case R.id.play_iv:
                // Before starting live view, sends ShareApi the distinct, non-empty umids of the
                // type-5 channels, just as handleDevListResponse does for the whole list.
                if (data.getChildren().size() > 0) {
                    List<Um1012PlayNode> channels = data.getChildren();
                    List<String> ids = new ArrayList<>();

                    for (int i = 0; i < channels.size(); i++) {

                        Um1012PlayNode channel = channels.get(i);

                        if (channel.dev_type == 5) {
                            if (TextUtils.isEmpty(channel.umid) || ids.contains(
                                    channel.umid))
                                continue;

                            ids.add(channel.umid);
                        }

                    }

                    ShareApi.setDvrUmids(ids);

                    AcUm1012PlayActivity.start(getContext(), (ArrayList<Um1012PlayNode>) data.getChildren());
                }
                break;


            default:
                break;
        }
    }

    /**
     * Shows a bubble menu below the tapped view. The captured position is looked up in the adapter
     * data only when a menu entry is tapped, so it resolves against the data present at that
     * moment.
     */
    private void showMoreMenu(View view, int position) {
        BubbleLayout bubbleLayout = new BubbleLayout(getActivity());
        bubbleLayout.setBubbleColor(getResources().getColor(R.color.color_share_and_set));
        bubbleLayout.setShadowColor(getResources().getColor(R.color.color_share_and_set));
        bubbleLayout.setBubbleRadius(DensityUtils.dp2px(getActivity(), 6.0F));

        BubbleMenuDialog menuDialog = (BubbleMenuDialog) new BubbleMenuDialog(getActivity(), R.layout.layout_dev_more)
                .setPosition(BubbleDialog.Position.BOTTOM)
                .setBubbleLayout(bubbleLayout);


        menuDialog.setMenuListener(new BubbleMenuDialog.OnMenuClickListener() {
            @Override
            public void onMenuClick(int id) {
                // Dismisses the menu first, so it is already closed when the chosen screen or
                // dialog opens.
                menuDialog.dismiss();
                switch (id) {
                    case R.id.rl_set:
                        AcUm1012DvrSetActivity.launch(getActivity(), deviceAdapter.getData().get(position));
                        break;
                    case R.id.rl_share:
                        AcUm1012ShareDevActivity.launch(getContext(), deviceAdapter.getItem(position));
                        break;
                    case R.id.rl_delete:
                        showUnbindDialog(deviceAdapter.getData().get(position));
                        break;
                    default:
                        break;
                }
            }
        });
        menuDialog.bindClickIds(R.id.rl_set, R.id.rl_share, R.id.rl_delete);
        menuDialog.setClickedView(view);
        menuDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //扫码
            case R.id.id__ib_scan_pwd:
                boolean alreadyGranted = ((AcUm1012CommonActivity) getActivity()).checkPermissions(R.string.permissions_s_desc, PERMISSION_REQUEST_CODE, new PermissionCallback() {
                    @Override
                    public void onDenied(int requestCode, List<String> deniedPermissions) {
                        showToast(getString(R.string.permission_s_camrea));
                    }

                    @Override
                    public void onGranted(int requestCode, List<String> grantedPermissions) {
                        AcUm1012ScanQRCodeActivity.launch(getActivity());
                    }
                }, "android.permission.CAMERA");
                // When checkPermissions returns true the scanner opens here. Otherwise the
                // callback decides, opening it from onGranted or toasting from onDenied.
                if (alreadyGranted) {
                    AcUm1012ScanQRCodeActivity.launch(getActivity());
                }
                break;
            //添加
            case R.id.id__btn_add:
                onBeforeAddDevice();
                AcUm1012ChooseAddDevActivity.launch(getActivity());
                break;
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes nodes rather than the adapter data, so the position must match the order in
        // nodes.
        showUnbindDialog(nodes.get(position));
        return true;
    }

    /**
     * One poll cycle: requests states for the distinct umids in nodes, then always messages
     * pollHandler so the next cycle can be scheduled.
     */
    public class DeviceStateRefreshTask implements Runnable {

        // Outer fragment, for callbacks declared outside this class.
        public final AcUm1012FgDevListManager manager = AcUm1012FgDevListManager.this;

        @Override
        @SuppressLint("HandlerLeak")
        public void run() {
            CloudApiClient client = CloudApiClient.getInstance();
            // With null or empty nodes, nothing is sent and pollHandler gets no message, so
            // polling pauses.
            if (nodes != null && nodes.size() > 0) {
                List<String> umids = new ArrayList<>();
                // Skips duplicate and empty umids; for example, umids X, X and an empty one yield
                // [X].
                for (int i = 0; i < nodes.size(); i++) {
                    Um1012PlayNode node = nodes.get(i);
                    String id = node.umid;
                    if (umids.contains(id))
                        continue;
                    if (!TextUtils.isEmpty(id)) {
                        umids.add(node.umid);
                    }
                }
                if (umids.size() > 0) {
                    client.getDevStates(umids, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            ResponseDevState response = (ResponseDevState) msg.obj;
                            if (response != null && response.h != null) {
                                if (response.h.e == 200 && response.b != null) {
                                    if (response.b.devs != null) {
                                        List<DevState> devStates = response.b.devs;
                                        List<Um1012PlayNode> playNodes = application.getPlayNodes();
                                        for (int i = 0; i < devStates.size(); i++) {

                                            DevState state = devStates.get(i);
                                            // There is no break, so every play node that shares a
                                            // reported umid receives the state.
                                            for (int j = 0; j < playNodes.size(); j++) {
                                                Um1012PlayNode node = playNodes.get(j);
                                                if (state.dev_id.equals(playNodes.get(j).umid)) {
                                                    node.node.ucDevState = state.state;
                                                }
                                            }
                                        }
                                        // Rebinds the adapter so the new states are shown.
                                        updateNodeList();

                                    }
                                }

                            }

                            // Sent even when the reply failed or was empty, so a failed request
                            // does not stop the polling loop.
                            pollHandler.sendEmptyMessage(0);
                            super.handleMessage(msg);
                        }
                    });
                } else {
                    pollHandler.sendEmptyMessage(0);
                }
            }

        }
    }

}
