// Stand-in for the push SDK's resource class: its app name is the app's own.
package com.igexin.push;

public final class R {
    public static final class string {
        public static final int app_name = com.meyetech.umeye.android.R.string.app_name;
    }
}
