package com.bellavo.lite.Ui.dvr;

import android.os.Bundle;
import android.widget.TextView;

import com.UmCore.View.Um1012PlayNode;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

/**
 * A device settings page opened from the settings hub: titled for the device (extra "deviceName"
 * or "title", else the node whose connection is "currentId") and for its channel ("dev_ch_no")
 * when one is given.
 */
public abstract class AcUm1012DevicePageActivity extends AcUm1012WithBackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_device_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        String name = getIntent().getStringExtra("deviceName");
        if (name == null) {
            name = getIntent().getStringExtra("title");
        }
        if (name == null) {
            name = String.valueOf(getTitle());
            // Opened with only the device's connection ("currentId"): titled for that device too.
            String currentId = getIntent().getStringExtra("currentId");
            for (Um1012PlayNode node : ((AcUm1012Application) getApplicationContext()).getPlayNodes()) {
                if (currentId != null && currentId.equals(node.getConnParams())) {
                    name = node.getName() + " " + name;
                    break;
                }
            }
        }
        if (getIntent().hasExtra("dev_ch_no")) {
            name += " CH" + (getIntent().getIntExtra("dev_ch_no", 0) + 1);
        }
        ((TextView) findViewById(R.id.id__tv_title)).setText(name);
    }
}
