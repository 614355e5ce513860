package common.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.Locale;

import app.sdk.core.util.RegionUtils;
import common.config.app.settings.AppConfig;

/**
 * Network, locale and device facts that the cloud login and the policy pages need.
 */
public class NetworkUtil {

    /** The privacy policy page for the phone's language, served from the configured web address. */
    public static String getPolicyUrl(Context context) {
        String lang = RegionUtils.isInternational(context) ? "en" : "cn";
        return AppConfig.baseUrl + "/appdoc/app/" + lang + "/privacy.html";
    }

    /** Phone-number accounts (SMS codes) exist only in the Chinese region. */
    public static boolean isPhoneLoginSupported(Context context) {
        return !RegionUtils.isInternational(context);
    }

    /** 0 no network, 1 Wi-Fi, 2 mobile data. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** The phone's language code, e.g. "zh" or "en". */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getDeviceName(Context context) {
        return Build.MODEL;
    }

    /** Dates are shown month first for the United States. */
    public static boolean useUsDateFormat(Context context) {
        return Locale.US.getCountry().equals(context.getResources().getConfiguration().locale.getCountry());
    }

    /** The phone's Wi-Fi IPv4 address, or null when it has none. */
    public static String getLocalIpAddress(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wm == null ? 0 : wm.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return null;
        }
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }
}
