package core.common.callback;

/**
 * Callback type for requests whose failure is reported as an int (a string resource id).
 */
public class ApiRequest {

    public interface Callback<T> {
        void onSuccess(T result);

        void onFailure(int errorCode);
    }
}
