package com.appcore.ui.wifi;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The bind token of a Wi-Fi setup: the device learns the SSID, password and code from the app,
 * works out the same token and binds with it on the cloud, where the app looks it up.
 */
public class TokenUtil {

    /** MD5 of ssid, password and code, as 32 lower-case hex digits. */
    public static String createToken(String ssid, String password, String code) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((ssid + password + code).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
