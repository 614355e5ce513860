package lib.base.web;

import android.content.Context;

/**
 * Holds the context of a web page screen.
 */
public class WebHelper {

    private final Context context;

    public WebHelper(Context context) {
        this.context = context;
    }
}
