package app.sdk.core.util;

import android.content.Context;

import java.util.Locale;

/**
 * The phone's region: Chinese or international, and its phone country code.
 */
public class RegionUtils {

    private static final String[] AREA_CODES = {
            "CN", "86", "HK", "852", "MO", "853", "TW", "886", "US", "1", "CA", "1", "GB", "44",
            "DE", "49", "FR", "33", "IT", "39", "ES", "34", "NL", "31", "RU", "7", "JP", "81",
            "KR", "82", "IN", "91", "SG", "65", "MY", "60", "TH", "66", "VN", "84", "ID", "62",
            "PH", "63", "AU", "61", "NZ", "64", "BR", "55", "MX", "52", "TR", "90", "AE", "971",
            "SA", "966", "ZA", "27", "PL", "48", "SE", "46", "CH", "41", "AT", "43", "BE", "32",
            "PT", "351", "IL", "972", "EG", "20", "AR", "54", "CL", "56", "CO", "57", "PK", "92"};

    /** Every language but Chinese counts as international. */
    public static boolean isInternational(Context context) {
        return !"zh".equals(getLocale(context).getLanguage());
    }

    /** The phone country code of the phone's region, without "+"; "86" when the region is not known. */
    public static String getPhoneAreaCode(Context context) {
        String country = getLocale(context).getCountry();
        for (int i = 0; i < AREA_CODES.length; i += 2) {
            if (AREA_CODES[i].equalsIgnoreCase(country)) {
                return AREA_CODES[i + 1];
            }
        }
        return "86";
    }

    private static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }
}
