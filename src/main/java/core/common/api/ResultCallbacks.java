package core.common.api;

/**
 * Callback types for requests that end in success or failure.
 */
public class ResultCallbacks {

    /**
     * onSuccess gets the result, onFailure the error (for the account and device requests, a string
     * resource id or a server code).
     */
    public interface ResultCallback<T, E> {
        void onSuccess(T t);

        void onFailure(E e);
    }
}
