/*
 * Remote playback screen for one device node: it searches the device for recordings in a time
 * range and plays the found list in a playback layout tied to a seek time bar. Every search goes
 * through searchRecords, which shows a loading dialog and stops all playback; when stopAll
 * messages back, one SearchThread per node starts. Each thread pulls files from a FileSearcher and
 * posts the outcome to the handler, which shows a toast, shows the traffic dialog or passes the
 * list to loadVideoList. Day tabs, a calendar popup and a channel picker each change startTime,
 * endTime or node and search again. initView must run before any click or search, since it creates
 * the layout and finds the views.
 */
package com.bellavo.lite.Ui.realview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;
import com.UmCore.View.Um1012PlayBackLayout;
import com.UmCore.View.Um1012PlayNode;
import com.UmCore.View.Um1012SeekTimeBar;
import com.UmCore.View.Um1012VideoListResult;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.meyetech.umeye.android.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Ui.cloud.AcUm1012WebActivity;

import common.config.app.settings.AppConfig;
import app.common.dialog.LoadingDialog;
import lib.ui.widget.PlayResult;
import common.base.support.PlayStateListener;
import common.base.api.callback.ResultCallback;
import app.common.toast.ToastUtil;
import core.base.ui.BaseFragment;
import core.base.util.DateFormatUtils;
import common.app.util.Logger;
import common.sdk.cache.CachePaths;
import common.player.search.FileSearcher;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//远程回放
public class AcUm1012RemotePlayFragment extends BaseFragment implements View.OnClickListener {
    public ImageButton playButton = null;//播放按钮
    public Button menuButton = null;//菜单按钮
    private ImageButton voiceButton = null;// 声音按钮
    private ImageButton recordButton = null;// 录像按钮
    public ImageButton snapButton = null;// 截图按钮
    private Um1012PlayBackLayout playBackLayout = null;
    public Um1012SeekTimeBar seekTimeBar = null;
    /**
     * Bound to the looper of the thread that constructs the fragment; SearchThread posts every
     * outcome through it so that dialogs and views are not touched from the search thread.
     */
    private Handler handler = new Handler();

    /**
     * Filled in initView only when node is a camera under a DVR, with every application play node
     * sharing node's parent id; otherwise it stays empty.
     */
    public List<Um1012PlayNode> channelNodes = new ArrayList<>();//回放设备列表

    private TextView titleView;// 界面标题
    private TextView statusView;// 播放状态

    /**
     * Set by the cancel button of the traffic dialog; after that showTrafficDialog never builds
     * the dialog again for this fragment.
     */
    public boolean trafficRefused = false;//本次使用拒绝流量收费

    /**
     * setupDateTabs builds exactly this many day tabs: with 30, today and the 29 days before it.
     */
    public int maxDays = 30;//最大天数

    /**
     * Holds the DateTab objects made in setupDateTabs; onTabSelect and onDateSelected cast the
     * entries back to DateTab to read their times.
     */
    public ArrayList<CustomTabEntity> dayTabs = new ArrayList<CustomTabEntity>(maxDays);

    //搜索线程
    public class SearchThread extends Thread {
        public Um1012PlayNode node;
        public TDateTime startTime;
        public TDateTime endTime;

        public SearchThread(Um1012PlayNode node_, TDateTime startTime_, TDateTime endTime_) {
            node = node_;
            startTime = startTime_;
            endTime = endTime_;
        }

        //搜索结果为空
        private void onSearchEmpty() {
            // Runs on the handler's thread; progressDialog is already set, because searchRecords
            // creates it before any thread starts.
            progressDialog.dismiss();
            ToastUtil.show(getActivity(), R.string.no_video_s_file);
        }

        //搜索到数据
        private void onSearchFound(Um1012VideoListResult result) {
            progressDialog.dismiss();
            // Uses the node and range this thread searched, not the fragment's current fields, so
            // a later pick does not change what gets loaded here.
            loadVideoList(node, startTime, endTime, result);
        }

        public void run() {
            FileSearcher searcher = new FileSearcher(getActivity());
            List<TVideoFile> vlist = new ArrayList<TVideoFile>();
            Date_Time beginTime = toDeviceTime(startTime);
            Date_Time enTime = toDeviceTime(endTime);
            // A positive ret means the search started, and nextFile is then read until it returns
            // null. Any other value goes to the else branch, where only -6151 opens the traffic
            // dialog.
            final int ret = searcher.startSearch(node.getConnParams(), beginTime, enTime, 255);
            System.out.println("查找设备号：" + node.getConnParams() + "(" + beginTime.month + "-" + beginTime.day + " "
                    + beginTime.hour + ":" + beginTime.minute + "--" + enTime.hour + ":" + enTime.minute + "),ret=" + ret);
            if (ret > 0) {
                TVideoFile file = null;
                while (true) {
                    file = searcher.nextFile();
                    if (file == null) {
                        break;
                    }
                    vlist.add(file);
                    String beginTimeS = file.shour + ":" + file.sminute + ":" + file.ssecond;
                    String endTimeS = file.ehour + ":" + file.eminute + ":" + file.esecond;
                    System.out.println(beginTimeS + "--" + endTimeS + "  时长：" + computeDuration(file) + ";文件类型:" + file.iCreateMode + ";报警类型:" + file.iAlarmEvent);
                }
                System.out.println("查找结点结束:" + vlist.size());
                // The search is stopped after every file has been read and before any result is
                // posted.
                searcher.stopSearch();
                // A search that started but found no files gets the same toast as a failed one,
                // with no traffic check.
                if (vlist.size() == 0) {
                    handler.post(() -> onSearchEmpty()); //搜索结果为空
                    return;
                }
                Um1012VideoListResult videoListResult = new Um1012VideoListResult();
                // The list is handed over only after the loop ends, so the main thread never sees
                // it while it is still being filled.
                videoListResult.multiData = vlist;
                handler.post(() -> onSearchFound(videoListResult)); //搜索有数据
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (ret == -6151) {//流量不足
                            showTrafficDialog(); //流量不足显示流量不足提示
                        } else {
                            ToastUtil.show(getActivity(), R.string.no_video_s_file);
                        }
                    }
                });
            }
        }

    }

    //播放状态回调
    public class PlaybackStateListener implements PlayStateListener {

        @Override
        public void onProgressChanged(int play_session, int progress) {

        }

        @Override
        public void onSnapStateChanged(int play_session, boolean flag) {

        }

        @Override
        public void onPlayStateChanged(int play_session, boolean flag) {
            if (flag) {
                playButton.setImageResource(R.drawable.um1012_playback_play_nor);
                statusView.setText(R.string.s_pause);
            } else {
                playButton.setImageResource(R.drawable.um1012_playback_pause_sel);
                statusView.setText(R.string.plays_);
            }
        }

        @Override
        public void onRecordStateChanged(int play_session, boolean flag) {
            if (flag) {
                recordButton.setImageResource(R.drawable.um1012_btn_recording);
            } else {
                recordButton.setImageResource(R.drawable.um1012_btn_record_new);
            }
        }

        @Override
        public void onPlaybackInfo(int play_session, int flow, String flowsrc, String download_speed, int download) {
            // Writes the flow source into the same status view that onPlayStateChanged sets, so
            // whichever callback ran last is shown.
            statusView.setText(flowsrc);
        }

        @Override
        public void onVoiceStateChanged(int play_session, boolean flag) {
            if (flag) {
                voiceButton.setImageResource(R.drawable.um1012_btn_voice_open_sel);
            } else {
                voiceButton.setImageResource(R.drawable.um1012_btn_voice_close_nor);
            }
        }


        @Override
        public void onAudioStateChanged(int play_session, boolean flag) {

        }
    }

    /**
     * The current channel. onChannelSelected replaces it, and every later search, the title
     * updates and the recharge link read it. When it is null, initView skips all search setup.
     */
    public Um1012PlayNode node;//播放节点
    private AcUm1012Application app;
    /**
     * Created on the first search and then reused; searchRecords shows it and every SearchThread
     * outcome dismisses it.
     */
    private LoadingDialog progressDialog;

    /**
     * Non-null while the traffic dialog is open, which keeps a second failing search from opening
     * another one; both buttons set it back to null.
     */
    public AlertDialog.Builder permissionDialogBuilder;

    /**
     * Built only by showDatePicker, which runs only when a node is given.
     */
    private PopupWindow datePopup;

    @BindView(R.id.id__bottom_view)
    public LinearLayout bottom_view;//底部按钮
    @BindView(R.id.tab_date)
    public CommonTabLayout tabDate;
    @BindView(R.id.tab_HorizontalScrollView)
    public HorizontalScrollView tab_HorizontalScrollView;
    @BindView(R.id.img_date_select)
    public ImageView tv_date_select;//日期选择按钮
    @BindView(R.id.id__btn_select_ch)
    public Button btn_select_ch;//通道
    @BindView(R.id.id__title_layout)
    public RelativeLayout title_layout;//title

    /**
     * The range currently searched. Tab picks and calendar picks replace it, and a channel change
     * reuses it.
     */
    public TDateTime startTime;// 开始时间
    public TDateTime endTime;// 结束时间

    /**
     * Only stores the first node and range; initView uses them. node may be null.
     */
    public AcUm1012RemotePlayFragment(Um1012PlayNode node, TDateTime startTime, TDateTime endTime) {
        this.node = node;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_ac_remote_play2;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        app = (AcUm1012Application) requireContext().getApplicationContext();
        seekTimeBar = (Um1012SeekTimeBar) view.findViewById(R.id.id__seekbar);
        playButton = (ImageButton) view.findViewById(R.id.id__btn_play);
        voiceButton = (ImageButton) view.findViewById(R.id.id__btn_voice);
        recordButton = (ImageButton) view.findViewById(R.id.id__id__btn_record);
        snapButton = (ImageButton) view.findViewById(R.id.id__id__btn_snap);
        statusView = (TextView) view.findViewById(R.id.id__tv_play_status);
        titleView = (TextView) view.findViewById(R.id.id__tv_title);
        menuButton = (Button) view.findViewById(R.id.id__menu_btn1);
        menuButton.setVisibility(View.GONE);
        title_layout.setVisibility(View.GONE);
        playBackLayout = (Um1012PlayBackLayout) view.findViewById(R.id.id__play_layout);//播放画面
        playBackLayout.setTitleView(titleView);
        playBackLayout.setStateChangeListener(new PlaybackStateListener());

        recordButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        snapButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        btn_select_ch.setOnClickListener(this);
        tv_date_select.setOnClickListener(this);
        view.findViewById(R.id.id__back_btn).setOnClickListener(this);
        List<Um1012PlayNode> nodes = new ArrayList<Um1012PlayNode>(1);
        // The layout starts with an empty node list; loadVideoList gives it its node later through
        // playVideoList.
        playBackLayout.initPlayers(getActivity(), nodes, false);
        // With no node, nothing is searched, no date tabs or popup are built, and channelNodes
        // stays empty.
        if (node != null) {
            // One view per page. The first search then uses the constructor's range, and the popup
            // and tabs are built after that search has started.
            playBackLayout.setOnePageNum(1);
            searchRecords(startTime, endTime, node);
            showDatePicker();
            setupDateTabs();
            AcUm1012Application application = (AcUm1012Application) requireActivity()
                    .getApplicationContext();
            // Collects every application node whose parent id equals node's; onClick later
            // preselects the entry whose node id matches.
            List<Um1012PlayNode> pNodeList = application.getPlayNodes();
            channelNodes = new ArrayList<>();
            if (node.isCamera()) {
                if (node.parentIsDvr) {
                    for (int j = 0; j < pNodeList.size(); j++) {
                        Um1012PlayNode pNode = pNodeList.get(j);
                        if (pNode.getParentId().equals(this.node.getParentId())) {
                            channelNodes.add(pNode);
                        }
                    }
                } else {
                    btn_select_ch.setVisibility(View.GONE);
                }
            } else {
                btn_select_ch.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        if (playBackLayout != null) {
            // Marks the layout as in the background before the base class pauses; the null check
            // covers a pause before initView.
            playBackLayout.setLifecycleState(true, 0);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Null check covers the case where initView() never ran; playback goes on after the
        // lifecycle state is cleared.
        if (playBackLayout != null) {
            playBackLayout.setLifecycleState(false, 0);
            playBackLayout.resumePlay();
        }
        super.onResume();
    }

    /**
     * 计算录像文件时长（秒）
     */

    public int computeDuration(TVideoFile file) {
        int curCount = 0;
        curCount += 3600 * 24 * (file.eday - file.sday);
        curCount += 3600 * (file.ehour - file.shour);
        curCount += 60 * (file.eminute - file.sminute);
        curCount += file.esecond - file.ssecond;
        return curCount;
    }

    // 时间转换
    public Date_Time toDeviceTime(TDateTime systemTime) {
        Date_Time tm = new Date_Time();
        tm.year = (short) systemTime.iYear;
        tm.month = (short) systemTime.iMonth;
        tm.day = (byte) systemTime.iDay;
        tm.hour = (byte) systemTime.iHour;
        tm.minute = (byte) systemTime.iMinute;
        tm.second = (byte) systemTime.iSecond;
        return tm;
    }

    //设置全屏
    public void setFullScreen(boolean fullscreen) {
        Window window = requireActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (!fullscreen) {
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(params);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        } else {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.id__btn_play: //播放底菜单
                playBackLayout.togglePlay();
                break;
            case R.id.id__btn_voice://声音底菜单

                // Reads the state from the layout, not from a local flag, so the toggle stays
                // correct after loadVideoList turns audio off.
                if (!playBackLayout.getAudio()) {

                    playBackLayout.setIsAudio(true);

                } else {

                    playBackLayout.setIsAudio(false);
                }
                break;
            case R.id.id__id__btn_record:
                record();
                break;
            case R.id.id__id__btn_snap:
                snap();
                break;
            case R.id.id__btn_select_ch: {//选择通道
                // Empty for non-DVR nodes (the button is then hidden) and without a node; the tap
                // then does nothing.
                if (!channelNodes.isEmpty()) {
                    String[] itemStr = new String[channelNodes.size()];//声明一个存放数据的字符数组
                    int selectFlag = 0;//记录默认选择的设备
                    for (int i = 0; i < channelNodes.size(); i++) {
                        Um1012PlayNode listNode = channelNodes.get(i);
                        String nodeName = listNode.getName();
                        itemStr[i] = nodeName;
                        // node is non-null here, because channelNodes is filled only when node is
                        // set; if no entry matches, item 0 is preselected.
                        if (node.getNodeId().equals(channelNodes.get(i).getNodeId())) {
                            selectFlag = i;
                        }
                    }

                    new AlertDialog.Builder(getActivity()).setTitle(R.string.select_channel)
                            .setSingleChoiceItems(itemStr, selectFlag, (dialog, which) -> onChannelSelected(dialog, which)).show();
                }
                break;
            }
            case R.id.img_date_select: {//日期选择
                // Without a node no popup is built, and the tap does nothing.
                if (datePopup != null) {
                    // Opens below the date icon, 10 pixels lower.
                    datePopup.showAsDropDown(tv_date_select, 0, 10);
                }
                break;
            }
        }

    }

    //设置缺省日期
    private void setupDateTabs() {
        Calendar _curCal = Calendar.getInstance();//当前日期
        for (int i = 0; i < maxDays; i++) {
            // Only the time set below is read back from these tabs in this class.
            AcUm1012PlayBackActivity.DateTab dateTab = new AcUm1012PlayBackActivity.DateTab("sss", 0, 0);
            TDateTime curSTAutoTime = new TDateTime();
            curSTAutoTime.iYear = _curCal.get(Calendar.YEAR);
            // Calendar months are 0-based; the months stored in TDateTime here are 1-based.
            curSTAutoTime.iMonth = _curCal.get(Calendar.MONTH) + 1;
            curSTAutoTime.iDay = _curCal.get(Calendar.DATE);
            curSTAutoTime.iHour = 23;
            curSTAutoTime.iMinute = 59;
            curSTAutoTime.iSecond = 59;
            dateTab.setTime(curSTAutoTime);
            dayTabs.add(dateTab);
            _curCal.add(Calendar.DAY_OF_MONTH, -1);
        }
        tabDate.setTabData(dayTabs);
        tabDate.setOnTabSelectListener(new OnTabSelectListener() {
            @Override

            public void onTabSelect(int position) {
                TDateTime date = ((AcUm1012PlayBackActivity.DateTab) dayTabs.get(position)).getTime();
                TDateTime dayEnd = new TDateTime();
                dayEnd.iYear = date.iYear;
                dayEnd.iMonth = date.iMonth;
                dayEnd.iDay = date.iDay;
                dayEnd.iHour = 23;
                dayEnd.iMinute = 59;
                dayEnd.iSecond = 59;

                TDateTime dayStart = new TDateTime();
                dayStart.iYear = date.iYear;
                dayStart.iMonth = date.iMonth;
                dayStart.iDay = date.iDay;
                dayStart.iHour = 0;
                dayStart.iMinute = 0;
                dayStart.iSecond = 0;

                startTime = dayStart;
                endTime = dayEnd;
                //搜索录像列表
                searchRecords(dayStart, dayEnd, node);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    //日期选择
    private void showDatePicker() {
        // The calendar opens on today, and the no-filter label of the inflated layout is hidden.
        // Because the popup is focusable and touchable outside, a tap outside it closes it.
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.um1012_layout_filte_time, null);
        datePopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        datePopup.setOutsideTouchable(true);
        datePopup.setFocusable(true);
        MaterialCalendarView calendarView = popView.findViewById(R.id.id__calendarView);
        calendarView.setSelectedDate(new Date());
        TextView tvNoFilteTime = popView.findViewById(R.id.id__tv_no_filte_time);
        tvNoFilteTime.setVisibility(View.GONE);
        calendarView.setOnDateChangedListener((widget, date, selected) -> onDateSelected(widget, date, selected));
    }

    //日期选择
    @SuppressLint("SimpleDateFormat")
    private void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String selectDate = DateFormatUtils.format(
                date.getDate(), sdf);
        // selectDate is only logged.
        Logger.debug("selectDate: " + selectDate);

        // Looks for the tab of the picked day. A day outside the tab range matches no tab, so the
        // tab strip stays as it is, but the search below still runs.
        for (int i = 0; i < dayTabs.size(); i++) {
            AcUm1012PlayBackActivity.DateTab dateTab = (AcUm1012PlayBackActivity.DateTab) dayTabs.get(i);
            TDateTime tDateTime = dateTab.getTime();
            if ((tDateTime.iDay == date.getDay())
                    && (tDateTime.iYear == date.getYear())
                    && (tDateTime.iMonth == date.getMonth() + 1)) {
                tabDate.setCurrentTab(i);
                try {
                    // Reads the tab layout's private container by reflection to find where each
                    // tab sits. If the field is missing or can't be read, the exception is dropped
                    // and only the scroll is skipped.
                    Field mTabsContainer_ = tabDate.getClass().getDeclaredField("mTabsContainer");
                    mTabsContainer_.setAccessible(true);
                    LinearLayout mTabsContainer = (LinearLayout) mTabsContainer_.get(tabDate);
                    if (mTabsContainer != null) {
                        if (mTabsContainer.getChildCount() > i) {
                            int tabWidth = 0;
                            // Above tab 4 the strip scrolls to the left edge of tab i-1, so one
                            // earlier day stays in view; for tabs 0 to 4 it scrolls to the start.
                            // For example, i=7 scrolls to tab 6's left edge.
                            if (i > 4) {
                                tabWidth = mTabsContainer.getChildAt(i - 1).getLeft();//设置默认选择日期所在地范围内
                            } else {
                                tabWidth = mTabsContainer.getChildAt(0).getLeft();
                            }
                            tab_HorizontalScrollView.scrollTo(tabWidth, 0);
                        }
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {

                }
                break;
            }
        }
        // New objects: the range given at start is shared with the cloud tab. startTime is the
        // day's 00:00:00 and endTime its 23:59:59.
        startTime = new TDateTime();
        endTime = new TDateTime();
        // +1 for the 0-based CalendarDay month, as in setupDateTabs.
        startTime.iYear = date.getYear();
        startTime.iMonth = date.getMonth() + 1;
        startTime.iDay = date.getDay();

        endTime.iYear = date.getYear();
        endTime.iMonth = date.getMonth() + 1;
        endTime.iDay = date.getDay();
        endTime.iHour = 23;
        endTime.iMinute = 59;
        endTime.iSecond = 59;
        //搜索录像列表
        searchRecords(startTime, endTime, node);
        // datePopup is non-null here, because this listener is attached only to the calendar
        // inside it.
        datePopup.dismiss();
    }

    /**
     * Switches to the picked sibling channel, puts its name in the activity title and searches the
     * current range for it.
     */
    private void onChannelSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        node = channelNodes.get(which);
        requireActivity().setTitle(node.getName());
        //搜索录像列表
        searchRecords(startTime, endTime, node);
    }

    /** Shown again (its tab picked): the screen's title names its channel. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // A null node leaves the title unchanged.
        if (!hidden && node != null) {
            requireActivity().setTitle(node.getName());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bottom_view.setVisibility(View.GONE);
            setFullScreen(true);
            playBackLayout.setLand(true);
        } else {
            bottom_view.setVisibility(View.VISIBLE);
            setFullScreen(false);
            playBackLayout.setLand(false);
        }
        super.onConfigurationChanged(newConfig);
    }

    //卡流量
    public void showTrafficDialog() {
        // Skipped while a dialog is open or once the user has declined. Both buttons close the
        // hosting activity; the recharge button first opens a web page for node's umid, built on
        // AppConfig.baseUrl.
        if (permissionDialogBuilder == null && !trafficRefused) {
            permissionDialogBuilder = new AlertDialog.Builder(getContext());
            permissionDialogBuilder.setCancelable(false);
            permissionDialogBuilder.setTitle(R.string.permission_s_tip);
            permissionDialogBuilder.setMessage(R.string.traffic_recharge1).setPositiveButton(R.string.traffic_recharge,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String url = AppConfig.baseUrl +
                                    "/boss-wx/?keyTime=1624440888266#/renew?sn=" + node.getUmid();
                            CachePaths.log("trafficRechargeUrl", "url:" + url);
                            AcUm1012WebActivity.start(getContext(), url);
                            dialog.cancel();
                            permissionDialogBuilder = null;
                            requireActivity().finish();
                        }
                    }).setNegativeButton(R.string.s_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    trafficRefused = true;
                    dialog.cancel();
                    permissionDialogBuilder = null;
                    requireActivity().finish();
                }
            }).show();
        }
    }

    @SuppressLint("HandlerLeak")
    public void searchRecords(final TDateTime startTime, final TDateTime endTime,
                              final Um1012PlayNode... nodes) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getContext());
            progressDialog.setMessage(R.string.Searching2s_);
        }
        progressDialog.show();
        playBackLayout.stopAll(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                seekTimeBar.setTimeArea(null);
                for (int index = 0; index < nodes.length; index++) {
                    new SearchThread(nodes[index], startTime, endTime).start();
                }
            }
        });
    }

    public void loadVideoList(final Um1012PlayNode node,
                              final TDateTime startTime, final TDateTime endTime,
                              final Um1012VideoListResult result) {
        // Gives the layout the found files and the seek bar. When the callback fires, the title
        // shows the node's name, playback starts and audio is turned off, whatever the PlayResult
        // holds.
        playBackLayout.playVideoList(node, startTime, endTime,
                seekTimeBar, result, new ResultCallback<PlayResult>() {

                    @Override
                    public void onResult(PlayResult result) {
                        titleView.setText(node.getName());
                        playBackLayout.startPlay();
                        playBackLayout.setIsAudio(false);
                    }
                });
    }

    //录像
    private void record() {
        // A false result from toggleRecord resets the icon to not-recording; on a true one the
        // icon is left to onRecordStateChanged. Exceptions are printed and dropped.
        try {
            boolean record = playBackLayout.toggleRecord();
            if (!record) {
                recordButton.setImageResource(R.drawable.um1012_btn_record_new);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //截图
    private void snap() {
        // Failures are printed and dropped, and onSnapStateChanged has an empty body, so the
        // screen does not change either way.
        try {
            playBackLayout.snapshot();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
