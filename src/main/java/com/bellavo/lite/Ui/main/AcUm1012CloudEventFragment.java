/*
 * Shows the cloud alarm events for one play node as a list, lets the user narrow it by device, day
 * and alarm type through three drop-down popups, and opens playback for a tapped alarm. lazyLoad
 * calls queryAlarms, and its response handler turns the reply into Um1012AlarmBean entries through
 * handleAlarmResponse, kept in alarmBeans. applyFilters then builds the shown list from that full
 * set, using the selectedDevice, selectedTime and selectedAlarmType strings that the popup
 * listeners write. When image lookup is enabled in AppConfig, a second request fills image URLs
 * into the same beans and refreshes the adapter. queryAlarms reads playNode, so the one-argument
 * constructor must have set it before lazyLoad runs. The embedded VideoLayout is paused, resumed
 * and released with the fragment lifecycle.
 */
package com.bellavo.lite.Ui.main;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.web.response.AlarmInfo;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.Player.web.response.ResponseQueryAlarm;
import com.UmCore.View.QueryFileUrlRequest;
import com.UmCore.View.QueryFileUrlResponse;
import com.UmCore.View.QueryVideoUrlResponse;
import com.UmCore.View.Um1012PlayNode;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meyetech.umeye.android.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Adapter.Um1012AlarmAdapter;
import com.bellavo.lite.Adapter.Um1012SelectDevAdapter;
import com.bellavo.lite.DbModel.Um1012AlarmBean;
import com.bellavo.lite.Ui.realview.AcUm1012PlayActivity;
import com.bellavo.lite.Widget.VideoLayout;

import app.common.dialog.LoadingDialog;
import common.sdk.cloud.api.CloudApiClient;
import core.base.ui.BaseFragment;
import core.base.util.DateFormatUtils;
import common.app.util.Logger;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import core.app.media.model.SelectDevItem;
import common.config.app.settings.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcUm1012CloudEventFragment extends BaseFragment{

    /**
     * Created in lazyLoad after the first query is sent. playVideo plays nothing while it is still
     * null.
     */
    public LoadingDialog loadingDialog;
    @BindView(R.id.id__recyclerView)
    public RecyclerView um1012recyclerView;
    private Um1012AlarmAdapter alarmAdapter;

    private Handler handler = new Handler();
    /**
     * Full, unfiltered result of the last alarm response. It is null before any response arrives,
     * and applyFilters always filters a copy of it so that changing a filter can bring back
     * entries hidden earlier.
     */
    private List<Um1012AlarmBean> alarmBeans;

    private Um1012PlayNode currentNode;
    @BindView(R.id.id__tv_filte_device)
    public TextView um1012tv_filte_device;

    @BindView(R.id.id__tv_filte_time)
    public TextView um1012tv_filte_time;

    @BindView(R.id.id__tv_filte_alarm)
    public TextView um1012tv_filte_alarm;

    private PopupWindow devicePopup;
    private PopupWindow timePopup;
    private PopupWindow alarmTypePopup;
    /**
     * The three selected* strings hold the display text picked in the popups. Null, the "all" item
     * text or the "no time filter" text each mean that filter is off.
     */
    private String selectedDevice;
    private String selectedTime;

    private String selectedAlarmType;
    private Um1012AlarmBean selectedAlarm;

    @BindView(R.id.id__srl)
    public SmartRefreshLayout um1012srl;
    @BindView(R.id.id__player)
    public VideoLayout player;

    @BindView(R.id.id__select_tab)
    public LinearLayout um1012select_tab;


    /**
     * Node whose alarms queryAlarms asks for: a DVR's children or a single camera. Any other kind
     * of node yields no request.
     */
    public Um1012PlayNode playNode;

    public AcUm1012CloudEventFragment(){

    }

    /**
     * The fragment must be built with this constructor for queryAlarms to have a node to query.
     */
    public AcUm1012CloudEventFragment(Um1012PlayNode currentNode){
        this.playNode = currentNode;
    }


    @Override
    public int getLayoutId() {
        return R.layout.um1012_fragment_cloud;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(player != null){
            player.release();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(View view) {
        super.initView(view);

        // Must be assigned before setupDeviceFilter, which lists app.getPlayNodes() to build the
        // device choices.
        app = (AcUm1012Application) getActivity().getApplication();
        alarmAdapter = new Um1012AlarmAdapter(R.layout.um1012_item_alarm);
        um1012recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        alarmAdapter.bindToRecyclerView(um1012recyclerView);
        alarmAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped alarm as selected and clears the flag on all others, so
                // the list shows a single highlight. It then plays the alarm with the cloud path
                // allowed.
                selectedAlarm = alarmAdapter.getData().get(position);
                for (int i = 0 ; i < alarmAdapter.getData().size();i++){
                    if(i == position){
                        alarmAdapter.getData().get(i).setSelect(true);
                    }else {
                        alarmAdapter.getData().get(i).setSelect(false);
                    }
                }
                alarmAdapter.notifyDataSetChanged();

                playAlarm(position,true);
            }
        });

        // Pull-to-refresh repeats the whole query and replaces alarmBeans with the new result.
        um1012srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryAlarms();
            }
        });

        um1012srl.setEnableLoadmore(false);

        // All three popups are built here, so onViewClicked can show them without a null check.
        setupDeviceFilter();

        setupTimeFilter();

        setupTypeFilter();


    }


    /**
     * Builds the alarm-type popup. Its first item is the preselected "all types" entry and the
     * rest come from R.array.alarms. The match in applyFilters is exact string equality with
     * getAlarmType(), so an array entry filters anything only when its text equals one of the
     * labels that handleAlarmResponse assigns.
     */
    private void setupTypeFilter() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.um1012_layout_filte_dev,null);

        alarmTypePopup = new PopupWindow(view,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        alarmTypePopup.setOutsideTouchable(true);
        alarmTypePopup.setFocusable(true);

        RecyclerView id__recycler = view.findViewById(R.id.id__recycler);

        id__recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        Um1012SelectDevAdapter typeAdapter = new Um1012SelectDevAdapter(R.layout.um1012_item_select_dev);
        typeAdapter.bindToRecyclerView(id__recycler);

        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Single choice: the tapped row becomes selected, every other row is cleared, and
                // its name becomes the active type filter before the list is filtered again and
                // the popup closes.
                for (int j = 0 ; j < typeAdapter.getData().size();j++){
                    if(j == position){
                        typeAdapter.getData().get(j).setSelected(true);
                        selectedAlarmType = typeAdapter.getData().get(j).getName();
                        um1012tv_filte_alarm.setText(selectedAlarmType);

                    }else {
                        typeAdapter.getData().get(j).setSelected(false);
                    }

                }
                typeAdapter.notifyDataSetChanged();
                applyFilters();
                alarmTypePopup.dismiss();
            }
        });

        List<SelectDevItem> items = new ArrayList<>();
        SelectDevItem item = new SelectDevItem();
        item.setName(getString(R.string.all_s_types));
        item.setSelected(true);
        items.add(item);
        for (String name : getResources().getStringArray(R.array.alarms)) {
            item  = new SelectDevItem();
            item.setName(name);
            items.add(item);
        }

        typeAdapter.replaceData(items);


    }

    /**
     * Builds the device popup from an "all devices" entry, preselected, followed by one entry per
     * application play node name. applyFilters compares the chosen name with each bean's name,
     * which handleAlarmResponse copied from the matching node. Two nodes with the same name
     * therefore cannot be told apart by this filter.
     */
    private void setupDeviceFilter() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.um1012_layout_filte_dev,null);

        devicePopup = new PopupWindow(view,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        devicePopup.setOutsideTouchable(true);
        devicePopup.setFocusable(true);

        RecyclerView id__recycler = view.findViewById(R.id.id__recycler);

        id__recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        Um1012SelectDevAdapter deviceAdapter = new Um1012SelectDevAdapter(R.layout.um1012_item_select_dev);
        deviceAdapter.bindToRecyclerView(id__recycler);

        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Same single-choice pattern as the type popup: one row is selected, the others
                // are cleared, and the text of the filter tab is updated.
                for (int j = 0 ; j < deviceAdapter.getData().size();j++){
                    if(j == position){
                        deviceAdapter.getData().get(j).setSelected(true);
                        selectedDevice = deviceAdapter.getData().get(j).getName();
                        um1012tv_filte_device.setText(selectedDevice);

                    }else {
                        deviceAdapter.getData().get(j).setSelected(false);
                    }

                }
                deviceAdapter.notifyDataSetChanged();
                applyFilters();
                devicePopup.dismiss();
            }
        });

        List<SelectDevItem> items = new ArrayList<>();
        SelectDevItem item = new SelectDevItem();
        item.setName(getString(R.string.all_s_devices));
        item.setSelected(true);
        items.add(item);
        for (Um1012PlayNode node : app.getPlayNodes()) {
            item  = new SelectDevItem();
            item.setName(node.getName());
            items.add(item);
        }

        deviceAdapter.replaceData(items);


    }

    /**
     * Builds the day popup. A picked day is stored as a year-month-day string for filtering, while
     * the tab shows the DATE_FORMAT_DISPLAY form. applyFilters keeps alarms whose alarm_time
     * contains that stored string as a substring, so it depends on alarm_time holding the day in
     * the same pattern.
     */
    private void setupTimeFilter(){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.um1012_layout_filte_time,null);

        timePopup = new PopupWindow(view,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        timePopup.setOutsideTouchable(true);
        timePopup.setFocusable(true);

        MaterialCalendarView id__calendarView = view.findViewById(R.id.id__calendarView);
        TextView id__tv_no_filte_time = view.findViewById(R.id.id__tv_no_filte_time);

        id__calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                Date d = date.getDate();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                selectedTime = DateFormatUtils.format(d,dateFormat);

                um1012tv_filte_time.setText(DateFormatUtils.format(d,DateFormatUtils.DATE_FORMAT_DISPLAY));

                Logger.debug("selectDate: "+selectedTime);
                applyFilters();
                timePopup.dismiss();
            }
        });

        id__tv_no_filte_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the "no time filter" text itself, and applyFilters compares against that
                // same text to switch the day filter off.
                selectedTime = getString(R.string.filter_time_s_no);
                um1012tv_filte_time.setText(selectedTime);
                applyFilters();
                timePopup.dismiss();
            }
        });

    }


    /**
     * Runs the first query before the loading dialog exists. hideLoading in the response handler
     * is what ends any loading state.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        initData();
        queryAlarms();

        loadingDialog = new LoadingDialog(getContext(), 2);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when paused; other states are left as they are.
        if (player != null && player.getStatus() == VideoLayout.STATUS_PAUSED) {
            player.resume();
        }
    }

    /**
     * Each filter tab opens its popup directly under the tab row.
     */
    @OnClick({R.id.id__tv_filte_device, R.id.id__tv_filte_time,R.id.id__tv_filte_alarm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__tv_filte_device:
                devicePopup.showAsDropDown(um1012select_tab);
                break;
            case R.id.id__tv_filte_time:
                timePopup.showAsDropDown(um1012select_tab);
                break;
            case R.id.id__tv_filte_alarm:
                alarmTypePopup.showAsDropDown(um1012select_tab);
                break;
        }
    }


    /**
     * Asks the cloud for alarms of this node. A DVR with children sends every child's dev id, and
     * a camera sends its own. Any other node sends no request and only ends the refresh and the
     * loading dialog.
     */
    @SuppressLint("HandlerLeak")
    private void queryAlarms() {

        String[] list = null;
        if (playNode.isDvr() && playNode.getChildren() != null && playNode.getChildren().size() > 0) {
            // The array is sized to the child count and filled in iteration order with each
            // child's dev id.
            list = new String[playNode.getChildren().size()];
            int i = 0;
            for (Um1012PlayNode node : playNode.getChildren()) {
                list[i] = node.getDevId();
                i++;
            }
        } else if (playNode.isCamera()) {
            list = new String[]{playNode.getDevId()};
        } else {
            um1012srl.finishRefresh();
            hideLoading();
            return;
        }

        // A no-argument Handler is tied to the Looper of the thread that creates it, so the reply
        // is handled on the thread that called queryAlarms, the UI thread for the refresh and
        // lazyLoad calls.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Returns before touching any view when the bound refresh layout is null.
                if (um1012srl == null)
                    return;
                // The refresh spinner and the loading state end whatever the outcome, before the
                // reply is checked.
                um1012srl.finishRefresh();
                hideLoading();
                ResponseQueryAlarm queryAlarm = (ResponseQueryAlarm) msg.obj;

                if (queryAlarm != null && queryAlarm.h != null) {
                    // Success requires a non-null header whose e field is 200. A missing reply, a
                    // missing header or any other code shows the same failure toast.
                    if (queryAlarm.h.e == 200) {
                        // An exception while converting the reply is only printed, so a malformed
                        // alarm does not crash the handler.
                        try {
                            handleAlarmResponse(queryAlarm);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast(R.string.get_alarm_s_fail);

                    }


                } else {
                    showToast(R.string.get_alarm_s_fail);

                }


            }
        };
        CloudApiClient.getInstance().queryAlarm(0, 0, null, list, null, null, null, handler);

    }

    /**
     * Rebuilds alarmBeans from the reply. Each alarm_event code gets a label, and any code not
     * listed below gets the move label. For example, code 10 becomes the cross-line label and code
     * 2 the move label. An alarm is kept only when its dev_id equals some application play node's
     * dev id. That node's connection parameters, dev id and name are copied into the bean, and
     * alarms from devices the app does not know are dropped.
     */
    private void handleAlarmResponse(ResponseQueryAlarm queryAlarm){

        List<Um1012PlayNode> list = app.getPlayNodes();
        alarmBeans = new ArrayList<>();
        for (AlarmInfo alarmInfo : queryAlarm.b.alarms) {

            Um1012AlarmBean alarmBean = new Um1012AlarmBean();
            alarmBean.setAlarmInfo(alarmInfo);

            if (alarmInfo.alarm_event == 3) {
                alarmBean.setAlarmType(getString(R.string.s_alarminfo_video_cover));
            }else if (alarmInfo.alarm_event == 1) {
                alarmBean.setAlarmType(getString(R.string.s_alarminfo_equipment));
            }else if (alarmInfo.alarm_event == 4) {
                alarmBean.setAlarmType(getString(R.string.s_alarminfo_video_lose));
            }else if (alarmInfo.alarm_event == 5) {
                alarmBean.setAlarmType(getString(R.string.s_alarminfo_probe));
            }else if (alarmInfo.alarm_event == 10) {
                alarmBean.setAlarmType(getString(R.string.s_alarminfo_cross_line));
            }else if (alarmInfo.alarm_event == 11) {
                alarmBean.setAlarmType(getString(R.string.s_alarminfo_area_intrusion));
            }else if (alarmInfo.alarm_event == 12) {
                alarmBean.setAlarmType(getString(R.string.alarminfo_area_s_in));
            }else if (alarmInfo.alarm_event == 13) {
                alarmBean.setAlarmType(getString(R.string.alarminfo_area_s_out));
            }else if (alarmInfo.alarm_event == 14) {
                alarmBean.setAlarmType(getString(R.string.s_alarminfo_object_forget));
            }else if (alarmInfo.alarm_event == 15) {
                alarmBean.setAlarmType(getString(R.string.alarminfo_object_s_pickup));
            }else if (alarmInfo.alarm_event == 17) {
                alarmBean.setAlarmType(getString(R.string.alarminfo_object_s_face_recoginition));
            }else if (alarmInfo.alarm_event == 30) {
                alarmBean.setAlarmType(getString(R.string.alarminfo_object_s_person_alert));
            }else if (alarmInfo.alarm_event == 26) {
                alarmBean.setAlarmType(getString(R.string.alarminfo_object_s_temperature));
            }else if (alarmInfo.alarm_event == 38) {
                alarmBean.setAlarmType(getString(R.string.alarminfo_object_s_uvlight));
            }else {
                alarmBean.setAlarmType(getString(R.string.s_alarminfo_move));
            }

            // With no play nodes the loop stops at the first alarm, alarmBeans stays empty and the
            // "no alarm record" branch runs.
            if (list != null && list.size() > 0) {
                for (Um1012PlayNode devItem : list) {
                    // The first node with an equal dev id wins, and the break stops the bean from
                    // being added twice.
                    if (alarmBean.getAlarmInfo().dev_id.equals(devItem.getDevId())) {
                        alarmBean.setConnParms(devItem.getConnParams());
                        alarmBean.setDevIds(devItem.getDevId());
                        alarmBean.setName(devItem.getName());
                        alarmBeans.add(alarmBean);
                        break;
                    }

                }

            } else break;

        }

        // At least one kept alarm: applyFilters updates the adapter with the filtered view, and
        // images are then requested for the full set.
        if(alarmBeans.size()>=1){

            applyFilters();

            //queryimages
            if (AppConfig.enableImageQuery && alarmBeans.size() > 0) {
                List<String> queryIds = new ArrayList<>();
                for (Um1012AlarmBean alarmBean : alarmBeans) {
                    // Only alarms with file_source_type 1 and a non-empty link_img_id are looked
                    // up. For example, three kept alarms with only one such image id send a one-id
                    // request.
                    if (alarmBean.getAlarmInfo() != null && alarmBean.getAlarmInfo().file_source_type == 1
                            && !TextUtils.isEmpty(alarmBean.getAlarmInfo().link_img_id)) {
                        queryIds.add(alarmBean.getAlarmInfo().link_img_id);
                    }
                }
                queryImages(queryIds, alarmBeans);

            }
        }else {
            // Clears the list, since applyFilters returns early on an empty set, and tells the
            // user there are no records.
            alarmAdapter.replaceData(alarmBeans);
            showToast(R.string.no_s_alarm_record);
        }

    }

    /**
     * Applies the device, day and type filters together: an alarm stays only if it passes every
     * active one. For example, with device "Cam A" and a type selected, an alarm from Cam A of
     * another type is removed. When alarmBeans is null or empty it returns before touching the
     * adapter, which then keeps its current rows.
     */
    private void applyFilters(){
                if(alarmBeans == null || alarmBeans.size() == 0){
                    return;
                }
                // Removal works on a copy while iterating the original, so the loops never change
                // the list they walk.
                List<Um1012AlarmBean> filtedList = new ArrayList<>(alarmBeans);
                if(!TextUtils.isEmpty(selectedDevice) && !selectedDevice.equals(getString(R.string.all_s_devices))){
                    for (Um1012AlarmBean alarmBean : alarmBeans) {
                        if(!selectedDevice.equals(alarmBean.getName())){
                            filtedList.remove(alarmBean);
                        }
                    }
                }

                if(!TextUtils.isEmpty(selectedTime) && !selectedTime.equals(getString(R.string.filter_time_s_no))){
                    for (Um1012AlarmBean alarmBean : alarmBeans) {
                        String alarmTime = alarmBean.getAlarmInfo().alarm_time;
                        if(!alarmTime.contains(selectedTime)){
                            filtedList.remove(alarmBean);
                        }
                    }
                }


                if(!TextUtils.isEmpty(selectedAlarmType) && !selectedAlarmType.equals(getString(R.string.all_s_types))){
                    for (Um1012AlarmBean alarmBean : alarmBeans) {
                        if(!selectedAlarmType.equals(alarmBean.getAlarmType())){
                            filtedList.remove(alarmBean);
                        }
                    }
                }

                // The first remaining alarm becomes selectedAlarm and is the only one flagged, so
                // after a filter change the highlight always sits on the top row.
                if(filtedList.size()>0){
                    selectedAlarm = filtedList.get(0);
                    for (int i = 0 ; i < filtedList.size();i++){
                        if(i == 0){
                            filtedList.get(i).setSelect(true);
                        }else {
                            filtedList.get(i).setSelect(false);
                        }
                    }
                    alarmAdapter.notifyDataSetChanged();

                }

                alarmAdapter.replaceData(filtedList);
    }


    /**
     * Embedded-player URLs keyed by link_video_id, read by playAlarm before it falls back to the
     * play activity.
     */
    public Map<String, QueryVideoUrlResponse> videoUrls = new HashMap<>();

    /**
     * Chooses how to play the alarm at position. If it has a video id and the cloud is not logged
     * in or withCloud is false, a cached URL plays in the embedded player, and without one the
     * play activity opens. If it has a video id, the client is logged in and withCloud is true,
     * the activity opens. If it has no video id, the activity opens only when withCloud is true. A
     * tap passes true, so a logged-in tap always opens the activity.
     */
    @SuppressLint("HandlerLeak")
    private void playAlarm(int position,boolean withCloud) {

        if(alarmAdapter.getData().size() ==0){
            return;
        }

        Um1012AlarmBean alarmBean = alarmAdapter.getData().get(position);

        if (alarmBean != null && alarmBean.getAlarmInfo() != null && !TextUtils.isEmpty(alarmBean.getAlarmInfo().link_video_id)) {
            if(!CloudApiClient.getInstance().isLogin() || !withCloud){
                String videoId = alarmAdapter.getData().get(position).getAlarmInfo().link_video_id;
                if (videoUrls.containsKey(videoId)) {
                    QueryVideoUrlResponse videoUrlResponse = videoUrls.get(videoId);
                    playVideo(videoUrlResponse);
                } else {
                    launchPlayer(position);
                }
            }else {
                launchPlayer(position);

            }


        } else if(withCloud) {
            launchPlayer(position);

        }

    }

    /**
     * Opens the play activity with a one-element list holding the first play node whose dev id
     * equals the alarm's dev ids. If none matches, nothing opens.
     */
    private void launchPlayer(int position) {
        ArrayList<Um1012PlayNode> nodes = new ArrayList<>();
        String devIds = alarmAdapter.getData().get(position).getDevIds();
        for (Um1012PlayNode node : app.getPlayNodes()) {
            if (node.getDevId().equals(devIds)) {
                nodes.add(node);
                break;
            }
        }
        if (nodes.size() > 0) {
            AcUm1012PlayActivity.start(getActivity(), nodes);
        }
    }


    /**
     * Sends every image id in one request and matches each returned file to the first bean with
     * the same link_img_id, setting its image URL. Two beans sharing an id therefore leave the
     * second without a URL. The beans are changed in place, so the adapter only needs a notify. A
     * null reply or any code other than 200 leaves the beans unchanged.
     */
    @SuppressLint("HandlerLeak")
    public void queryImages(List<String> queryIds, List<Um1012AlarmBean> alarmBeans) {

        if (queryIds.size() > 0) {
            final CloudApiClient cloudApiClient = CloudApiClient.getInstance();
            QueryFileUrlRequest request = new QueryFileUrlRequest();
            request.file_ids = queryIds.toArray(new String[]{});
            String sendCloudJsonStr = JSON.toJSONString(request);
            Logger.debug("queryImgByIds sendCloudJsonStr: " + sendCloudJsonStr);
            cloudApiClient.sendRequest("1.0.2", "/oss/file/get", sendCloudJsonStr, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ResponseNewBaseDictionary newBaseDictionary = (ResponseNewBaseDictionary) msg.obj;
                    if (newBaseDictionary != null) {
                        if (newBaseDictionary.code == 200) {
                            // The reply's data field is parsed as a JSON array of file records,
                            // each with an id and a file_url.
                            List<QueryFileUrlResponse> list = JSON.parseArray(newBaseDictionary.data.toString(), QueryFileUrlResponse.class);
                            for (int i = 0; i < list.size(); i++) {
                                QueryFileUrlResponse urlResponse = list.get(i);
                                for (Um1012AlarmBean alarmBean : alarmBeans) {
                                    if (alarmBean.getAlarmInfo() == null || alarmBean.getAlarmInfo().link_img_id == null) {
                                        continue;
                                    }
                                    if (alarmBean.getAlarmInfo().link_img_id.equals(urlResponse.id)) {
                                        alarmBean.setImgUrl(urlResponse.file_url);
                                        break;
                                    }
                                }
                            }


                            alarmAdapter.notifyDataSetChanged();

                        }
                    }
                }
            });
        }
    }



    /**
     * Set in initView and read by the device filter, handleAlarmResponse and launchPlayer.
     */
    private AcUm1012Application app;
    /**
     * Plays the response's file_url in the embedded player, but only once lazyLoad has created the
     * loading dialog.
     */
    private void playVideo(QueryVideoUrlResponse queryVideoUrlResponse) {
        if (loadingDialog != null) {
            player.play(queryVideoUrlResponse.file_url);
        }
    }

}
