/*
 * Wraps one Gson object in a process-wide singleton, created when the class loads, so fromJson and
 * toJson calls made through getInstance share that instance.
 */
package core.device.util;

import com.google.gson.Gson;

/**
 * The app's one Gson instance.
 */
public class JsonHelper {

    private static final JsonHelper INSTANCE = new JsonHelper();
    private final Gson gson = new Gson();

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
