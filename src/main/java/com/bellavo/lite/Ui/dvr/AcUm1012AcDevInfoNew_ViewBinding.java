/*
 * Connects the activity's check-version button to its field and to checkVersion, in the form
 * ButterKnife binders use. The one-argument constructor binds against the window's decor view. The
 * two-argument constructor looks up the required button, stores it in the activity and attaches a
 * debouncing click listener that calls checkVersion. unbind clears the field and the listener and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.bellavo.lite.Ui.dvr;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012AcDevInfoNew_ViewBinding implements Unbinder {
  private AcUm1012AcDevInfoNew target;

  private View viewCheckVersion;

  @UiThread
  public AcUm1012AcDevInfoNew_ViewBinding(AcUm1012AcDevInfoNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012AcDevInfoNew_ViewBinding(final AcUm1012AcDevInfoNew target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id__btn_check_version, "field 'id__btn_check_version' and method 'checkVersion'");
    target.id__btn_check_version = Utils.castView(view, R.id.id__btn_check_version, "field 'id__btn_check_version'", Button.class);
    // Kept so unbind can detach the click listener from the same view.
    viewCheckVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012AcDevInfoNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id__btn_check_version = null;

    viewCheckVersion.setOnClickListener(null);
    viewCheckVersion = null;
  }
}
