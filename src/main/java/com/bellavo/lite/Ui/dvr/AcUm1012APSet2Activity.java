/*
 * Sends a Wi-Fi SSID and password to a device reached over its own access point, then hands a
 * token on to the wait screen. onResume starts a background thread that checks the phone's current
 * SSID once a second. When that SSID contains apSsidTag, the thread posts MSG_START_SET to
 * handler, which calls startSetWifi on the main thread. startSetWifi passes setWifiOnDevice to
 * TaskExecutor, and the worker reports back through handler with either MSG_SUCCESS and a token or
 * MSG_FAIL. The button only opens the system Wi-Fi settings after a confirm dialog; the network
 * switch is picked up by a fresh checker thread when the activity resumes.
 */
package com.bellavo.lite.Ui.dvr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.web.response.DevItemInfo;
import com.appcore.ui.wifi.TokenUtil;
import common.wifi.config.util.WifiHelper;
import com.common.dialog.ConfirmDialog;
import app.common.toast.ToastUtil;
import common.app.util.LogRecorder;
import com.common.util.TaskExecutor;
import com.meyetech.umeye.android.R;
import common.sdk.cloud.api.CloudApiClient;
import common.config.app.settings.AppConfig;
import app.device.client.DeviceClient;
import com.bellavo.lite.Json.DevSetWifiReq;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import java.security.SecureRandom;
import java.util.Locale;

public class AcUm1012APSet2Activity extends AcUm1012WithBackActivity {
    @BindView(R.id.id__tv_current_wifi)
    public TextView tv_current_wifium1012;
    /**
     * Message codes for handler. Only MSG_SUCCESS carries data: the token string in msg.obj.
     */
    private static final int MSG_SUCCESS = 0;
    private static final int MSG_FAIL = 1;
    private static final int MSG_START_SET = 2;
    /**
     * Substring the current SSID must contain before the checker thread triggers the Wi-Fi set.
     */
    public static final String apSsidTag = "TSAP";
    /**
     * Cleared by onPause, and also by the checker thread itself once it has posted MSG_START_SET.
     * Because of that, one match starts the set at most once per resume. It is volatile because
     * the checker thread reads it.
     */
    public volatile boolean resumed = true;
    /** Counts resumes; a polling thread stops once a later resume has started another. */
    private volatile int pollRound;
    private String ssid;
    private String password;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideLoading();
            switch (msg.what) {
                case MSG_SUCCESS:
                    ToastUtil.show(getActivity(), R.string.wifi_set_successs_);
                    AcUm1012APSetWaitActivity.startWithToken(getActivity(), (String) msg.obj);
                    finish();
                    break;
                case MSG_FAIL:
                    ToastUtil.show(getActivity(), R.string.wifi_set_fails_);
                    break;
                case MSG_START_SET:
                    startSetWifi();
                    break;
            }
        }
    };

    /**
     * Runs on a TaskExecutor thread and reports back only through handler. The cloud session is
     * logged out around the device call and logged back in whatever the result. An exception is
     * printed and reported as failure.
     */
    private void setWifiOnDevice(String password) {
        try {
            // paused is true only while logout runs.
            LogRecorder.paused = true;
            CloudApiClient.getInstance().logout();
            LogRecorder.paused = false;
            DeviceClient deviceClient = new DeviceClient();
            String connectParams = DevItemInfo.toConnectParams(
                    1009,
                    "",
                    AppConfig.apDeviceHost,
                    5800,
                    "APTest",
                    "admin123",
                    0,
                    0,
                    1);
            DevResponse response;
            // A random four-digit id: nextInt gives 0 to 9998, padded with zeros, so a draw of 42
            // becomes "0042". The same id goes into the request and into the token.
            String wifiDevId = String.format(Locale.US, "%04d", new SecureRandom().nextInt(9999));
            DevSetWifiReq wifiReq = new DevSetWifiReq();
            wifiReq.setValue(new DevSetWifiReq.ValueBean(ssid, password, wifiDevId));
            // The call is synchronous on this worker thread, and disconnect follows it whatever
            // the response.
            response = deviceClient.callCustomFunc(connectParams, 66051, wifiReq.toBytes());
            deviceClient.disconnect();
            // The retry resends the same wifiReq bytes, so the device sees the same wifiDevId both
            // times. No response counts as a failed first connection too.
            if (response == null || response.ret == -1) {
                // 首次连接失败时改用 admin 账号重试
                connectParams = DevItemInfo.toConnectParams(
                        1009,
                        "",
                        AppConfig.apDeviceHost,
                        5800,
                        "admin",
                        "admin123",
                        0,
                        0,
                        1);
                response = deviceClient.callCustomFunc(connectParams, 66051, wifiReq.toBytes());
                deviceClient.disconnect();
            }
            // Login runs after both attempts and before the result is reported. The session is
            // therefore restored before the UI moves on.
            LogRecorder.paused = true;
            CloudApiClient.getInstance().login(CloudApiClient.userName, CloudApiClient.password);
            LogRecorder.paused = false;
            // Same test as the retry condition above: a response counts only if it exists and ret
            // is not -1.
            if (response != null && response.ret != -1) {
                String tokenStr = TokenUtil.createToken(ssid, password, wifiDevId);
                handler.sendMessage(
                        Message.obtain(
                                handler,
                                MSG_SUCCESS,
                                1,
                                0,
                                tokenStr));
            } else {
                handler.sendEmptyMessage(MSG_FAIL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Resets paused in case the exception was thrown while logout or login had it set.
            LogRecorder.paused = false;
            handler.sendEmptyMessage(MSG_FAIL);
        }
    }


    /**
     * Puts the extras that initIntent reads back; the key strings must match on both sides.
     */
    public static void startForWifi(Context cxt, String ssid, String password) {
        Intent intent = new Intent(cxt, AcUm1012APSet2Activity.class);
        intent.putExtra("wifiSSid", ssid);
        intent.putExtra("wifiPwd", password);
        cxt.startActivity(intent);
    }


    @Override
    public boolean initIntent(Intent intent) {
        // Reads from getIntent() rather than the intent parameter.
        ssid = getIntent().getStringExtra("wifiSSid");
        password = getIntent().getStringExtra("wifiPwd");
        return super.initIntent(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A missing ssid extra would show as the text "null" appended to the label.
        tv_current_wifium1012.setText(getString(R.string.current_s_wifi) + ssid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_apset2;
    }

    public void startSetWifi() {
        // Copied to a local so the worker gets the value as it was when the set started.
        String password = this.password;
        // With no SSID, a toast is shown and no work starts. The loading view is not shown in this
        // case.
        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.show(this, R.string.wifi_enter_s_ssid);
            return;
        }
        showLoading();
        TaskExecutor.execute(() -> {
            setWifiOnDevice(password);
        });
    }

    @Override
    public void onPause() {
        // Stops the checker thread at its next one-second check.
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        resumed = true;
        // Each resume starts a new checker thread. One from an earlier resume stops once onPause
        // clears resumed or this resume moves pollRound on.
        final int round = ++pollRound;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 每秒检查一次当前 Wi-Fi 是否为设备热点
                try {
                    while (true) {
                        if (!resumed || round != pollRound) {
                            break;
                        }
                        String currentSSid = WifiHelper.getCurrentSsid(getActivity());
                        if (currentSSid.contains(apSsidTag)) {
                            // Cleared before posting so this resume's thread sends MSG_START_SET
                            // only once. It stays cleared until the next onResume.
                            resumed = false;
                            handler.sendEmptyMessage(MSG_START_SET);
                            break;
                        }
                        // Checks about once a second. The loop exits only by a match, by a pause,
                        // or when a newer resume moves pollRound on.
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        super.onResume();
    }

    @OnClick(value = {R.id.id__bt_set_wifi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__bt_set_wifi:
                String content = getString(R.string.AP_set_tip2s_);
                // The dialog has an empty title and cannot be dismissed by tapping outside.
                // Confirm opens the system Wi-Fi settings; cancel does nothing.
                showConfirmDialog("", content, false, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }

    /**
     * Builds a ConfirmDialog that always shows a cancel button, attaches the listener, and shows
     * it under TAG.
     */
    private void showConfirmDialog(String title, String content, boolean cancelable, ConfirmDialog.ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog.Builder().setTitle(title).setMessage(content)
                .setCancelable(cancelable).setShowCancel(true).build();
        dialog.setConfirmListener(listener);
        dialog.show(getSupportFragmentManager(), TAG);
    }
}
