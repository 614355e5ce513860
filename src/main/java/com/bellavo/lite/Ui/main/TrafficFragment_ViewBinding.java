/*
 * A ButterKnife binder that assigns the name TextView of TrafficFragment at construction and
 * clears it on unbind.
 */
package com.bellavo.lite.Ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class TrafficFragment_ViewBinding implements Unbinder {
    private TrafficFragment fragment;

    @UiThread
    public TrafficFragment_ViewBinding(TrafficFragment fragment, View view) {
        this.fragment = fragment;
        // Throws if the layout lacks this id or the view there is not a TextView.
        fragment.um1012tvPersonalCenter = Utils.findRequiredViewAsType(view, R.id.id__tv_personal_center, "field 'um1012tvPersonalCenter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrafficFragment target = fragment;
        // The fragment reference is nulled on the first call, so a repeated unbind call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.um1012tvPersonalCenter = null;
    }
}
