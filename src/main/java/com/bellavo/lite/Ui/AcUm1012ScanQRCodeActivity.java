/*
 * Acts as a pass-through screen. On first creation it starts a QR scan with a custom capture
 * screen. When the scan returns, it tries to read the contents as JSON and take the umid, falling
 * back to the raw text, then opens the add-device screen and closes itself. A cancelled scan only
 * closes it.
 */
package com.bellavo.lite.Ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.UmCore.Base.AcUm1012CommonActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012AddDeviceActivity;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.meyetech.umeye.android.R;

import core.device.util.JsonHelper;
import core.ui.common.bean.ScanDeviceInfo;

/**
 * The device list's scan button: scans a device QR code with the capture screen and opens the
 * add-device screen with the scanned id (a bare id, or the umid of a JSON code).
 */
public class AcUm1012ScanQRCodeActivity extends AcUm1012CommonActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AcUm1012ScanQRCodeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_scan_qrcode;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A restored instance skips this, so a recreation does not start a second scan on top of
        // the first.
        if (savedInstanceState == null) {
            // The capture screen returns its result to onActivityResult, where IntentIntegrator
            // decodes it.
            new IntentIntegrator(this)
                    .setCaptureActivity(AcUm1012CustomCaptureActivity.class)
                    .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                    .setPrompt("")
                    .setBeepEnabled(true)
                    .initiateScan();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A null result or null contents means the scan was cancelled or the result was not from
        // this scan; nothing is launched then.
        if (result != null && result.getContents() != null) {
            String umid = result.getContents();
            try {
                // If the text fails to parse as JSON, the exception is swallowed and the raw
                // scanned text is used as the id.
                umid = JsonHelper.getInstance().fromJson(umid, ScanDeviceInfo.class).getUmid();
            } catch (Exception e) {
                // a bare id
            }
            AcUm1012AddDeviceActivity.launchWithUmid(this, umid);
        }
        // Finishes on every result, cancel included, so this blank screen never stays on the
        // stack.
        finish();
    }
}
