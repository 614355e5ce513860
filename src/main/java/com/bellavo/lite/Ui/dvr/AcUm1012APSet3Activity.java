/*
 * After the device has received its Wi-Fi settings, binds the token with the cloud, then sends a
 * device request and opens the add-device screen. initView schedules showStepOne after 2 s, and
 * showStepTwo follows 2 s later and starts the polling thread. pollBindToken posts one bindToken
 * request at a time to the main thread until a response lists a device, 50 requests have been
 * sent, or the activity is destroyed. unbindDevice then runs on the main thread. On success it
 * shows steps 3 and 4 and opens AcUm1012AddAPDevActivity; otherwise it toasts and finishes. The
 * volatile flags configSent, tokenFound and destroyed are shared between the polling thread and
 * the main thread.
 */
package com.bellavo.lite.Ui.dvr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;

import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.UmCore.View.QueryToken;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import common.app.util.Logger;
import com.meyetech.umeye.android.R;
import common.sdk.cloud.api.CloudApiClient;
import com.stream.SLinkLibProtocol;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AcUm1012APSet3Activity extends AcUm1012WithBackActivity {
    public AcUm1012Application application;
    public Handler handler;
    public int retryCount;

    @BindView(R.id.id__gif_config_device)
    public ImageView um1012gif_config_device;
    private String token;
    private ExecutorService executor;
    /**
     * True while a bind request is outstanding. The polling thread sets it and the response
     * handler clears it, which keeps requests one at a time.
     */
    public volatile boolean configSent = false;
    /**
     * Set once a bind response lists at least one entry; this ends polling.
     */
    public volatile boolean tokenFound = false;
    /**
     * Set in onDestroy. Each delayed step and the polling loop check it before doing more.
     */
    public volatile boolean destroyed = false;

    @BindViews(value = {R.id.tv_step1, R.id.tv_step2, R.id.tv_step3, R.id.tv_step4})
    public List<TextView> tv_steps;
    public QueryToken queryToken;

    @SuppressLint("HandlerLeak")
    private void bindToken(String token) {
        CloudApiClient cloudApiClient = CloudApiClient.getInstance();
        // JSON.toJSONString quotes and escapes the token inside the hand-built body.
        String sendCloudJsonStr = "{ " + "\"token\":" + JSON.toJSONString(token) + "}";
        Logger.log("checkToken sendCloudJsonStr");
        cloudApiClient.sendRequest("1.0.1", "/iot/uid/token/bind", sendCloudJsonStr, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseNewBaseDictionary response = (ResponseNewBaseDictionary) msg.obj;
                // Cleared for every response, failures included, so the polling thread can send
                // the next request.
                configSent = false;
                if (response != null && response.code == 200 && !TextUtils.isEmpty(response.data.toString())) {
                    List<QueryToken> devices;
                    try {
                        // Only the first parsed entry is kept. A parse error leaves tokenFound
                        // false and polling goes on.
                        devices = JSON.parseArray(response.data.toString(), QueryToken.class);
                        if (devices != null && devices.size() > 0) {
                            tokenFound = true;
                            queryToken = devices.get(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Shown for each failed response while polling continues.
                    showToast(R.string.s_connect_fail);
                }
            }
        });
    }

    private void requestBindToken() {
        bindToken(token);
    }

    private void unbindDevice() {
        if (destroyed) {
            return;
        }
        // With destroyed excluded above, tokenFound is false here only after 50 requests without a
        // listed device.
        if (tokenFound && queryToken != null) {
            tv_steps.get(2).setVisibility(View.VISIBLE);
            CloudApiClient.getInstance().sendDeviceRequest("15", queryToken.uid, queryToken.pk, "", SLinkLibProtocol.GetRsaPublicKey(), new Handler() {

                @Override
                public void handleMessage(@NonNull Message msg) {
                    ResponseCommon result = (ResponseCommon) msg.obj;
                    if (result == null || result.h == null) {
                        showToast(getString(R.string.s_get_failed));
                        Logger.log("解除绑定失败! error=" + msg.what);
                        finish();
                    } else {
                        // e == 200 is the only success. Any other code, or a missing header,
                        // toasts and finishes.
                        if (result.h.e == 200) {
                            tv_steps.get(3).setVisibility(View.VISIBLE);
                            // Runs one second later, so step 4 is visible before the add-device
                            // screen opens.
                            handler.postDelayed(this::openAddApDevice, 1000);
                        } else {
                            showToast(getString(R.string.s_get_failed));
                            Logger.log("解除绑定失败!code=" + result.h.e);
                            finish();
                        }
                    }
                    super.handleMessage(msg);
                }

                private void openAddApDevice() {
                    if (!destroyed) {
                        AcUm1012AddAPDevActivity.start(AcUm1012APSet3Activity.this, queryToken);
                        finish();
                    }
                }
            });
        } else {
            showToast(getString(R.string.set_net_failed));
            finish();

        }
    }

    @SuppressLint("HandlerLeak")
    private void startPollingThread() {
        // Called once, from showStepTwo. The executor is shut down in onDestroy.
        executor = Executors.newSingleThreadExecutor();
        executor.execute(this::pollBindToken);
    }

    private void pollBindToken() {
        int retries = 0;
        try {
            // Sends at most 50 requests, one at a time. While a response is pending the thread
            // sleeps 2 s between checks, also after the 50th request.
            while (!destroyed && !tokenFound && (retries != 50 || configSent)) {
                if (!configSent) {
                    configSent = true;
                    // bindToken creates its response Handler on the calling thread, so it must run
                    // on the main thread, which has a looper.
                    runOnUiThread(this::requestBindToken);
                    retries += 1;
                } else {
                    Thread.sleep(2000);
                }
            }
            // Also reached when the loop ends because the activity was destroyed; unbindDevice
            // returns at once in that case.
            runOnUiThread(this::unbindDevice);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void showStepOne() {
        if (destroyed) {
            return;
        }
        tv_steps.get(0).setVisibility(View.VISIBLE);
        // Timeline from initView: step 1 appears at about 2 s and step 2, with polling, at about 4
        // s.
        handler.postDelayed(this::showStepTwo, 2000);
    }

    private void showStepTwo() {
        if (destroyed) {
            return;
        }
        tv_steps.get(1).setVisibility(View.VISIBLE);
        startPollingThread();
    }

    public static void startWithToken(Context context, String token) {
        Intent intent = new Intent(context, AcUm1012APSet3Activity.class);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        application = (AcUm1012Application) getApplicationContext();
        Glide.with(getActivity()).load(R.drawable.um1012_configuring_device).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(10);
                }
                return false;
            }
        }).into(um1012gif_config_device);
    }

    @Override
    public void onDestroy() {
        // Set first so posted steps and the polling loop see it. shutdown does not interrupt a
        // sleep, so the loop exits at its next check, within 2 s.
        destroyed = true;
        super.onDestroy();
        if (executor != null) {
            executor.shutdown();
        }
    }

    @Override
    public boolean initIntent(Intent intent) {
        token = getIntent().getStringExtra("token");
        return super.initIntent(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        handler = new Handler();
        handler.postDelayed(this::showStepOne, 2000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_apset3;
    }
}
