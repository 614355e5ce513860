/*
 * Starts the QR-code Wi-Fi setup flow, with or without a device id. Once the user enters the
 * network name and password, it hands them to the device-prepare screen with the QR-set action.
 */
package com.bellavo.lite.Ui.dvr;

import android.content.Context;
import android.content.Intent;

public class AcUm1012QRSet1Activity extends AcUm1012InPutWiFiActivity {

    /**
     * 启动界面
     *
     * @param context 界面上下文环境
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AcUm1012QRSet1Activity.class));

    }

    /**
     * 启动界面
     *
     * @param context 界面上下文环境
     * @param umid    设备ID
     */
    public static void launchWithUmid(Context context, String umid) {
        Intent intent = new Intent(context, AcUm1012QRSet1Activity.class);
        // The id travels in the "umid" extra; launch sends none.
        intent.putExtra("umid", umid);
        context.startActivity(intent);
    }

    /**
     * @param ssid wifi名称
     * @param pwd  wifi密码
     */
    @Override
    public void connectWifi(String ssid, String pwd) {
        AcUm1012DevPrepareActivity.start(getActivity(),
                AcUm1012DevPrepareActivity.ACTION_QR_SET,
                ssid,
                pwd);
    }
}
