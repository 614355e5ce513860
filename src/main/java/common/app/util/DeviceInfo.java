/*
 * Reads the phone's ANDROID_ID and its Build.MODEL name, and treats the phone as a tablet when its
 * screen size class is large or bigger. getDeviceModel does not use its Context.
 */
package common.app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

/**
 * The phone facts the cloud connect sends.
 */
public class DeviceInfo {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }
}
