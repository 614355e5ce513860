/*
 * Binds the activity's animation ImageView by ID under a root view, which defaults to the window's
 * decor view, and nulls that field on unbind.
 */
package com.bellavo.lite.Ui.dvr;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012QRSet3Activity_ViewBinding implements Unbinder {
  private AcUm1012QRSet3Activity target;

  @UiThread
  public AcUm1012QRSet3Activity_ViewBinding(AcUm1012QRSet3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012QRSet3Activity_ViewBinding(AcUm1012QRSet3Activity target, View source) {
    this.target = target;

    target.um1012gif_config_device = Utils.findRequiredViewAsType(source, R.id.id__gif_config_device, "field 'um1012gif_config_device'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012QRSet3Activity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.um1012gif_config_device = null;
  }
}
