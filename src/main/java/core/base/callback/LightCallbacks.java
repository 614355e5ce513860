package core.base.callback;

/** Answers of a device's light (lamp) query. */
public class LightCallbacks {

    public interface LightCallback<T, E> {
        void onSuccess(T data);

        void onFailure(E error);
    }
}
