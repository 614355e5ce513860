/*
 * connectWifi, overriding the inherited hook, forwards the BSSID and password to
 * AcUm1012DevPrepareActivity with ACTION_AP_SET and finishes this screen; start launches it from
 * any Context.
 */
package com.bellavo.lite.Ui.dvr;

import android.content.Context;
import android.content.Intent;

public class AcUm1012APSet1Activity extends AcUm1012InPutWiFiActivity {

    public static void start(Context context){
        Intent intent = new Intent(context, AcUm1012APSet1Activity.class);
        context.startActivity(intent);
    }

    @Override
    public void connectWifi(String bssid, String password) {
            AcUm1012DevPrepareActivity.start(
                    getActivity(),
                    AcUm1012DevPrepareActivity.ACTION_AP_SET,
                    bssid, password);
            finish();
    }
}
