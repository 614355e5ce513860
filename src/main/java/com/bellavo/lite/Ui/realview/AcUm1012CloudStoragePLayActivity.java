/*
 * Shows a device's cloud-stored recordings for one day and plays the one the user picks. The play
 * node, device id, channel and time range arrive as intent extras through start. initView turns
 * them into a file-list request to the cloud service, and the reply fills the list. A tap on a
 * list entry asks the service for that entry's playable URL and hands it to the player, and the
 * replies are cached per entry id. A popup calendar re-runs the list query for the chosen day, and
 * the buttons toggle audio and recording or take a snapshot.
 */
package com.bellavo.lite.Ui.realview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.meyetech.umeye.android.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.bellavo.lite.Adapter.CloudFileAdapter;
import com.bellavo.lite.Json.Um1012QueryFileRequest;
import com.bellavo.lite.Json.Um1012QueryFileResult;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;
import com.bellavo.lite.Widget.VideoLayout;

import com.core.common.log.LogUtils;
import common.sdk.cloud.api.CloudApiClient;
import com.core.player.PlayerCallback;
import com.app.widget.SnapCallback;
import core.base.util.DateFormatUtils;
import common.app.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
// 云回放
public class AcUm1012CloudStoragePLayActivity extends AcUm1012WithBackActivity {

    @BindView(R.id.id__player)
    public VideoLayout player;

    @BindView(R.id.img_date_select)
    public TextView tv_date_select;
    public RecyclerView recyclerView;
    public String umid;
    /**
     * Holds the value start already increased by one, or 1 when the extra is absent; queryFiles
     * sends it unchanged.
     */
    public int channel;
    public Um1012PlayNode playNode;
    public TDateTime startTime;
    public TDateTime endTime;
    @BindView(R.id.id__btn_audio)
    public ImageButton btnAudio;
    @BindView(R.id.id__id__btn_record)
    public ImageButton btnRecord;
    public CloudFileAdapter adapter;
    // 缓存文件的回复结果,保存下来以免多次请求相同的文件
    public Map<String, QueryVideoUrlResponse> videoUrlCache = new HashMap<>();
    /**
     * Built once in initDatePicker and only shown from Onclick, so initDatePicker must run before
     * any date tap.
     */
    private PopupWindow datePopup;

    /**
     * Packs the arguments as extras under the keys initView reads back, so any key renamed here
     * must also change there; the play node and times must be Serializable for
     * getSerializableExtra to restore them.
     */
    public static void start(Context context, Um1012PlayNode playNode, String umid, int channel, TDateTime startTime, TDateTime endTime) {
        Intent intent = new Intent(context, AcUm1012CloudStoragePLayActivity.class);
        intent.putExtra("playnode", playNode);
        intent.putExtra("umid", umid);
        // The caller's channel is shifted up by one before storage, so a caller channel of 0
        // arrives in initView as 1.
        intent.putExtra("channel", channel + 1);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivity(intent);
    }


    /**
     * 录像回调
     */
    public PlayerCallback recordCallback = new PlayerCallback() {
        @Override
        public void onCapture(boolean Video, Bitmap bmp) {
        }

        // Only a true record flag is handled, and it puts the record button back to its idle icon,
        // the same icon Onclick sets when recording stops.
        @Override
        public void onRecord(boolean record, String filename) {
            if (record) {
                btnRecord.setImageResource(R.drawable.um1012_btn_record_new);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.um1012_ac_cloud_storage_play;
    }

    /**
     * Reads the extras, binds the player and list, then builds the date popup before the first
     * file query so that a date tap never finds datePopup null.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Intent intent = getIntent();
        playNode = (Um1012PlayNode) intent.getSerializableExtra("playnode");
        umid = intent.getStringExtra("umid");
        // A missing extra falls back to 1, which matches what start produces for a caller channel
        // of 0.
        channel = intent.getIntExtra("channel", 1);
        startTime = (TDateTime) intent.getSerializableExtra("startTime");
        endTime = (TDateTime) intent.getSerializableExtra("endTime");

        player.setPlayNode(playNode);

        // The fields are not zero-padded, so 5 March 2024 shows as "2024-3-5". After a calendar
        // pick, the text switches to DateFormatUtils.DATE_FORMAT_DISPLAY.
        tv_date_select.setText(startTime.iYear + "-" + startTime.iMonth + "-" + startTime.iDay);

        recyclerView = findViewById(R.id.rpid98rv);
        adapter = new CloudFileAdapter(R.layout.item_video_file);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter owns the list data from here on; both queryFiles paths replace it through
        // replaceData, and queryFileDetail reads entries back by position.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        initDatePicker();
        queryFiles(startTime, endTime);
    }

    /**
     * Registers a snapshot callback on the player each time the snap button is pressed. Success
     * shows the saved file name after the string resource text, and failure shows the resource the
     * player passes back. Any exception from setSnap is only printed.
     */
    private void initSnap() {
        try {

            player.setSnap(new SnapCallback() {
                @Override
                public void onSuccess(String picFileName) {
                    showToast(getString(R.string.image_s_save_in) + picFileName);
                }

                @Override
                public void onFailure(Integer resId) {
                    showToast(resId);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the list entry at position to a playable URL. A cached reply for its id plays at
     * once with no request. Otherwise the cloud reply is checked and, when it holds a usable URL,
     * is cached and played. showError decides whether a missing file is reported with a toast, and
     * its only caller passes true.
     */
    @SuppressLint("HandlerLeak")
    private void queryFileDetail(boolean showError, int position) {
        // An empty list returns before reading any entry, so no request is sent.
        if (adapter.getData().size() == 0) {
            return;
        }
        CloudApiClient cloudApiClient = CloudApiClient.getInstance();
        String id = adapter.getData().get(position).id;
        // Entries are added only after a successful reply, so a failed id is asked for again on
        // every tap.
        if (videoUrlCache.containsKey(id)) {
            playVideo(videoUrlCache.get(id));
        } else {
            QueryVideoUrlRequest request = new QueryVideoUrlRequest();
            request.event_id = id;
            request.url_type = 2;
            String sendCloudJsonStr = JSON.toJSONString(request);
            LogUtils.warn("getCloudFileDetail sendCloudJsonStr: " + sendCloudJsonStr);
            // The anonymous Handler binds to the looper of the calling thread, the UI thread for a
            // list tap, so the reply code below can touch views and the cache directly.
            cloudApiClient.sendRequest("1.0.2", "/oss/file/getevent", sendCloudJsonStr, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ResponseNewBaseDictionary resultBase = (ResponseNewBaseDictionary) msg.obj;
                    if (resultBase == null) {
                        LogUtils.warn("ResponseNewBaseDictionary is null!!");
                        return;
                    }
                    Object jsonData = resultBase.data;
                    if (jsonData != null) {
                        String dataStr = jsonData.toString();
                        LogUtils.info("QueryVideoUrlResponse.data:" + dataStr);
                        QueryVideoUrlResponse result = JSON.parseObject(dataStr, QueryVideoUrlResponse.class);
                        // Playback needs all of these to hold: service code 200, a non-empty
                        // file_url, file_type 1 and file_code 6. Any other reply at most shows the
                        // toast.
                        if (resultBase.code == 200) {
                            if (!TextUtils.isEmpty(result.file_url) && result.file_type == 1 && result.file_code == 6) {
                                adapter.notifyDataSetChanged();
                                videoUrlCache.put(id, result);
                                playVideo(result);
                            } else {
                                if (showError) {
                                    Toast.makeText(AcUm1012CloudStoragePLayActivity.this, R.string.no_video_s_file, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (showError) {
                                Toast.makeText(AcUm1012CloudStoragePLayActivity.this, R.string.no_video_s_file, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        LogUtils.warn("ResponseNewBaseDictionary.data is null!!");
                    }
                }
            });
        }
    }

    @SuppressLint({"SimpleDateFormat", "DefaultLocale"})
    private void queryFiles(TDateTime startTime, TDateTime endTime) {
        // Each field is padded to two digits, so 2024, 3, 5 with 0, 0, 0 gives "2024-03-05
        // 00:00:00"; the year keeps its four digits.
        String startTimeStr = String.format("%02d-%02d-%02d %02d:%02d:%02d", startTime.iYear, startTime.iMonth, startTime.iDay, startTime.iHour, startTime.iMinute, startTime.iSecond);
        String endTimeStr = String.format("%02d-%02d-%02d %02d:%02d:%02d", endTime.iYear, endTime.iMonth, endTime.iDay, endTime.iHour, endTime.iMinute, endTime.iSecond);
        Um1012QueryFileRequest request = new Um1012QueryFileRequest();
        request.channel = 1; // 默认设置为1
        request.is_url = 1;
        request.page_no = 0;
        // Only page 0 with up to 1000 entries is requested, so later pages are not fetched.
        request.page_size = 1000;
        request.uid = umid;
        // This assignment replaces the default of 1 set above, so the channel from the intent is
        // what gets sent.
        request.channel = channel;
        request.start_time = startTimeStr;
        request.end_time = endTimeStr;
        request.is_user = 1;
        String sendCloudJsonStr = JSON.toJSONString(request);
        LogUtils.warn("getCloudFileDetail sendCloudJsonStr: " + sendCloudJsonStr);
        CloudApiClient cloudApiClient = CloudApiClient.getInstance();
        cloudApiClient.sendRequest("1.0.2", "/oss/event/get", sendCloudJsonStr, new Handler() {
            // Clears the list, shows a toast and shows the empty-state view. It runs only when the
            // reply parses to a null or empty array.
            public void showNoFile() {
                adapter.replaceData(new ArrayList<Um1012QueryFileResult>());
                Toast.makeText(AcUm1012CloudStoragePLayActivity.this, R.string.no_video_s_file, Toast.LENGTH_SHORT).show();
                findViewById(R.id.ll_no_file).setVisibility(View.VISIBLE);
            }


            @Override
            public void handleMessage(Message msg) {
                ResponseNewBaseDictionary resultBase = (ResponseNewBaseDictionary) msg.obj;
                if (resultBase == null) {
                    LogUtils.warn("ResponseNewBaseDictionary is null!!");
                    return;
                }
                Object jsonData = resultBase.data;
                // A reply with no data is only logged, so the list keeps whatever the previous
                // query showed.
                if (jsonData != null) {
                    String dataStr = jsonData.toString();
                    LogUtils.info("ResponseNewBaseDictionary.data:" + dataStr);
                    try {
                        List<Um1012QueryFileResult> queryFileResults = JSON.parseArray(dataStr, Um1012QueryFileResult.class);
                        if (queryFileResults == null || queryFileResults.size() == 0) {
                            LogUtils.warn("queryFileResults is null");
                            showNoFile();
                            return;
                        }

                        // Turns each numeric type into a display string for the adapter. Listed
                        // codes get their own string, and any other code falls to the last branch;
                        // for example, type 10 gets s_alarminfo_cross_line and type 7 gets
                        // s_alarminfo_move.
                        for (Um1012QueryFileResult result : queryFileResults) {
                            if (result.type == 3) {
                                result.setAlarmType(getString(R.string.s_alarminfo_video_cover));
                            } else if (result.type == 1) {
                                result.setAlarmType(getString(R.string.s_alarminfo_equipment));
                            } else if (result.type == 4) {
                                result.setAlarmType(getString(R.string.s_alarminfo_video_lose));
                            } else if (result.type == 5) {
                                result.setAlarmType(getString(R.string.s_alarminfo_probe));
                            } else if (result.type == 10) {
                                result.setAlarmType(getString(R.string.s_alarminfo_cross_line));
                            } else if (result.type == 11) {
                                result.setAlarmType(getString(R.string.s_alarminfo_area_intrusion));
                            } else if (result.type == 12) {
                                result.setAlarmType(getString(R.string.alarminfo_area_s_in));
                            } else if (result.type == 13) {
                                result.setAlarmType(getString(R.string.alarminfo_area_s_out));
                            } else if (result.type == 14) {
                                result.setAlarmType(getString(R.string.s_alarminfo_object_forget));
                            } else if (result.type == 15) {
                                result.setAlarmType(getString(R.string.alarminfo_object_s_pickup));
                            } else if (result.type == 17) {
                                result.setAlarmType(getString(R.string.alarminfo_object_s_face_recoginition));
                            } else if (result.type == 30) {
                                result.setAlarmType(getString(R.string.alarminfo_object_s_person_alert));
                            } else if (result.type == 26) {
                                result.setAlarmType(getString(R.string.alarminfo_object_s_temperature));
                            } else if (result.type == 38) {
                                result.setAlarmType(getString(R.string.alarminfo_object_s_uvlight));
                            } else {
                                result.setAlarmType(getString(R.string.s_alarminfo_move));
                            }
                        }
                        // The empty-state view is hidden before the new data goes in, which undoes
                        // an earlier showNoFile.
                        findViewById(R.id.ll_no_file).setVisibility(View.GONE);
                        adapter.replaceData(queryFileResults);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(AcUm1012CloudStoragePLayActivity.this, R.string.data_s_error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogUtils.warn("ResponseNewBaseDictionary is null!!");
                }
            }
        });
    }

    /**
     * Single click entry for the four bound views, routed here by the binding class.
     */
    @OnClick({R.id.img_date_select, R.id.id__btn_audio, R.id.id__id__btn_record, R.id.id__id__btn_snap})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.img_date_select:
                // Drops the calendar popup 10 pixels below the date label.
                datePopup.showAsDropDown(tv_date_select, 0, 10);
                break;
            case R.id.id__btn_audio://声音按钮
                // toggleAudio returns the new audio state, and the icon follows it: true shows the
                // open-voice icon.
                boolean flag = player.toggleAudio();
                if (flag) {
                    btnAudio.setImageResource(R.drawable.um1012_btn_voice_open_sel);
                } else {
                    btnAudio.setImageResource(R.drawable.um1012_btn_voice_close_nor);
                }
                break;
            case R.id.id__id__btn_record://录像按钮
                // The recording icon follows the state returned by toggleRecord. recordCallback
                // can later reset it to idle when the player reports a record event.
                boolean isStartRecord = player.toggleRecord(recordCallback);
                if (isStartRecord) {
                    btnRecord.setImageResource(R.drawable.um1012_btn_recording);
                } else {
                    btnRecord.setImageResource(R.drawable.um1012_btn_record_new);
                }
                break;
            // Each press registers a new SnapCallback through initSnap, so results are reported as
            // toasts rather than handled here.
            case R.id.id__id__btn_snap://截图
                //抓拍
                initSnap();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover the player field being cleared, for example by the binding's
        // unbind.
        if (player != null) {
            player.release();
        }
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
        if (player != null) {
            player.resume();
        }
    }

    /**
     * Builds the date popup around a calendar preset to today and hides the no-filter option.
     * Picking a day relabels the date view, queries that whole day and closes the popup.
     */
    private void initDatePicker() {
        View root = LayoutInflater.from(this).inflate(R.layout.um1012_layout_filte_time, null);
        datePopup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touches enabled, so a tap outside the popup dismisses it without
        // a query.
        datePopup.setOutsideTouchable(true);
        datePopup.setFocusable(true);
        MaterialCalendarView calendarView = root.findViewById(R.id.id__calendarView);

        Date currentDate = new Date();
        calendarView.setSelectedDate(currentDate);
        root.findViewById(R.id.id__tv_no_filte_time).setVisibility(View.GONE);
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // titleTimeStr is only logged; the label uses DATE_FORMAT_DISPLAY instead.
                Date selectDate = date.getDate();
                // 选定的日期

                String titleTimeStr = DateFormatUtils.format(selectDate, new SimpleDateFormat("yyyy-MM-dd"));
                tv_date_select.setText(DateFormatUtils.format(selectDate, DateFormatUtils.DATE_FORMAT_DISPLAY));
                Logger.debug("selectDate: " + titleTimeStr);


                // The CalendarDay month is incremented by one, so 2 becomes 3, matching the month
                // numbers queryFiles pads. The start keeps TDateTime's default time of day.
                TDateTime startTime = new TDateTime();
                startTime.iYear = date.getYear();
                startTime.iMonth = date.getMonth() + 1;
                startTime.iDay = date.getDay();
                TDateTime endTime = new TDateTime();
                endTime.iYear = date.getYear();
                endTime.iMonth = date.getMonth() + 1;
                endTime.iDay = date.getDay();
                // The end is pinned to 23:59:59 of the same day, so the query covers the rest of
                // the chosen day.
                endTime.iHour = 23;
                endTime.iMinute = 59;
                endTime.iSecond = 59;
                queryFiles(startTime, endTime);
                datePopup.dismiss();
            }
        });
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        queryFileDetail(true, position);
    }

    /**
     * Plays only when the player is still bound; it uses file_url alone from the reply.
     */
    private void playVideo(QueryVideoUrlResponse result) {
        if (player == null) {
            return;
        }

        player.play(result.file_url);
    }

}
