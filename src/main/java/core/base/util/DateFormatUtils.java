package core.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date texts of the date pickers and the record plan.
 */
public class DateFormatUtils {

    /** The format a picked day is shown in. */
    public static final SimpleDateFormat DATE_FORMAT_DISPLAY = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

    public static String format(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    /** Seconds of the day as "HH:mm", e.g. 3600 gives "01:00". */
    public static String formatTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 3600, seconds % 3600 / 60);
    }

    /** The phone's time zone id, e.g. "Europe/Berlin". */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
