/*
 * Runs a barcode scan screen on a zxing-android-embedded DecoratedBarcodeView, with a flash toggle
 * and a button that switches to another add-device flow. initView creates a CaptureManager from
 * the intent and saved state and starts decoding. onResume, onPause, onDestroy, permission results
 * and state saving are each forwarded to it after the superclass call, so the camera follows the
 * activity lifecycle. Torch state is tracked in flashOn, and only toggleFlash changes it.
 */
package com.bellavo.lite.Ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.dvr.AcUm1012AddDeviceActivity;

import common.app.util.Logger;

public class AcUm1012CustomCaptureActivity extends AcUm1012WithBackActivity {
    @BindView(R.id.id__decoratedBarcodeView)
    public DecoratedBarcodeView um1012barcodeScannerView;
    /**
     * Created in initView. The lifecycle overrides use it without a null check, so they depend on
     * initView having run first.
     */
    private CaptureManager captureHelper;

    @BindView(R.id.id__zxing_viewfinder_view)
    public ViewfinderView um1012viewfinderView;
    @BindView(R.id.um1012_bt_other_add_way)
    public TextView um1012_bt_other_add_way;

    private boolean hasFlash() {

        return getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        captureHelper = new CaptureManager(this, um1012barcodeScannerView);

        // Scan options come from the launching intent and the saved bundle. decode must follow, so
        // the view starts waiting for a single result.
        captureHelper.initializeFromIntent(getIntent(), savedInstanceState);
        captureHelper.decode();

        Logger.info("hasFlash: " + hasFlash());

        // Callers pass hideOtherWay true to remove the switch-flow button. When the extra is
        // absent it defaults to false and the button stays visible.
        if (getIntent().getBooleanExtra("hideOtherWay", false)) {
            um1012_bt_other_add_way.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_custom_capture;
    }

    private boolean flashOn;

    public void toggleFlash() {
        if(!hasFlash()){
            // Without flash hardware, only a toast is shown and flashOn stays unchanged.
            Toast.makeText(this, R.string.offlines_, Toast.LENGTH_SHORT).show();
        }else {
            if (!flashOn) {
                flashOn = true;
                um1012barcodeScannerView.setTorchOn();
            } else {
                flashOn = false;
                um1012barcodeScannerView.setTorchOff();
            }
        }
    }

    @OnClick({R.id.id__bt_flash, R.id.um1012_bt_other_add_way})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__bt_flash:
                toggleFlash();
                break;
            case R.id.um1012_bt_other_add_way:
                // The dev_type extra is passed on to the add-device screen, defaulting to 2 when
                // absent. This scanner is then finished, so back does not return to it.
                AcUm1012AddDeviceActivity.launchWithType(this,getIntent().getIntExtra("dev_type", 2));
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureHelper.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        captureHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        captureHelper.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        captureHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the scanner view first, and the superclass sees only the ones it does
        // not consume.
        return um1012barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureHelper.onSaveInstanceState(outState);
    }
}
