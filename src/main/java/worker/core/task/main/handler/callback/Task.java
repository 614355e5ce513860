package worker.core.task.main.handler.callback;

/**
 * A piece of work handed to TaskRunner.
 */
public interface Task {
    void call();
}
