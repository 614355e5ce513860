package common.app.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import common.sdk.cache.CachePaths;

/**
 * A thread that copies the app's log (logcat) into the app's log file. With follow off it copies
 * what is logged so far and ends; with follow on it keeps following the log. Lines that come
 * while paused is set are left out.
 */
public class LogRecorder extends Thread {

    public static volatile boolean follow;
    public static volatile boolean paused;

    /** The app's log file; it exists only once the cache paths are set up. */
    public static String getFilePath() throws FileNotFoundException {
        String dir = CachePaths.getLogDir();
        if (dir == null) {
            throw new FileNotFoundException("log folder not set up");
        }
        return new File(dir, "app.log").getPath();
    }

    @Override
    public void run() {
        Process process = null;
        try (FileWriter writer = new FileWriter(getFilePath(), false)) {
            process = Runtime.getRuntime().exec(follow
                    ? new String[]{"logcat", "-v", "time"}
                    : new String[]{"logcat", "-d", "-v", "time"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!paused) {
                    writer.write(line + "\n");
                    writer.flush();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
