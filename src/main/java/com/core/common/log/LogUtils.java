/*
 * Sends messages to android.util.Log under one fixed tag at warn, info, debug or verbose level;
 * log() writes at verbose.
 */
package com.core.common.log;

import android.util.Log;

/**
 * Log wrapper of the player and cloud screens.
 */
public class LogUtils {

    private static final String TAG = "Um1012Player";

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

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
