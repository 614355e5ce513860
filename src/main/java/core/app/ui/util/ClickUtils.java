package core.app.ui.util;

/**
 * Guards against double taps.
 */
public class ClickUtils {

    private static int lastId;
    private static long lastTime;

    /** True when the same view was clicked less than interval ms ago. */
    public static boolean isFastClick(int viewId, long interval) {
        long now = System.currentTimeMillis();
        boolean fast = viewId == lastId && now - lastTime < interval;
        lastId = viewId;
        lastTime = now;
        return fast;
    }
}
