/*
 * Carries the action and the Wi-Fi name and password from start() through its extras. When the
 * next button is pressed, it opens the matching second setup step with them. The action decides
 * the path: hotspot setup, QR setup, or neither for any other value.
 */
package com.bellavo.lite.Ui.dvr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

/**
 * Asks the user to get the device ready, then goes on with the Wi-Fi entered before: the hotspot
 * setup ("ACTION_AP_SET") or the QR code setup ("ACTION_QR_SET").
 */
public class AcUm1012DevPrepareActivity extends AcUm1012WithBackActivity {
    public static final String ACTION_AP_SET = "ACTION_AP_SET";
    public static final String ACTION_QR_SET = "ACTION_QR_SET";

    private String action;
    private String ssid;
    private String pwd;

    public static void start(Context context, String action, String ssid, String pwd) {
        Intent intent = new Intent(context, AcUm1012DevPrepareActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("wifiSSid", ssid);
        intent.putExtra("wifiPwd", pwd);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_dev_prepare;
    }

    @Override
    public boolean initIntent(Intent intent) {
        action = intent.getStringExtra("action");
        ssid = intent.getStringExtra("wifiSSid");
        pwd = intent.getStringExtra("wifiPwd");
        // Null extras are stored as null. The base class still decides whether the intent is
        // accepted.
        return super.initIntent(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        findViewById(R.id.id__bt_prepare_next).setOnClickListener(v -> {
            if (ACTION_AP_SET.equals(action)) {
                AcUm1012APSet2Activity.startForWifi(this, ssid, pwd);
            } else if (ACTION_QR_SET.equals(action)) {
                // The QR step gets null as its first argument; only the Wi-Fi credentials are
                // passed on.
                AcUm1012QRSet2Activity.launch(this, null, ssid, pwd);
            }
            // Finishes even when the action matched neither constant, so this screen is always
            // closed by the button.
            finish();
        });
    }
}
