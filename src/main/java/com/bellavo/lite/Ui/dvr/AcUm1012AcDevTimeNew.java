/*
 * Shows and edits a device's clock settings (time zone, check-time type, device time and NTP
 * server) by calling a custom function on the device through the application's DeviceClient.
 * initData sets up the formatter and views, then requestDeviceTime reads the settings on a worker
 * thread and posts them to the handler, which stores them in timeValue and fills the screen
 * through showTimeValue. The picker screens and the inline time wheel change timeValue and
 * selectedSrv in place. The menu button sends those values back with saveDeviceTime, and a
 * successful write closes the screen. The edit paths dereference timeValue, so it has to arrive
 * from the read first.
 */
package com.bellavo.lite.Ui.dvr;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.DbModel.Um1012SingleSelectBean;
import com.bellavo.lite.Json.Um1012DevTimeModify;
import com.bellavo.lite.Json.Um1012DevTimeRep;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;
import com.bellavo.lite.Widget.Um1012TimePickerView;

import app.device.client.DeviceClient;
import com.core.common.log.LogUtils;
import core.device.util.JsonHelper;
import app.common.dialog.LoadingDialog;
import core.base.util.DateFormatUtils;
import app.common.toast.ToastUtil;
import lib.widget.picker.time.TimeWheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AcUm1012AcDevTimeNew extends AcUm1012WithBackActivity implements View.OnClickListener {


    /**
     * Request codes passed to the selection activities and matched again in onActivityResult to
     * tell which result came back.
     */
    public static final int REQUEST_CHECK_TIME_TYPE = 101;
    public static final int REQUEST_TIME_ZONE = 102;
    public static final int REQUEST_NTP_SERVER = 103;

    /**
     * Message codes the worker threads send to handler so that results are shown on the thread
     * that owns the views.
     */
    private static final int MSG_MODIFY_SUCCESS = 0;
    private static final int MSG_MODIFY_FAILED = 1;
    private static final int MSG_GET_FAILED = 2;
    private static final int MSG_SPARE = 3;
    private static final int MSG_GET_SUCCESS = 4;
    private TextView tvDeviceTime, tvCheckTimeType, tvTimeZone, tvNtpServer;
    private String currentId;
    private String[] checkTimeTypes;
    private LoadingDialog loadingDialog;

    private AcUm1012Application app;

    /**
     * Settings read from the device. Every editor writes into this object, and saveDeviceTime
     * builds the write request from it.
     */
    private Um1012DevTimeRep.ValueBean timeValue;

    /**
     * Shared by the time wheel's parse and showTimeValue's formatting. showTimeValue resets its
     * zone to the device's zone, so a picked wall-clock time is read in that zone.
     */
    private SimpleDateFormat dateFormat;

    private LinearLayout llDeviceTime, llNtpServer, llTimeZone;

    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    private Um1012TimePickerView timePickerView;

    @Override
    public void initData() {
        super.initData();
        //获取全局Application实例以及当前设备Id，用于向设备调用自定义函数
        app = (AcUm1012Application) this.getApplicationContext();
        currentId = getIntent().getStringExtra("currentId");
        checkTimeTypes = getResources().getStringArray(R.array.check_time_types);
        // The pattern must match the string built in onTimeSelected, or parse throws
        // ParseException and the pick is dropped.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Starts in the phone's zone and is replaced once the device's zone is known.
        dateFormat.setTimeZone(TimeZone.getTimeZone(DateFormatUtils.getTimeZoneId()));
        initViews();
        requestDeviceTime();
    }

    //初始化控件
    private void initViews() {
        //用于显示加载情景
        loadingDialog = new LoadingDialog(this);
        tvTimeZone = findViewById(R.id.id__tv_time_zone);
        tvCheckTimeType = findViewById(R.id.id__tv_check_time_type);
        tvDeviceTime = findViewById(R.id.id__tv_device_time);
        tvNtpServer = findViewById(R.id.id__tv_NTP_server);
        llNtpServer = findViewById(R.id.id__ll_NTP_server);
        llDeviceTime = findViewById(R.id.id__ll_device_time);
        llTimeZone = findViewById(R.id.id__ll_time_zone);


        findViewById(R.id.id__menu_btn1).setOnClickListener(this);
        findViewById(R.id.id__ll_time_zone).setOnClickListener(this);

        findViewById(R.id.id__ll_check_time_type).setOnClickListener(this);
        findViewById(R.id.id__ll_device_time).setOnClickListener(this);
        findViewById(R.id.id__ll_NTP_server).setOnClickListener(this);

        timePickerView = findViewById(R.id.id__time_picker);
        timePickerView.setmCallBack(new TimeWheelView.TimeCallBack() {
            @Override
            public void onTimeSelected(int year, int month, int date, int hour, int minute) {
                // Pads each field to two digits to fit "yyyy-MM-dd HH:mm". For example, month 3,
                // date 7, hour 9 and minute 5 give "-03-07 09:05" after the year.
                String stringTime = year + "-" +
                        String.format("%02d", month) + "-" +
                        String.format("%02d", date) + " " +
                        String.format("%02d", hour) + ":" +
                        String.format("%02d", minute);
                Date t = null;
                try {
                    t = dateFormat.parse(stringTime);
                    LogUtils.log("date.getTime():  " + t.getTime());
                    // The device takes seconds. Milliseconds are divided by 1000 with the
                    // remainder dropped, so 123456 ms is stored as "123".
                    timeValue.setTime_stamp("" + t.getTime() / 1000);
                    showTimeValue(timeValue);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //选择时区、检测时间类型、选择NTP_server后回调函数
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CHECK_TIME_TYPE) {
                Um1012SingleSelectBean obj = data.getParcelableExtra("SelectCheckTimeType");
                int value = obj.getIntValue();
                timeValue.setTime_type(value);
                showTimeValue(timeValue);
            }else if (requestCode == REQUEST_NTP_SERVER) {
                Um1012SingleSelectBean obj = data.getParcelableExtra("SelectNTPServer");
                // selectedSrv is the first entry of timeValue's srv_list itself, so this edits
                // that list entry. A later showTimeValue picks the same object again and keeps the
                // edit.
                if (selectedSrv != null) {
                    selectedSrv.setSrv_addr(obj.getStringValue());
                    selectedSrv.setSrv_port(obj.getIntValue());
                    tvNtpServer.setText(selectedSrv.getSrv_addr() + ":" + selectedSrv.getSrv_port());
                }
            } else if (requestCode == REQUEST_TIME_ZONE) {
                Um1012SingleSelectBean obj = data.getParcelableExtra("SelectTimeZone");
                String value = obj.getStringValue();
                timeValue.setTime_zone(value);
                showTimeValue(timeValue);
            }
        }
    }

    private Um1012DevTimeRep.ValueBean.SrvListBean selectedSrv;

    //保存设备时间信息
    private void saveDeviceTime() {
        loadingDialog.show();
        new Thread() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(currentId)) {
                    String inputJson;
                    DevResponse retJson;
                    //设置发送数据
                    DeviceClient deviceApi = app.getDeviceClient();
                    Um1012DevTimeModify requestTime = new Um1012DevTimeModify();
                    // Operation and function code are the same as in requestDeviceTime. Only
                    // Request_Type differs: 1 here and 0 for the read.
                    requestTime.setOperation(12);
                    requestTime.setRequest_Type(1);
                    Um1012DevTimeModify.ValueBean value = new Um1012DevTimeModify.ValueBean();
                    value.setTime_zone(timeValue.getTime_zone());

                    value.setTime_stamp(timeValue.getTime_stamp());
                    // A time_type of 0 is never sent; it is replaced by 1.
                    if (timeValue.getTime_type() == 0) {
                        value.setTime_type(1);
                    } else {
                        value.setTime_type(timeValue.getTime_type());
                    }
                    // Server fields are left unset when the device reported no server list.
                    if (selectedSrv != null) {
                        value.setSrv_addr(selectedSrv.getSrv_addr());
                        value.setSrv_port(selectedSrv.getSrv_port());
                    }

                    requestTime.setValue(value);
                    inputJson = JsonHelper.getInstance().toJson(requestTime);
                    retJson = deviceApi.callCustomFunc(currentId, 66051, inputJson.getBytes());
                    //处理返回
                    if (retJson == null || retJson.ret == -1) {
                        handler.sendEmptyMessage(MSG_MODIFY_FAILED);
                        return;
                    }

                    final Um1012DevTimeRep respTime = JSON.parseObject(retJson.responseJson, Um1012DevTimeRep.class);
                    if (respTime == null || respTime.getResult() != 1) {
                        handler.sendEmptyMessage(MSG_MODIFY_FAILED);
                    } else {
                        handler.sendEmptyMessage(MSG_MODIFY_SUCCESS);
                    }
                }
                super.run();
            }
        }.start();
    }


    //获取设备时间信息
    private void requestDeviceTime() {
        loadingDialog.show();
        new Thread() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(currentId)) {
                    String inputJson;
                    DevResponse retJson;
                    //设置发送数据
                    DeviceClient deviceApi = app.getDeviceClient();
                    JSONObject requestJson = new JSONObject();
                    requestJson.put("Operation", 12);
                    requestJson.put("Request_Type", 0);
                    inputJson = requestJson.toString();
                    retJson = deviceApi.callCustomFunc(currentId, 66051, inputJson.getBytes());
                    //处理返回
                    if (retJson == null || retJson.ret == -1) {
                        handler.sendEmptyMessage(MSG_GET_FAILED);
                        return;
                    }

                    final Um1012DevTimeRep timeRep = JSON.parseObject(retJson.responseJson, Um1012DevTimeRep.class);
                    if (timeRep == null || timeRep.getResult() != 1) {
                        handler.sendEmptyMessage(MSG_GET_FAILED);
                    } else {
                        // Message.obtain reuses a pooled Message with handler as target, what set
                        // to MSG_GET_SUCCESS and the ValueBean attached as obj.
                        Message message = Message.obtain(handler, MSG_GET_SUCCESS, timeRep.getValue());
                        handler.sendMessage(message);
                    }
                }
                super.run();
            }
        }.start();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            loadingDialog.dismiss();
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GET_SUCCESS://获取成功后设置初始值
                    timeValue = (Um1012DevTimeRep.ValueBean) msg.obj;
                    showTimeValue(timeValue);
                    break;
                case MSG_MODIFY_SUCCESS:
                    ToastUtil.show(AcUm1012AcDevTimeNew.this, R.string.modify_s_success);
                    // With no break here, control falls into the MSG_SPARE case, whose break ends
                    // the switch.
                    finish();
                case MSG_SPARE:
                    break;
                case MSG_GET_FAILED:
                    ToastUtil.show(AcUm1012AcDevTimeNew.this, R.string.s_get_failed);
                    finish();
                    break;
                case MSG_MODIFY_FAILED:
                    ToastUtil.show(AcUm1012AcDevTimeNew.this, R.string.modify_s_failed);
                    break;
            }
        }
    };

    //刷新界面中时区、时间类型、设备时间以及NTP_server的设置情况
    private void showTimeValue(Um1012DevTimeRep.ValueBean timeValue) {
        if (timeValue == null) {
            return;
        }
        try {
            String timeZone;
            if (TextUtils.isEmpty(timeValue.getTime_zone())) {
                timeZone = DateFormatUtils.getTimeZoneId();
                tvTimeZone.setText(timeZone);
                timeValue.setTime_zone(timeZone);
            } else {
                timeZone = timeValue.getTime_zone();
                tvTimeZone.setText(timeValue.getTime_zone());
            }
            dateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));

            if (timeValue.getTime_type() > 0) {
                // Types start at 1 while the array starts at 0: type 1 shows entry 0 and type 2
                // shows entry 1. Type 0 hides the row instead.
                tvCheckTimeType.setText(checkTimeTypes[timeValue.getTime_type() - 1]);
            } else {
                findViewById(R.id.id__ll_check_time_type).setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(timeValue.getTime_stamp())) {
                long currentTime = System.currentTimeMillis();
                Date date = new Date(currentTime);
                String showTime = dateFormat.format(date);
                tvDeviceTime.setText(showTime);
                timeValue.setTime_stamp(String.valueOf(currentTime / 1000));
            } else {
                // The stored seconds are multiplied back to milliseconds for Date. A non-numeric
                // value throws NumberFormatException, which the catch below absorbs, so the
                // remaining fields are not shown.
                Date date = new Date(Long.parseLong(timeValue.getTime_stamp()) * 1000);
                String showTime = dateFormat.format(date);
                tvDeviceTime.setText(showTime);
            }

            updateTimeTypeVisibility(timeValue.getTime_type());

            List<Um1012DevTimeRep.ValueBean.SrvListBean> srvList = timeValue.getSrv_list();
            // Only the first server in the list is shown and edited.
            if (srvList != null && srvList.size() > 0) {
                selectedSrv = srvList.get(0);
                tvNtpServer.setText(selectedSrv.getSrv_addr() + ":" + selectedSrv.getSrv_port());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //根据时间类型切换NTP服务器、设备时间与时区的显示
    private void updateTimeTypeVisibility(int timeType) {
        if (timeType == 2) {
            llNtpServer.setVisibility(View.VISIBLE);
            llDeviceTime.setVisibility(View.GONE);
        } else if (timeType == 1) {
            llNtpServer.setVisibility(View.GONE);
            llDeviceTime.setVisibility(View.VISIBLE);
        } else {
            llNtpServer.setVisibility(View.GONE);
            llDeviceTime.setVisibility(View.VISIBLE);
            llTimeZone.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_ac_dev_time_new_device;
    }

    @Override
    public void onClick(View view) {
        // Each row opens its own editor. The NTP picker gets the device's server list to choose
        // from, and the device time row only reveals the inline wheel.
        switch (view.getId()) {
            case R.id.id__menu_btn1:
                //保存数据到设备
                saveDeviceTime();
                break;
            case R.id.id__ll_time_zone:
                //选择时区
                AcUm1012SelectTimeZoneActivity.startForResult(this, REQUEST_TIME_ZONE);
                break;
            case R.id.id__ll_check_time_type:
                //检测时间类型
                AcUm1012SelectCheckTimeTypesActivity.startForResult(this, REQUEST_CHECK_TIME_TYPE);
                break;
            case R.id.id__ll_device_time:
                //选择时间
                timePickerView.setVisibility(View.VISIBLE);
                break;

            case R.id.id__ll_NTP_server:
                AcUm1012SelectNTPServerActivity.startForResult(this, REQUEST_NTP_SERVER, timeValue.getSrv_list());
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (timePickerView.getVisibility() == View.VISIBLE) {
            timePickerView.setVisibility(View.GONE);
            return true;
        }
        return super.onTouchEvent(event);
    }


}
