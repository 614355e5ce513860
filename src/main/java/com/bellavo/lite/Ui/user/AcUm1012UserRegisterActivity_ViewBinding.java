/*
 * Wires AcUm1012UserRegisterActivity to its layout. It assigns the pager and both text links to
 * the activity's public fields, and sends clicks on either link to onViewClicked through
 * debouncing listeners. unbind clears the activity fields and the listeners, and may run only
 * once.
 */
package com.bellavo.lite.Ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.UmCore.View.Um1012CustomViewPager;
import com.meyetech.umeye.android.R;

public class AcUm1012UserRegisterActivity_ViewBinding implements Unbinder {
    private AcUm1012UserRegisterActivity target;

    private View viewEmail;
    private View viewPhone;

    @UiThread
    public AcUm1012UserRegisterActivity_ViewBinding(AcUm1012UserRegisterActivity target) {
        // The decor view serves as the search root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcUm1012UserRegisterActivity_ViewBinding(final AcUm1012UserRegisterActivity target, View source) {
        this.target = target;

        View view;
        // The pager gets no listener here. findRequiredViewAsType throws if the view is missing or
        // is not a Um1012CustomViewPager.
        target.um1012mViewPager = Utils.findRequiredViewAsType(source, R.id.id__viewPager, "field 'um1012mViewPager'", Um1012CustomViewPager.class);
        // A single lookup supplies both the field and the click target, and castView then checks
        // that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.id__tv_phone, "field 'um1012tv_phone' and method 'onViewClicked'");
        target.um1012tv_phone = Utils.castView(view, R.id.id__tv_phone, "field 'um1012tv_phone'", TextView.class);
        viewPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__tv_email, "field 'um1012tv_email' and method 'onViewClicked'");
        target.um1012tv_email = Utils.castView(view, R.id.id__tv_email, "field 'um1012tv_email'", TextView.class);
        viewEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A local copy is kept so the activity's fields can still be cleared after this.target is
        // set to null.
        AcUm1012UserRegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields means any later use of them throws
        // NullPointerException rather than reaching detached views.
        target.um1012mViewPager = null;
        target.um1012tv_phone = null;
        target.um1012tv_email = null;

        // Listeners are removed before the views are dropped, so the views no longer hold a
        // reference to the activity.
        viewPhone.setOnClickListener(null);
        viewPhone = null;
        viewEmail.setOnClickListener(null);
        viewEmail = null;
    }
}
