/*
 * Shows the chosen device channel and, when the pay button is pressed, asks PayClient to buy cloud
 * storage for it. The result is shown both in a status line and in a toast. The channel is stored
 * 0-based and shown 1-based, so channel 0 reads as CH1.
 */
package com.bellavo.lite.Ui.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bellavo.lite.Ui.AcUm1012WithBackActivity;
import com.meyetech.umeye.android.R;

import common.sdk.pay.PayClient;

/**
 * Buys cloud storage for one channel of a device (extras "umid", "name", "channel").
 */
public class AcUm1012PayYunServiceActivity extends AcUm1012WithBackActivity {

    private String umid;
    private String name;
    private int channel;

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_pay_yun_service;
    }

    @Override
    public boolean initIntent(Intent intent) {
        umid = intent.getStringExtra("umid");
        name = intent.getStringExtra("name");
        channel = intent.getIntExtra("channel", 0);
        // Only a missing umid makes this return false. A missing channel falls back to 0.
        return umid != null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ((TextView) findViewById(R.id.id__tv_pay_device)).setText(name + " (" + umid + ") CH" + (channel + 1));
        findViewById(R.id.id__bt_pay).setOnClickListener(v -> {
            // The boolean result picks both texts below: when unpaid, the status reads not bought
            // and the toast reads unpaid.
            boolean paid = PayClient.buyCloudStorage(umid, channel);
            ((TextView) findViewById(R.id.id__tv_pay_status)).setText(paid ? R.string.home_s_cloud_bought : R.string.home_s_cloud_not_bought);
            showToast(paid ? R.string.home_s_cloud_bought : R.string.home_s_pay_unpaid);
        });
    }
}
