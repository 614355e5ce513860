/*
 * Binds the GIF image view and the four step labels of AcUm1012APSet3Activity, and clears them
 * again in unbind.
 */
package com.bellavo.lite.Ui.dvr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012APSet3Activity_ViewBinding implements Unbinder {
    private AcUm1012APSet3Activity target;

    @UiThread
    public AcUm1012APSet3Activity_ViewBinding(AcUm1012APSet3Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcUm1012APSet3Activity_ViewBinding(AcUm1012APSet3Activity target, View source) {
        this.target = target;

        target.um1012gif_config_device = Utils.findRequiredViewAsType(source, R.id.id__gif_config_device, "field 'um1012gif_config_device'", ImageView.class);
        // The argument order fixes the tv_steps indices used by the activity: index 0 is tv_step1
        // through index 3 is tv_step4. findRequiredViewAsType fails on a missing view rather than
        // returning one.
        target.tv_steps = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tv_steps'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tv_steps'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'tv_steps'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_step4, "field 'tv_steps'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        AcUm1012APSet3Activity target = this.target;
        // target doubles as the bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.um1012gif_config_device = null;
        target.tv_steps = null;
    }
}
