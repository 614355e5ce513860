package common.app.util;

import android.util.Log;

/**
 * The app's log wrapper.
 */
public class Logger {

    private static final String TAG = "Um1012";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.v(TAG, msg);
    }
}
