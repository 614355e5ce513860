/*
 * Binds AcUm1012AcTest's title TextView and GridLayout from the window decor view or a given root.
 * Either view missing or of the wrong type throws. unbind nulls both fields and rejects a second
 * call.
 */
package com.bellavo.lite.Ui.main;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012AcTest_ViewBinding implements Unbinder {
  private AcUm1012AcTest target;

  @UiThread
  public AcUm1012AcTest_ViewBinding(AcUm1012AcTest target) {
    // The one-argument form looks views up from the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012AcTest_ViewBinding(AcUm1012AcTest target, View source) {
    this.target = target;

    target.um1012title = Utils.findRequiredViewAsType(source, R.id.id__title, "field 'um1012title'", TextView.class);
    // The GridLayout must exist, because initData passes it straight to fillGrid.
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'gridLayout'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012AcTest target = this.target;
    // target is cleared before the fields, so a repeated unbind is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.um1012title = null;
    target.gridLayout = null;
  }
}
