/*
 * Waiting screen between sending the Wi-Fi settings and cloud binding. It keeps the token from its
 * start intent and, on the button, passes it unchanged to AcUm1012APSet3Activity and finishes.
 */
package com.bellavo.lite.Ui.dvr;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.meyetech.umeye.android.R;
import common.sdk.cache.CachePaths;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

public class AcUm1012APSetWaitActivity extends AcUm1012WithBackActivity {
    public static void startWithToken(Context context, String token) {
        Intent intent = new Intent(context, AcUm1012APSetWaitActivity.class);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_apset_wait;
    }


    @OnClick(value = {R.id.id__bt_AP_set_succeed})
    public void onViewClicked(View view) {
        // 把token交给AcUm1012APSet3Activity继续配网
        String token = getIntent().getStringExtra("token");
        // Logs a fixed label only; the token value itself is not written.
        CachePaths.log("AcUm1012APSetWaitActivity", "指定设备 token：");
        AcUm1012APSet3Activity.startWithToken(getActivity(), token);
        finish();
    }
}
