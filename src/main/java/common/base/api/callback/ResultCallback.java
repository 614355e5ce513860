package common.base.api.callback;

/** One result handed back when a job is done. */
public interface ResultCallback<T> {
    void onResult(T result);
}
