/*
 * Runs each runnable on one shared cached pool, which reuses idle threads and adds threads as
 * needed.
 */
package core.app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread.
 */
public class ThreadUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void runInBackground(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
