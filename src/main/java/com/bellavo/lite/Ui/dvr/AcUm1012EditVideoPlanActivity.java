/*
 * Lets the user edit one device's recording plan: the recording mode of the main and sub streams,
 * and the time slots and trigger flags in each weekday's schedule. launch passes the plan in as a
 * parcelable extra. initData reads it and builds the views, and refreshView shows the switch
 * states in the radio buttons and the selected week's schedule in the list. The week, time and
 * copy pickers return through onActivityResult, which edits the plan in memory and redraws it.
 * savePlan writes the radio choices back, sends the plan to the device on a worker thread and
 * reports through resultHandler, which closes the screen on success.
 */
package com.bellavo.lite.Ui.dvr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Adapter.Um1012VideoPlanAdapter;
import com.bellavo.lite.DbModel.Um1012MultipleSelectBean;
import com.bellavo.lite.DbModel.Um1012SingleSelectBean;
import com.bellavo.lite.Json.Um1012VideoPlanInfo;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import app.common.dialog.LoadingDialog;
import app.common.toast.ToastUtil;
import app.device.client.DeviceClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 录像计划编辑
 */
public class AcUm1012EditVideoPlanActivity extends AcUm1012WithBackActivity implements View.OnClickListener {

    /**
     * onActivityResult tells the three picker screens apart by these codes, so each code must be
     * distinct.
     */
    public static final int REQUEST_WEEK_SELECT = 101;
    public static final int REQUEST_COPY_WEEKS = 102;
    public static final int REQUEST_TIME_SELECT = 103;

    /**
     * The save thread posts these codes to resultHandler instead of touching views itself.
     */
    private static final int MSG_SAVE_SUCCESS = 0x00;
    private static final int MSG_SAVE_FAILED = 0x01;

    private LoadingDialog loadingDialog;
    private String currentId;
    private AcUm1012Application application;
    /**
     * The plan being edited. Every picker result and checkbox change is applied to this object in
     * place, and savePlan sends the whole object.
     */
    private Um1012VideoPlanInfo.ValueBean planValue;

    private Um1012VideoPlanAdapter planAdapter;
    private TextView weekText;
    /**
     * Indexed by selectedWeek, so the weeks array needs an entry for every week number the week
     * picker can return.
     */
    private String[] weekNames;

    private LinearLayout mainStreamLayout;
    private LinearLayout subStreamLayout;
    /**
     * The array position equals the record_state value: positions 0, 1 and 2 stand for
     * record_state 0, 1 and 2. savePlan and refreshView convert by position alone, so reordering
     * an array changes what gets stored.
     */
    private RadioButton[] mainRadioButtons;
    private RadioButton[] subRadioButtons;

    /**
     * The handler is created on the main thread together with the activity, so handleMessage runs
     * there and may touch views and finish the screen.
     */
    @SuppressLint("HandlerLeak")
    public Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Dismissing first closes the loading dialog on every outcome.
            loadingDialog.dismiss();
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SAVE_SUCCESS:
                    ToastUtil.show(AcUm1012EditVideoPlanActivity.this, R.string.modify_s_success);
                    // Tells the screen that started this one with startActivityForResult that the
                    // device accepted the plan.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case MSG_SAVE_FAILED:
                    // The screen stays open with its edits intact, so the user can save again.
                    ToastUtil.show(AcUm1012EditVideoPlanActivity.this, R.string.modify_s_failed);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 要编辑的周
     */
    private int selectedWeek = 0;



    /**
     * Must run before refreshView, which needs these views and the adapter.
     */
    private void initViews() {

        weekText = findViewById(R.id.id__tv_week);    // 周的名字

        mainStreamLayout = findViewById(R.id.id__ll_main_stream_configuration);  // 显示主码流选择时通道开启状态的布局
        subStreamLayout = findViewById(R.id.id__ll_sub_stream_configuration);     // 显示从码流选择时通道开启状态的布局

        RadioButton mainClose = findViewById(R.id.id__rb_close_main);  // Set to turn off
        RadioButton manualVideoMain = findViewById(R.id.id__rb_manual_video_main); // Manual video
        RadioButton configureVideoMain = findViewById(R.id.id__rb_configure_video_main);  // Configure video

        RadioButton subClose = findViewById(R.id.id__rb_close_sub);
        RadioButton manualVideoSub = findViewById(R.id.id__rb_manual_video_sub);
        RadioButton configureVideoSub = findViewById(R.id.id__rb_configure_video_sub);

        mainRadioButtons = new RadioButton[] {mainClose, manualVideoMain, configureVideoMain};
        subRadioButtons = new RadioButton[] {subClose, manualVideoSub, configureVideoSub};

        RecyclerView recyclerView = findViewById(R.id.id__recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        planAdapter = new Um1012VideoPlanAdapter(R.layout.um1012_item_video_plan);
        planAdapter.bindToRecyclerView(recyclerView);
        // A checkbox tap writes 1 when checked and 0 when unchecked into the tapped row's flag at
        // once. Nothing reaches the device until savePlan.
        planAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    case R.id.id__ll_time:

                        // Passes the row position, which the time picker returns so the result can
                        // find the same schedule entry.
                        AcUm1012SelectPlanTimeActivity.launch(AcUm1012EditVideoPlanActivity.this, REQUEST_TIME_SELECT, position);
                        break;

                    case R.id.id__cb_general:

                        planAdapter.getData().get(position).setEna_general(((CheckBox)view).isChecked() ? 1 : 0);
                        break;

                    case R.id.id__cb_alarm:

                        planAdapter.getData().get(position).setEna_inputalarm(((CheckBox)view).isChecked() ? 1 : 0);
                        break;

                    case R.id.id__cb_motion:

                        planAdapter.getData().get(position).setEna_motion(((CheckBox)view).isChecked() ? 1 : 0);
                        break;

                    case R.id.id__cb_analy:

                        planAdapter.getData().get(position).setEna_analyalarm(((CheckBox)view).isChecked() ? 1 : 0);
                        break;

                    default:
                        break;
                }
            }
        });


        findViewById(R.id.id__menu_btn1).setOnClickListener(this);
        findViewById(R.id.id__ll_week).setOnClickListener(this);
        findViewById(R.id.id__ll_copy).setOnClickListener(this);
    }

    /**
     * Saving plan to device
     */
    private void savePlan() {

        // The dialog stays up until resultHandler dismisses it.
        loadingDialog.show();

        // 更新swtich里面的状态
        for (int i = 0; i < mainRadioButtons.length; i++) {

            // The checked button's index i becomes the record_state of every switch entry with
            // stream 0. For example, checking configureVideoMain stores 2. If no entry has stream
            // 0, nothing changes.
            RadioButton radioButton = mainRadioButtons[i];
            if (radioButton.isChecked()) {
                List<Um1012VideoPlanInfo.ValueBean.SwtichBean> swtichBeans = planValue.getSwtich();
                if (swtichBeans != null && swtichBeans.size() != 0) {

                    for (Um1012VideoPlanInfo.ValueBean.SwtichBean swtichBean : swtichBeans) {

                        if (swtichBean.getStream() == 0) {
                            swtichBean.setRecord_state(i);
                        }
                    }
                }
            }
        }

        // Same conversion for the sub stream, applied to entries whose stream is 1.
        for (int i = 0; i < subRadioButtons.length; i++) {

            RadioButton radioButton = subRadioButtons[i];
            if (radioButton.isChecked()) {
                List<Um1012VideoPlanInfo.ValueBean.SwtichBean> swtichBeans = planValue.getSwtich();
                if (swtichBeans != null && swtichBeans.size() != 0) {

                    for (Um1012VideoPlanInfo.ValueBean.SwtichBean swtichBean : swtichBeans) {

                        if (swtichBean.getStream() == 1) {
                            swtichBean.setRecord_state(i);
                        }
                    }
                }
            }
        }

        // The device call runs off the main thread, and its outcome comes back only through
        // resultHandler.
        new Thread() {

            @Override
            public void run() {

                if (!TextUtils.isEmpty(currentId)) {
                    DeviceClient client = application.getDeviceClient();
                    Um1012VideoPlanInfo inputVideoPlan = new Um1012VideoPlanInfo();
                    // The operation and request type values are fixed. The value field carries the
                    // whole plan, all weeks and both stream switches.
                    inputVideoPlan.setOperation(106);
                    inputVideoPlan.setRequest_Type(1);
                    inputVideoPlan.setValue(planValue);

                    Gson mapper = new Gson();
                    // The request is serialized with Gson, and getBytes encodes it in the platform
                    // default charset.
                    String inputJson = mapper.toJson(inputVideoPlan);
                    // 66051: 设备自定义命令号
                    DevResponse response = client.callCustomFunc(currentId, 66051, inputJson.getBytes());
                    // Success needs both a response whose ret is not -1 and a parsed body whose
                    // result is 1. A JSONException leaves outJsonBean null, which counts as
                    // failure.
                    if (response != null && response.ret != -1) {
                        Um1012VideoPlanInfo outJsonBean = null;
                        try {
                            outJsonBean = JSON.parseObject(response.responseJson, Um1012VideoPlanInfo.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (outJsonBean != null && outJsonBean.getResult() == 1) {
                            resultHandler.sendEmptyMessage(MSG_SAVE_SUCCESS);
                        } else {
                            resultHandler.sendEmptyMessage(MSG_SAVE_FAILED);
                        }
                    } else {
                        resultHandler.sendEmptyMessage(MSG_SAVE_FAILED);
                    }
                }
                super.run();
            }
        }.start();
    }

    /**
     * @param requestCode ActivityRequestCode
     * @param planValue 要保存或编辑的计划
     * @param currentId 设备ID
     */
    public static void launch(Activity context, int requestCode, Um1012VideoPlanInfo.ValueBean planValue, String currentId) {
        // The extra keys must match the ones initData reads back. The plan must be parcelable to
        // travel in the intent.
        Intent intent = new Intent(context, AcUm1012EditVideoPlanActivity.class);
        intent.putExtra("VIDEO_PLAN_VALUE", planValue);
        intent.putExtra("currentId", currentId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData() {
        super.initData();

        // planValue and currentId are read before initViews and refreshView, because refreshView
        // draws from planValue.
        application = (AcUm1012Application) getApplicationContext();
        loadingDialog = new LoadingDialog(this);

        weekNames = getResources().getStringArray(R.array.weeks);

        planValue = getIntent().getParcelableExtra("VIDEO_PLAN_VALUE");
        currentId = getIntent().getStringExtra("currentId");

        initViews();
        refreshView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, so the plan stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_WEEK_SELECT:

                    Um1012SingleSelectBean weekBean = data.getParcelableExtra("SelectWeek");

                    // The picker's value becomes selectedWeek. It indexes weekNames and is matched
                    // against each week_sect entry's week field.
                    selectedWeek = weekBean.getIntValue();
                    refreshView();
                    break;

                case REQUEST_TIME_SELECT: // 计划的开始时间

                    // Missing extras default to 0.
                    int startTime = data.getIntExtra("startTime", 0);
                    int endTime = data.getIntExtra("endTime", 0);
                    int position = data.getIntExtra("position", 0);

                    // The entry is found by list position: week_sect element selectedWeek, then
                    // schedule row position.
                    Um1012VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean bean =
                            this.planValue.getPlan().getWeek_sect().get(selectedWeek).getSchedule().get(position);
                    bean.setStart_time(startTime);    // 开始时间
                    bean.setEnd_time(endTime);          //  结束时间

                    refreshView();

                    break;

                case REQUEST_COPY_WEEKS:

                    ArrayList<Um1012MultipleSelectBean> copyList =
                            data.getParcelableArrayListExtra("SelectWeeks");

                    for (int i = 0; i < copyList.size(); i++) {
                        // Each chosen week index addresses week_sect by position and receives its
                        // own copy of the selected week's schedule. The selected week keeps its rows,
                        // which the adapter shows and edits.
                        if (copyList.get(i).getIntValue() == selectedWeek) continue;
                        // Serializing the selected week's schedule with fastjson and parsing it
                        // back creates new ScheduleBean objects. Later edits to one week therefore
                        // leave the copied weeks untouched.
                        planValue.getPlan().getWeek_sect().get(copyList.get(i).getIntValue()).setSchedule(JSON.parseArray(JSON.toJSONString(
                                planValue.getPlan().getWeek_sect().get(selectedWeek).getSchedule()), Um1012VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean.class));
                    }

                    // The toast appears even when the list was empty or held only the selected
                    // week.
                    ToastUtil.show(this, R.string.cs_opy_succeed);

                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.id__menu_btn1:
                savePlan();
                break;

            case R.id.id__back_btn:
                finish();
                break;

            case R.id.id__ll_week:
                AcUm1012SelectWeekActivity.launch(this, REQUEST_WEEK_SELECT);
                break;

            case R.id.id__ll_copy:
                AcUm1012SelectWeeksActivity.launch(this, REQUEST_COPY_WEEKS);

                break;
            default:
                break;
        }
    }

    public void refreshView() {

        // selectedWeek must be a valid index into weekNames, or this throws.
        weekText.setText(weekNames[selectedWeek]);

        List<Um1012VideoPlanInfo.ValueBean.SwtichBean> swtich = this.planValue.getSwtich();
        if (swtich != null && swtich.size() != 0) {
            for (Um1012VideoPlanInfo.ValueBean.SwtichBean swtichBean : swtich) {

                // Stream 0 is the main stream and 1 the sub stream. A layout is shown only when an
                // entry for its stream exists, and entries with other stream values are skipped.
                if (swtichBean.getStream() == 0) {

                    mainStreamLayout.setVisibility(View.VISIBLE);

                    // 勾选相应项
                    try {
                        // A record_state outside 0 to 2 throws ArrayIndexOutOfBoundsException,
                        // which is caught, so the radio group keeps whatever was checked before.
                        mainRadioButtons[swtichBean.getRecord_state()].setChecked(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (swtichBean.getStream() == 1) {

                    subStreamLayout.setVisibility(View.VISIBLE);

                    try {
                        subRadioButtons[swtichBean.getRecord_state()].setChecked(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The rows shown are those of the entry whose week field equals selectedWeek. If none
        // matches, the list keeps its previous rows.
        for (Um1012VideoPlanInfo.ValueBean.PlanBean.WeekSectBean bean : this.planValue.getPlan().getWeek_sect()) {
            if (bean.getWeek() == this.selectedWeek) {
                planAdapter.replaceData(bean.getSchedule());
            }
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every view id looked up in initViews.
        return R.layout.um1012_activity_edit_video_plan;
    }
}
