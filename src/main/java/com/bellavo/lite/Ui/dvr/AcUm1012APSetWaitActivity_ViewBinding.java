/*
 * Binds the succeed button of AcUm1012APSetWaitActivity to onViewClicked through a debouncing
 * listener. unbind removes it.
 */
package com.bellavo.lite.Ui.dvr;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012APSetWaitActivity_ViewBinding implements Unbinder {
    private AcUm1012APSetWaitActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View setSucceedButton;

    @UiThread
    public AcUm1012APSetWaitActivity_ViewBinding(AcUm1012APSetWaitActivity target) {
        // Uses the window's decor view as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcUm1012APSetWaitActivity_ViewBinding(final AcUm1012APSetWaitActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.id__bt_AP_set_succeed, "method 'onViewClicked'");
        setSucceedButton = view;
        // The debouncing listener drops rapid repeat taps, so one tap does not start
        // AcUm1012APSet3Activity twice.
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
        AcUm1012APSetWaitActivity target = this.target;
        // target doubles as the bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        setSucceedButton.setOnClickListener(null);
        setSucceedButton = null;
    }
}
