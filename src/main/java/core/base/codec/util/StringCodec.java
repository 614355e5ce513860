package core.base.codec.util;

import android.util.Base64;

/**
 * Text encoding of the Wi-Fi QR code.
 */
public class StringCodec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
