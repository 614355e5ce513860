/*
 * Static helpers that show a short toast from a string resource, from a plain text, or from an
 * error code written after "Error: ". For example, code 404 shows "Error: 404".
 */
package app.common.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the screens.
 */
public class ToastUtil {

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows a failed request's error code. */
    public static void showError(Context context, int code) {
        Toast.makeText(context, "Error: " + code, Toast.LENGTH_SHORT).show();
    }
}
