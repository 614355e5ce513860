/*
 * Reports whether text is an email address: null or empty fails at once, otherwise Android's email
 * pattern must match the whole string.
 */
package core.lib.common.util;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks of user input.
 */
public class ValidateUtil {

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
