/*
 * Binds the QR screen's image view and routes clicks on the next button to onViewClicked. It keeps
 * that button so unbind can detach its listener.
 */
package com.bellavo.lite.Ui.dvr;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012QRSet2Activity_ViewBinding implements Unbinder {
  private AcUm1012QRSet2Activity target;

  private View nextButtonView;

  @UiThread
  public AcUm1012QRSet2Activity_ViewBinding(AcUm1012QRSet2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012QRSet2Activity_ViewBinding(final AcUm1012QRSet2Activity target, View source) {
    this.target = target;

    View view;
    target.um1012iv_qr_code = Utils.findRequiredViewAsType(source, R.id.id__iv_qrcode, "field 'um1012iv_qr_code'", ImageView.class);
    // The button is only made clickable; it is not stored in any field of the activity.
    view = Utils.findRequiredView(source, R.id.id__heard_bi_btn, "method 'onViewClicked'");
    nextButtonView = view;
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
    AcUm1012QRSet2Activity target = this.target;
    // Clears the image field and the button listener; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.um1012iv_qr_code = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
