package worker.core.task.main.handler;

import android.os.Handler;
import android.os.Looper;

import worker.core.task.main.handler.callback.Task;

/**
 * Runs a task on the main thread.
 */
public class TaskRunner {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnMain(Task task) {
        MAIN.post(task::call);
    }
}
