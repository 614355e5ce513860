/*
 * Lists a device channel's cloud-stored event recordings for one day and plays a chosen one in the
 * embedded player. Listing goes through queryFiles, which sends a request to the cloud API and
 * fills the list adapter in a Handler callback. Tapping a row goes through playCloudFile, which
 * fetches that file's playable URL, caches it by event id and passes it to playVideo. The time
 * range and channel number are shared fields: the date tabs and the calendar popup set the range,
 * the channel dialog sets the channel, and each then runs queryFiles again, so one change keeps
 * the other choices. initView must run before any of these paths, because it creates the adapter,
 * popup and tabs they use.
 */
package com.bellavo.lite.Ui.realview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Source.TDateTime;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.UmCore.View.QueryVideoUrlRequest;
import com.UmCore.View.QueryVideoUrlResponse;
import com.UmCore.View.Um1012PlayNode;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.meyetech.umeye.android.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Adapter.CloudFileAdapter;
import com.bellavo.lite.Json.Um1012QueryFileRequest;
import com.bellavo.lite.Json.Um1012QueryFileResult;
import com.bellavo.lite.Widget.VideoLayout;

import com.core.common.log.LogUtils;
import com.core.player.PlayerCallback;
import common.sdk.cloud.api.CloudApiClient;
import core.base.ui.BaseFragment;
import core.base.util.DateFormatUtils;
import common.app.util.Logger;
import com.app.widget.SnapCallback;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcUm1012CloudStoragePLayFragment extends BaseFragment {
    @BindView(R.id.id__player)
    public VideoLayout player;
    @BindView(R.id.id__btn_audio)
    public ImageButton btnAudio;
    @BindView(R.id.id__id__btn_record)
    public ImageButton btnRecord;

    //PlayBack
    public Map<String, QueryVideoUrlResponse> urlCache = new HashMap<>();
    public CloudFileAdapter fileAdapter;
    public RecyclerView recyclerView;
    @BindView(R.id.img_date_select)
    public ImageView tv_date_select;
@BindView(R.id.tab_date)
    public CommonTabLayout tabDate;
@BindView(R.id.tab_HorizontalScrollView)
    public HorizontalScrollView tab_HorizontalScrollView;

    /**
     * Number of date tabs, counting back from today; also sets the initial capacity of dateTabs
     * below.
     */
    public int daysToShow = 30;
@BindView(R.id.ll_no_file)
public LinearLayout ll_no_file;
   /**
    * Declared after daysToShow because field initializers run in order; placed earlier, the
    * capacity would read 0. Holds one DateTab per day, with index 0 being today.
    */
   public ArrayList<CustomTabEntity> dateTabs = new ArrayList<>(daysToShow);
@Override
    public int getLayoutId() {
        return R.layout.um1012_fg_storage;
    }
    /**
     * Asks the player for a snapshot. On success the toast appends the returned string to the
     * saved-image message; on failure the integer code goes to showToast. Exceptions thrown by
     * setSnap are printed and otherwise ignored.
     */
    private void takeSnap() {
        try {
            player.setSnap( new SnapCallback() {
                @Override
                public void onSuccess(String s) {
                    showToast(getString(R.string.image_s_save_in) + s);
                }
                @Override
                public void onFailure(Integer integer) {
                    showToast(integer);
                }
            });
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Passed to toggleRecord. When recording reports finished, it puts back the idle record icon,
     * so the button stays correct even if recording ends without a tap. Captures are ignored.
     */
    public PlayerCallback  recordCallback= new PlayerCallback() {
        @Override
        public void onRecord(boolean finished, String file) {
            if ( finished ) {
                btnRecord.setImageResource(R.drawable.um1012_btn_record_new);
            }
        }
        @Override
        public void onCapture(boolean success, Bitmap bitmap) {

        }
    };

    public Um1012PlayNode playNode;
    public String umid;
    public int channelNo; //DVR为1，其余为设备通道号加1
    /**
     * Current query range, reused when the channel changes; tab and calendar selections replace
     * it.
     */
    public  TDateTime startTime;
    public TDateTime endTime;
    /**
     * Takes the node to show and the first range to query in initView. For example, a non-DVR node
     * with dev_ch_no 2 gets channelNo 3.
     */
    public AcUm1012CloudStoragePLayFragment(Um1012PlayNode node,TDateTime startTime,TDateTime endTime){
        playNode =node;
        this.startTime=startTime;
        this.endTime=endTime;
        umid = playNode.getUmid();
        if ( playNode.isDvr() ) {
            channelNo = 1;
        } else {
            channelNo=playNode.getDev_ch_no()+1;
        }
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        // Hides the layout's own title row.
        root.findViewById(R.id.rlrpid98title).setVisibility(View.GONE);
        // Channel switching applies only to a camera whose parent is a DVR; Onclick repeats this
        // check before it opens the dialog.
        if ( playNode.isCamera() && playNode.parentIsDvr ) {
            root.findViewById(R.id.id__btn_select_ch).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.id__btn_select_ch).setVisibility(View.GONE);
        }
        player.setPlayNode(playNode);
        recyclerView = root.findViewById(R.id.rpid98rv);
        fileAdapter = new CloudFileAdapter( R.layout.item_video_file);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        fileAdapter.bindToRecyclerView(recyclerView);
       // Every row tap goes to onItemClick, which plays that row's file.
       fileAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter,view,position));
        // The calendar popup and the tabs are built before the first query, which uses the
        // constructor's range rather than a tab's range.
        initDateFilter();
        initDateTabs();
        queryFiles(startTime,endTime,channelNo);

    }

    //getCloudFileDetail 获取云文件详情
    @SuppressLint("HandlerLeak")
    private void playCloudFile(final boolean isPlayVideo, int position) {
        // Returns at once when the list has no rows, for example after showNoFiles has cleared it.
        if ( fileAdapter.getData().size() == 0 ) {
            return;
        }
        CloudApiClient cloudApiClient = CloudApiClient.getInstance();
        final String eventId = fileAdapter.getData().get(position).id;
        // A cached response plays immediately, with no request and no format check, because only
        // responses that passed the checks are cached.
        if ( urlCache.containsKey(eventId) ) {
            playVideo(urlCache.get(eventId));
            return;
        }
        QueryVideoUrlRequest queryVideoUrlRequest = new QueryVideoUrlRequest();
        queryVideoUrlRequest.event_id = eventId;
        queryVideoUrlRequest.url_type = 2;

        String sendCloudJsonStr = JSON.toJSONString(queryVideoUrlRequest);
        LogUtils.info( "getCloudFileDetail sendCloudJsonStr: " + sendCloudJsonStr );

        // The Handler is created on the calling thread, which is the UI thread for row taps, so
        // handleMessage can update views and show toasts.
        cloudApiClient.sendRequest( "1.0.2", "/oss/file/getevent", sendCloudJsonStr,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {

                        ResponseNewBaseDictionary responseNewBaseDictionary = (ResponseNewBaseDictionary) msg.obj;

                        // A missing response or missing data ends silently, leaving the current
                        // playback untouched.
                        if ( responseNewBaseDictionary == null ) {
                            LogUtils.info("ResponseNewBaseDictionary is null!!");
                            return;
                        }
                        Object objData = responseNewBaseDictionary.data;
                        if (objData == null) {
                            LogUtils.info("ResponseNewBaseDictionary.data is null!!");
                            return;
                        }
                        String dataString = objData.toString();
                        LogUtils.debug("QueryVideoUrlResponse.data:" + dataString);
                        QueryVideoUrlResponse queryVideoUrlResponse;
                        // Parsing happens before the status code is checked, so unparsable data
                        // shows the data-error toast even when the code is not 200.
                        try {
                            queryVideoUrlResponse = JSON.parseObject(dataString, QueryVideoUrlResponse.class);
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                            Toast.makeText(getContext(), R.string.data_s_error, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if ( responseNewBaseDictionary.code == 200 ) {
                            // Plays only a 200 response with a non-empty file_url, file_type 1 and
                            // file_code 6; any other value of these fields counts as no video.
                            if ( queryVideoUrlResponse == null || TextUtils.isEmpty(queryVideoUrlResponse.file_url) ||
                                    queryVideoUrlResponse.file_type != 1 || queryVideoUrlResponse.file_code != 6 ) {
                                if ( isPlayVideo ) {
                                    Toast.makeText(getContext(), R.string.no_video_s_file, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Rows are rebound before the response is cached and played.
                                fileAdapter.notifyDataSetChanged();
                                urlCache.put(eventId, queryVideoUrlResponse);
                                playVideo(queryVideoUrlResponse );
                            }
                        } else {
                            if ( isPlayVideo ) {
                                Toast.makeText(getContext(), R.string.no_video_s_file, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    //直接输入日期来查询
    @SuppressLint({"SimpleDateFormat", "DefaultLocale", "HandlerLeak"})
    private void queryFiles(  TDateTime starTime, TDateTime endTime,int channelNo){
        // This showLoading is matched by hideLoading at the top of the callback, which runs before
        // any early return, so the indicator always clears once a message arrives.
        showLoading();
        // %02d pads each part to at least two digits and never cuts it, so a month of 3 prints as
        // 03 and the year keeps all its digits. The result reads year-month-day
        // hour:minute:second.
        String sStartTime = String.format("%02d-%02d-%02d %02d:%02d:%02d",
                starTime.iYear, starTime.iMonth, starTime.iDay,
                starTime.iHour, starTime.iMinute, starTime.iSecond);
        String sEndTime = String.format("%02d-%02d-%02d %02d:%02d:%02d",
                endTime.iYear, endTime.iMonth, endTime.iDay,
                endTime.iHour, endTime.iMinute, endTime.iSecond);

        Um1012QueryFileRequest queryFileRequest = new Um1012QueryFileRequest();
        queryFileRequest.is_url = 1;
        // Asks for the first page of up to 1000 events. No further pages are requested, so events
        // beyond that count are not listed.
        queryFileRequest.page_no = 0;
        queryFileRequest.page_size = 1000;
        queryFileRequest.uid = umid;
        queryFileRequest.channel = channelNo;
        queryFileRequest.start_time = sStartTime;
        queryFileRequest.end_time = sEndTime;
        queryFileRequest.is_user = 1;

        String sendCloudJsonStr = JSON.toJSONString(queryFileRequest);
        LogUtils.info("getCloudFileDetail sendCloudJsonStr: " + sendCloudJsonStr);

        CloudApiClient cloudApiClient = CloudApiClient.getInstance();
        cloudApiClient.sendRequest("1.0.2", "/oss/event/get", sendCloudJsonStr,
                new Handler() {
                    @SuppressLint("HandlerLeak")
                    @Override
                    public void handleMessage(Message msg) {
                        hideLoading();
                        ResponseNewBaseDictionary responseNewBaseDictionary = (ResponseNewBaseDictionary) msg.obj;
                        // With no response or data, the list and the empty view keep their
                        // previous state.
                        if ( responseNewBaseDictionary == null ) {
                            LogUtils.info("ResponseNewBaseDictionary is null!!");
                            return;
                        }
                        Object objData = responseNewBaseDictionary.data;
                        if (objData == null) {
                            LogUtils.info("ResponseNewBaseDictionary is null!!");
                            return;
                        }
                        String dataString = objData.toString();
                        LogUtils.debug("ResponseNewBaseDictionary.data:" + dataString);

                        try {
                            List<Um1012QueryFileResult> queryFileResults = JSON.parseArray(dataString, Um1012QueryFileResult.class);
                            // An empty or missing result clears the adapter and shows the empty
                            // view through showNoFiles.
                            if ( queryFileResults == null || queryFileResults.size() == 0 ) {
                                LogUtils.info("queryFileResults is null");
                                showNoFiles();
                                return;
                            }
                            // Each result gets a label string chosen by its type code. Any code
                            // not listed below falls through to the s_alarminfo_move label.
                            for (Um1012QueryFileResult um1012QueryFileResult : queryFileResults) {
                                if ( um1012QueryFileResult.type == 3 ) {
                                    um1012QueryFileResult.setAlarmType(getString(R.string.s_alarminfo_video_cover));
                                } else if (um1012QueryFileResult.type == 1) {
                                    um1012QueryFileResult.setAlarmType(getString(R.string.s_alarminfo_equipment));
                                } else if (um1012QueryFileResult.type == 4) {
                                    um1012QueryFileResult.setAlarmType(getString(R.string.s_alarminfo_video_lose));
                                } else if (um1012QueryFileResult.type == 5) {
                                    um1012QueryFileResult.setAlarmType(getString(R.string.s_alarminfo_probe));
                                } else if (um1012QueryFileResult.type == 10) {
                                    um1012QueryFileResult.setAlarmType(getString(R.string.s_alarminfo_cross_line));
                                } else if (um1012QueryFileResult.type == 11) {
                                    um1012QueryFileResult.setAlarmType(getString(R.string.s_alarminfo_area_intrusion));
                                } else if (um1012QueryFileResult.type == 12) {
                                    um1012QueryFileResult.setAlarmType(getString(R.string.alarminfo_area_s_in));
                                } else if (um1012QueryFileResult.type == 13) {
                                    um1012QueryFileResult.setAlarmType(getString(R.string.alarminfo_area_s_out));
                                } else if (um1012QueryFileResult.type == 14) {
                                    um1012QueryFileResult.setAlarmType(getString(R.string.s_alarminfo_object_forget));
                                } else if (um1012QueryFileResult.type == 15) {
                                    um1012QueryFileResult.setAlarmType(getString(R.string.alarminfo_object_s_pickup));
                                } else if (um1012QueryFileResult.type == 17) {
                                    um1012QueryFileResult.setAlarmType(getString(R.string.alarminfo_object_s_face_recoginition));
                                } else if (um1012QueryFileResult.type == 30) {
                                    um1012QueryFileResult.setAlarmType(getString(R.string.alarminfo_object_s_person_alert));
                                } else if (um1012QueryFileResult.type == 26) {
                                    um1012QueryFileResult.setAlarmType(getString(R.string.alarminfo_object_s_temperature));
                                } else if (um1012QueryFileResult.type == 38) {
                                    um1012QueryFileResult.setAlarmType(getString(R.string.alarminfo_object_s_uvlight));
                                } else {
                                    um1012QueryFileResult.setAlarmType(getString(R.string.s_alarminfo_move));
                                }
                            }
                            // Hides the empty view and replaces all rows, so results from the
                            // previous date or channel do not remain.
                            ll_no_file.setVisibility(View.GONE);
                            fileAdapter.replaceData(queryFileResults);
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                            Toast.makeText(getContext(), R.string.data_s_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Used only for an empty result: shows a toast, clears the rows and shows the
                    // empty view.
                    void showNoFiles() {
                        Toast.makeText(getContext(), R.string.no_video_s_file, Toast.LENGTH_SHORT).show();
                        fileAdapter.replaceData(new ArrayList<>());
                        ll_no_file.setVisibility(View.VISIBLE);
                    }
                });
    }
   //初始化日期tab
   private void initDateTabs() {

       // Starts at the current day and steps back one day per tab. With the default of 30, tab 0
       // is today and tab 29 is 29 days earlier; Calendar.add handles month and year boundaries.
       Calendar calendar = Calendar.getInstance();

       for (int i = 0; i < daysToShow; i++) {

           AcUm1012PlayBackActivity.DateTab dateTab = new AcUm1012PlayBackActivity.DateTab("sss", 0, 0);
           TDateTime dateTime = new TDateTime();
           dateTime.iYear = calendar.get(Calendar.YEAR);
           dateTime.iMonth = calendar.get(Calendar.MONTH) + 1; // Calendar.MONTH is zero-based, so add 1
           dateTime.iDay = calendar.get(Calendar.DAY_OF_MONTH);
           // Each tab stores its day at 23:59:59, but onTabSelect reads only the date parts.
           dateTime.iHour = 23;
           dateTime.iMinute = 59;
           dateTime.iSecond = 59;
           dateTab.setTime(dateTime);
           dateTabs.add(dateTab);
           calendar.add(Calendar.DAY_OF_MONTH, -1);
       }
       tabDate.setTabData(dateTabs);
       tabDate.setOnTabSelectListener(new OnTabSelectListener() {
           @Override
           public void onTabSelect(int position) {
               AcUm1012PlayBackActivity.DateTab dateTab = (AcUm1012PlayBackActivity.DateTab) dateTabs.get(position);

               TDateTime calendarDay = dateTab.getTime();

               // New TDateTime objects are built so the tab's stored time is not changed. The
               // range covers the whole day, from 00:00:00 to 23:59:59.
               TDateTime localTime1 = new TDateTime();
               localTime1.iYear = calendarDay.iYear;
               localTime1.iMonth = calendarDay.iMonth;
               localTime1.iDay = calendarDay.iDay;
               localTime1.iHour = 23;
               localTime1.iMinute = 59;
               localTime1.iSecond = 59;
               TDateTime localTime2 = new TDateTime();
               localTime2.iYear = calendarDay.iYear;
               localTime2.iMonth = calendarDay.iMonth;
               localTime2.iDay = calendarDay.iDay;
               localTime2.iHour = 0;
               localTime2.iMinute = 0;
               localTime2.iSecond = 0;

               // Stored in the fields so a later channel change queries this same day.
               startTime = localTime2;
               endTime = localTime1;
               queryFiles(startTime,endTime,channelNo);
           }

           // Reselecting the current tab does nothing and sends no new query.
           @Override
           public void onTabReselect(int position) {

           }
       });
   }

    /**
     * Calendar popup, created once in initDateFilter, opened by the date button and closed by
     * onDateSelected.
     */
    private PopupWindow filterPopup;
    private void initDateFilter() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.um1012_layout_filte_time, null);
        filterPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let the popup close when the user taps elsewhere or presses
        // back.
        filterPopup.setOutsideTouchable(true);
        filterPopup.setFocusable(true);
        MaterialCalendarView calendarView = contentView.findViewById(R.id.id__calendarView);
        // Today is preselected only when the popup is built; later openings keep whatever date was
        // picked last.
        calendarView.setSelectedDate(new Date());
        contentView.findViewById(R.id.id__tv_no_filte_time).setVisibility(View.GONE);

        calendarView.setOnDateChangedListener((v, date, selected) -> onDateSelected(v, date, selected));
    }

    /**
     * Called from the channel dialog with the chosen index. The dialog closes first; then
     * channelNo becomes the chosen node's dev_ch_no plus 1 (0 gives 1), and that node becomes
     * playNode, so the title and later dialogs use it. The current date range is kept for the new
     * query.
     */
    private void onChannelSelected( List<Um1012PlayNode> singleDvrChannels, DialogInterface dialogInterface, int which ) {

        dialogInterface.dismiss();
        channelNo = singleDvrChannels.get(which).getDev_ch_no()+1;
        playNode = singleDvrChannels.get(which);
        requireActivity().setTitle(playNode.getName());
        queryFiles(startTime,endTime,channelNo);
    }

    /** Shown again (its tab picked): the screen's title names its channel. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            requireActivity().setTitle(playNode.getName());
        }
    }
    //日期
    private void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        Logger.debug("selectDate: " + DateFormatUtils.format(date.getDate(), new SimpleDateFormat("yyyy-MM-dd")));

        // Looks for the tab with the same day. A future date, or one older than the tab range,
        // matches no tab, so no tab changes, but the query below still runs.
        for (int i = 0; i < dateTabs.size(); i++) {
            // 遍历tab，选中与所选日期相同的tab
            AcUm1012PlayBackActivity.DateTab tab = (AcUm1012PlayBackActivity.DateTab) dateTabs.get(i);
            TDateTime tabTime=tab.getTime();
            // CalendarDay's month is compared with 1 added, matching the one-based month stored in
            // the tabs.
            if ( tabTime.iDay == date.getDay() &&tabTime.iYear == date.getYear() && tabTime.iMonth == date.getMonth() + 1) {
                tabDate.setCurrentTab(i);
               try {
                   // Reads the tab strip's private mTabsContainer field by reflection in order to
                   // scroll it. If the field cannot be read, the exception is swallowed and only
                   // the scroll is skipped.
                   Field mTabsContainerField =  tabDate.getClass().getDeclaredField("mTabsContainer");
                   mTabsContainerField.setAccessible(true);
                   LinearLayout mTabsContainer = (LinearLayout) mTabsContainerField.get( tabDate);
                   if (mTabsContainer != null && mTabsContainer.getChildCount() > i) {
                       int offset=0;
                       // Indexes 0 to 4 scroll to the first tab; a higher index scrolls to the tab
                       // just before it. For index 7, the strip's left edge moves to tab 6.
                       if(i>4){offset=i-1;}
                       View currentTabContainer = mTabsContainer.getChildAt(offset);
                       tab_HorizontalScrollView.scrollTo(currentTabContainer.getLeft(), 0);
                   }
               }catch (NoSuchFieldException | IllegalAccessException e) {
               }

                break;
            }
        }

        // The query range is the chosen day. Only localTime2 sets a time (23:59:59); localTime1's
        // hour, minute and second stay as the new TDateTime has them.
        TDateTime localTime1 = new TDateTime();
        localTime1.iYear = date.getYear();
        localTime1.iMonth = date.getMonth() + 1;
        localTime1.iDay = date.getDay();

        TDateTime localTime2 = new TDateTime();
        localTime2.iYear = date.getYear();
        localTime2.iMonth = date.getMonth() + 1;
        localTime2.iDay = date.getDay();
        localTime2.iHour = 23;
        localTime2.iMinute = 59;
        localTime2.iSecond = 59;



        // Stored like a tab selection, so a later channel change queries the same day.
        startTime = localTime1;
        endTime = localTime2;
        queryFiles(localTime1,localTime2,channelNo);
        // Closed after the query is sent; the response arrives later through the Handler.
        filterPopup.dismiss();
    }

    @OnClick({R.id.id__btn_audio, R.id.id__id__btn_record,
            R.id.id__id__btn_snap, R.id.id__btn_select_ch,R.id.img_date_select})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.id__id__btn_snap:
                takeSnap();
                break;
            case R.id.img_date_select:
                // Drops the calendar popup below the date button, 10 pixels lower.
                filterPopup.showAsDropDown(tv_date_select, 0, 10);
                break;
            case R.id.id__btn_audio:
                // The result of toggleAudio picks the icon: true shows the open-voice icon, false
                // the closed one.
                if ( player.toggleAudio() ) {
                    btnAudio.setImageResource(R.drawable.um1012_btn_voice_open_sel);
                } else {
                    btnAudio.setImageResource(R.drawable.um1012_btn_voice_close_nor);
                }
                break;

            case R.id.id__btn_select_ch: {
                // Same rule as in initView: only a camera under a DVR can switch channel.
                if (playNode.isCamera()) {
                    if (!playNode.parentIsDvr) {
                        return;
                    }
                } else {
                    return;
                }
                List<Um1012PlayNode> singleDvrChannels = new ArrayList<>();
                // Collects every node in the application's list that shares this node's parent,
                // the current node included, in list order.
                List<Um1012PlayNode> devList = ((AcUm1012Application) requireActivity().getApplicationContext()).getPlayNodes();
                for (int j = 0; j < devList.size(); j++) {
                    Um1012PlayNode devInfo = devList.get(j);
                    if (!devInfo.getParentId().equals(playNode.getParentId() )){
                        continue;
                    }

                    singleDvrChannels.add(devInfo);
                }
                if (singleDvrChannels.isEmpty()) {
                    return;
                }
                String[] channelNames = new String[singleDvrChannels.size()];
                // Preselects the entry whose position plus 1 equals channelNo, so channel 3 checks
                // the third name; if none matches, the first entry is checked.
                int defaultChannels=0;
                for (int i = 0; i < singleDvrChannels.size(); i++) {
                    channelNames[i] = singleDvrChannels.get(i).getName();
                    if (channelNo == i + 1) {
                        defaultChannels = i;
                    }
                }
                new AlertDialog.Builder( getActivity())
                        .setTitle(R.string.select_channel)
                        .setSingleChoiceItems(channelNames, defaultChannels, (dialog, which) -> onChannelSelected(singleDvrChannels, dialog, which))
                        .show();
            }
            break;

            case R.id.id__id__btn_record:
                // toggleRecord returns true when recording starts; recordCallback resets the icon
                // when recording finishes.
                if ( player.toggleRecord(recordCallback)) {
                    btnRecord.setImageResource(R.drawable.um1012_btn_recording);
                } else {
                    btnRecord.setImageResource(R.drawable.um1012_btn_record_new);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if ( player != null ) {
            // Pauses playback while the fragment is not in the foreground; onResume resumes it.
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if ( player != null ) {
            // Releases the player's resources when the fragment is destroyed.
            player.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if ( player != null ) {
            player.resume();
        }
    }

    //onItemClick
    private void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        // Row taps always ask for playback, so any failure to get a playable file shows the
        // no-video toast.
        playCloudFile(true, pos);
    }
    //getCloudFileDetail播放视频
    private void playVideo(QueryVideoUrlResponse queryVideoUrlResponse) {
        // file_url comes either from a response whose URL was checked to be non-empty in
        // playCloudFile or from urlCache, which holds only such responses.
        if ( player == null ) {
            return;
        }
        player.play(queryVideoUrlResponse.file_url);
    }
}
