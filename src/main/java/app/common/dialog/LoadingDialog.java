/*
 * Builds its content in code when the dialog is first created: a centred vertical layout holding a
 * spinner and a tip line. The tip is kept in a field and applied once the view exists, so it can
 * be set before or after the dialog is shown.
 */
package app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinning progress and an optional tip text under it.
 */
public class LoadingDialog extends Dialog {

    private TextView tipView;
    /**
     * Kept apart from tipView so that a message set before onCreate is still shown once the views
     * are built.
     */
    private CharSequence tip;

    public LoadingDialog(Context context) {
        super(context);
    }

    /** The type only tells callers apart; the dialog looks the same. */
    public LoadingDialog(Context context, int type) {
        this(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Turns 24 dp into pixels; at density 2.0 the padding is 48 px on each side.
        int pad = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(getContext()));
        tipView = new TextView(getContext());
        tipView.setGravity(Gravity.CENTER);
        layout.addView(tipView);
        setContentView(layout);
        // Applies any tip that was set before the views existed.
        showTip();
    }

    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }

    public void setMessage(String message) {
        tip = message;
        showTip();
    }

    private void showTip() {
        // tipView is null until onCreate runs, and onCreate then applies the stored tip itself.
        if (tipView != null) {
            tipView.setText(tip);
            // A null or empty tip hides the line (GONE), leaving the spinner alone in the centre.
            tipView.setVisibility(tip == null || tip.length() == 0 ? TextView.GONE : TextView.VISIBLE);
        }
    }
}
