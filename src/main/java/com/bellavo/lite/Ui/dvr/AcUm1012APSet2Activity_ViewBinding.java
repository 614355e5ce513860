/*
 * Binds the SSID label and the set button of AcUm1012APSet2Activity. The constructor looks up
 * required views in source and routes button clicks to onViewClicked through a debouncing
 * listener. unbind undoes this.
 */
package com.bellavo.lite.Ui.dvr;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012APSet2Activity_ViewBinding implements Unbinder {
    private AcUm1012APSet2Activity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View setWifiButton;

    @UiThread
    public AcUm1012APSet2Activity_ViewBinding(AcUm1012APSet2Activity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcUm1012APSet2Activity_ViewBinding(final AcUm1012APSet2Activity target, View source) {
        this.target = target;

        View view;
        target.tv_current_wifium1012 = Utils.findRequiredViewAsType(source, R.id.id__tv_current_wifi, "field 'tv_current_wifium1012'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id__bt_set_wifi, "method 'onViewClicked'");
        setWifiButton = view;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AcUm1012APSet2Activity target = this.target;
        // target doubles as the bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_current_wifium1012 = null;

        setWifiButton.setOnClickListener(null);
        setWifiButton = null;
    }
}
