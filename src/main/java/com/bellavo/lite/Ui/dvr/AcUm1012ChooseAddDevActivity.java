package com.bellavo.lite.Ui.dvr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

/**
 * Lets the user pick how to add a device: by id or IP, by hotspot setup or by QR code Wi-Fi setup.
 */
public class AcUm1012ChooseAddDevActivity extends AcUm1012WithBackActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AcUm1012ChooseAddDevActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_choose_add_dev;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        findViewById(R.id.id__bt_add_by_id).setOnClickListener(v -> AcUm1012AddDeviceActivity.launch(this));
        findViewById(R.id.id__bt_add_by_ap).setOnClickListener(v -> AcUm1012APSet1Activity.start(this));
        findViewById(R.id.id__bt_add_by_qr).setOnClickListener(v -> AcUm1012QRSet1Activity.launch(this));
    }
}
