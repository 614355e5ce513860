package common.sdk.cache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's folders under its files dir (cache, log, photo, record) and the cache log, a text
 * file of tagged lines that the feedback mail sends.
 */
public class CachePaths {

    private static File root;

    /** Creates the folders. Until then, log lines go to logcat only. */
    public static void init(Context context) {
        root = context.getFilesDir();
        for (String name : new String[]{"cache", "log", "photo", "record"}) {
            new File(root, name).mkdirs();
        }
    }

    /** Appends "time tag: msg" to the cache log. */
    public static synchronized void log(String tag, String msg) {
        Log.d(tag, msg);
        if (root == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(getCachePath(), true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getCachePath() {
        return new File(new File(root, "cache"), "cache.log").getPath();
    }

    /** The folder of the app's log file, or null before init. */
    public static String getLogDir() {
        return root == null ? null : new File(root, "log").getPath();
    }

    /** A folder made by init (photo: the album's photos, record: its recordings), or null before init. */
    public static String getDir(String name) {
        return root == null ? null : new File(root, name).getPath();
    }
}
