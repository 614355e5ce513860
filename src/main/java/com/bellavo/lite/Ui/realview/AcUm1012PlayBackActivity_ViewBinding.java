/*
 * Binds the tabLayout field of AcUm1012PlayBackActivity to the CommonTabLayout with id
 * id__tabLayout, found under a given root view or, by default, the window's decor view, and clears
 * that field again on unbind.
 */
package com.bellavo.lite.Ui.realview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.meyetech.umeye.android.R;

public class AcUm1012PlayBackActivity_ViewBinding implements Unbinder {
    private AcUm1012PlayBackActivity target;

    @UiThread
    public AcUm1012PlayBackActivity_ViewBinding(AcUm1012PlayBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcUm1012PlayBackActivity_ViewBinding(AcUm1012PlayBackActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.id__tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AcUm1012PlayBackActivity target = this.target;
        // A second unbind fails here, because the first call already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
    }
}
