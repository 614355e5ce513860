package d.a.c.c;

import android.content.Context;

/**
 * Reads the app's default preferences.
 */
public class PrefUtils {

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString(key, defValue);
    }
}
