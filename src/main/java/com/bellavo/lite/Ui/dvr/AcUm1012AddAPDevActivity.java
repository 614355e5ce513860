/*
 * Takes the QueryToken from the "queryToken" extra and prefills the name box with its uid. The add
 * button builds a DeviceParam for that uid and sends it through ShareApi.addDeviceByUmid. On
 * success it posts a DevRefreshEvent so device lists reload, then returns to the home screen; on
 * failure it stays, so the user can retry.
 */
package com.bellavo.lite.Ui.dvr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.UmCore.View.QueryToken;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.AcUm1012MainHomeActivity;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import org.greenrobot.eventbus.EventBus;

import core.app.ui.event.DevRefreshEvent;
import core.common.api.ResultCallbacks;
import core.common.api.ShareApi;
import core.device.param.DeviceParam;

/**
 * Adds the device that a Wi-Fi setup bound on the cloud to the user's account, under the name
 * the user gives, and goes back to the device list.
 */
public class AcUm1012AddAPDevActivity extends AcUm1012WithBackActivity {
    private QueryToken queryToken;
    private EditText etName;

    public static void start(Context context, QueryToken queryToken) {
        Intent intent = new Intent(context, AcUm1012AddAPDevActivity.class);
        intent.putExtra("queryToken", queryToken);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_add_ap_dev;
    }

    @Override
    public boolean initIntent(Intent intent) {
        queryToken = (QueryToken) intent.getSerializableExtra("queryToken");
        return queryToken != null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        etName = findViewById(R.id.id__et_dev_name);
        // The uid serves as the default name, which the user may overwrite before adding.
        etName.setText(queryToken.uid);
        findViewById(R.id.id__bt_add).setOnClickListener(v -> addDevice());
    }

    private void addDevice() {
        DeviceParam param = new DeviceParam();
        // The name comes from the box untrimmed and may be empty. The uid identifies the device,
        // and the remaining arguments are fixed values.
        param.setUmidDevice(1, etName.getText().toString(), "admin", "", queryToken.uid, 1, 1, 1);
        param.setDevType(3);
        showLoading();
        ShareApi.addDeviceByUmid(this, param, new ResultCallbacks.ResultCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer result) {
                hideLoading();
                showToast(result);
                EventBus.getDefault().post(new DevRefreshEvent());
                // CLEAR_TOP with SINGLE_TOP brings an existing home screen forward and removes the
                // screens above it, instead of stacking a new one.
                startActivity(new Intent(getActivity(), AcUm1012MainHomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }

            @Override
            public void onFailure(Integer result) {
                hideLoading();
                // A device already bound to another account gets the device-exists message; any
                // other code is shown as it arrives.
                showToast(result == ShareApi.ERR_BOUND_ELSEWHERE ? R.string.device_s_exists : result);
            }
        });
    }
}
