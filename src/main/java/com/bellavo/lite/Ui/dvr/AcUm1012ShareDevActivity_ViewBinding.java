/*
 * Connects the share activity to its layout. The constructor looks up the required list view and
 * the account-share button, stores the list into the activity's field, and routes debounced clicks
 * on the button to onViewClicked. The one-argument form searches the window's decor view. unbind
 * clears the field and the listener.
 */
package com.bellavo.lite.Ui.dvr;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012ShareDevActivity_ViewBinding implements Unbinder {
    private AcUm1012ShareDevActivity target;

    /**
     * Kept so unbind can detach its click listener.
     */
    private View accountShareView;

    @UiThread
    public AcUm1012ShareDevActivity_ViewBinding(AcUm1012ShareDevActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcUm1012ShareDevActivity_ViewBinding(final AcUm1012ShareDevActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.account_share_tv, "method 'onViewClicked'");
        accountShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AcUm1012ShareDevActivity target = this.target;
        // target is nulled below, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        accountShareView.setOnClickListener(null);
        accountShareView = null;
    }
}
