/*
 * Wires the forget-password activity's pager and its two toggle texts from a root view. It
 * attaches a debounced click listener to each toggle, and both listeners forward the clicked view
 * to onViewClicked, which tells them apart by id. The toggle views are also kept here so unbind
 * can detach their listeners after nulling the activity's fields.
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

public class AcUm1012ForgetPwdActivity_ViewBinding implements Unbinder {
  private AcUm1012ForgetPwdActivity target;

  /**
   * Kept only so unbind can remove the listener set below; the activity's own field is nulled
   * separately.
   */
  private View phoneView;

  private View emailView;

  @UiThread
  public AcUm1012ForgetPwdActivity_ViewBinding(AcUm1012ForgetPwdActivity target) {
    // When only the activity is given, every id is searched for under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012ForgetPwdActivity_ViewBinding(final AcUm1012ForgetPwdActivity target,
      View source) {
    this.target = target;

    target.um1012mViewPager = Utils.findRequiredViewAsType(source, R.id.id__viewPager, "field 'um1012mViewPager'", Um1012CustomViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.id__tv_phone, "field 'um1012tv_phone' and method 'onViewClicked'");
    target.um1012tv_phone = Utils.castView(view, R.id.id__tv_phone, "field 'um1012tv_phone'", TextView.class);
    phoneView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the current
    // one has been handled, so one tap causes one page switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__tv_email, "field 'um1012tv_email' and method 'onViewClicked'");
    target.um1012tv_email = Utils.castView(view, R.id.id__tv_email, "field 'um1012tv_email'", TextView.class);
    emailView = view;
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
    AcUm1012ForgetPwdActivity target = this.target;
    // Fails on a second unbind; after the first call, the target and both view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.um1012mViewPager = null;
    target.um1012tv_phone = null;
    target.um1012tv_email = null;

    phoneView.setOnClickListener(null);
    phoneView = null;
    emailView.setOnClickListener(null);
    emailView = null;
  }
}
