package core.app.common.helper;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.RadioGroup;

import com.UmCore.View.Um1012PlayLayout;

/**
 * The landscape PTZ bar: its buttons (up, down, left, right in that order) turn the camera while
 * held and stop it on release.
 */
public class PtzHelper {
    private static final int[] COMMANDS = {9, 10, 11, 12};
    private final RadioGroup rgPtz;

    public PtzHelper(Activity activity, RadioGroup rgPtz, final Um1012PlayLayout playLayout) {
        this.rgPtz = rgPtz;
        for (int i = 0; i < rgPtz.getChildCount() && i < COMMANDS.length; i++) {
            final int command = COMMANDS[i];
            rgPtz.getChildAt(i).setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    playLayout.ptzControl(command, 6);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    playLayout.ptzControl(0, 6);
                }
                return false;
            });
        }
    }

    /** Hides the bar and clears its choice (back in portrait). */
    public void reset() {
        rgPtz.clearCheck();
        rgPtz.setVisibility(android.view.View.GONE);
    }
}
