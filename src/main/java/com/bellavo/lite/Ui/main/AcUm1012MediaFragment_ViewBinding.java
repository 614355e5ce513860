/*
 * ButterKnife-style binder: the constructor finds the recycler, filter bar and two filter labels
 * in the inflated view and assigns them to the fragment's fields. It routes clicks on both labels
 * to onViewClicked. unbind reverses this, nulling the fields and removing the listeners, and a
 * second call throws. After unbind the fragment's recycler field is null, which showMediaList
 * checks before using the view.
 */
package com.bellavo.lite.Ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012MediaFragment_ViewBinding implements Unbinder {
    private AcUm1012MediaFragment target;
    private View timeView;
    private View deviceView;

    @UiThread
    public AcUm1012MediaFragment_ViewBinding(AcUm1012MediaFragment fragment, View view) {
        this.target = fragment;
        // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted
        // description appears in that error.
        fragment.um1012mRecyclerView = Utils.findRequiredViewAsType(view, R.id.id__recycler, "field 'um1012mRecyclerView'", RecyclerView.class);
        fragment.um1012ll_filte_area = Utils.findRequiredViewAsType(view, R.id.id__ll_filte_area, "field 'um1012ll_filte_area'", LinearLayout.class);
        View timeView = Utils.findRequiredView(view, R.id.id__tv_filte_time, "field 'um1012tv_filte_time' and method 'onViewClicked'");
        fragment.um1012tv_filte_time = Utils.castView(timeView, R.id.id__tv_filte_time, "field 'um1012tv_filte_time'", TextView.class);
        this.timeView = timeView;
        // The debouncing listener turns rapid repeated taps into a single onViewClicked call.
        timeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View deviceView = Utils.findRequiredView(view, R.id.id__tv_filte_device, "field 'um1012tv_filte_device' and method 'onViewClicked'");
        fragment.um1012tv_filte_device = Utils.castView(deviceView, R.id.id__tv_filte_device, "field 'um1012tv_filte_device'", TextView.class);
        this.deviceView = deviceView;
        deviceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AcUm1012MediaFragment fragment = this.target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later unbind call throw instead of running twice.
            this.target = null;
            fragment.um1012mRecyclerView = null;
            fragment.um1012ll_filte_area = null;
            fragment.um1012tv_filte_time = null;
            fragment.um1012tv_filte_device = null;
            // Removing the listeners stops the views from holding onto the fragment after
            // unbinding.
            this.timeView.setOnClickListener(null);
            this.timeView = null;
            this.deviceView.setOnClickListener(null);
            this.deviceView = null;
        }
    }
}
