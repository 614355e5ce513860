/*
 * Binds the capture screen. Three fields receive their views, and two clickable views forward
 * clicks to onViewClicked, which branches on the view id. unbind clears both and may be called
 * only once.
 */
package com.bellavo.lite.Ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.meyetech.umeye.android.R;

public class AcUm1012CustomCaptureActivity_ViewBinding implements Unbinder {
  private AcUm1012CustomCaptureActivity target;

  private View otherAddWayView;

  private View flashView;

  @UiThread
  public AcUm1012CustomCaptureActivity_ViewBinding(AcUm1012CustomCaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012CustomCaptureActivity_ViewBinding(final AcUm1012CustomCaptureActivity target,
      View source) {
    this.target = target;

    View view;
    target.um1012barcodeScannerView = Utils.findRequiredViewAsType(source, R.id.id__decoratedBarcodeView, "field 'um1012barcodeScannerView'", DecoratedBarcodeView.class);
    target.um1012viewfinderView = Utils.findRequiredViewAsType(source, R.id.id__zxing_viewfinder_view, "field 'um1012viewfinderView'", ViewfinderView.class);
    // The other-way button is both a field and a click target, so a single lookup serves both and
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.um1012_bt_other_add_way, "field 'um1012_bt_other_add_way' and method 'onViewClicked'");
    target.um1012_bt_other_add_way = Utils.castView(view, R.id.um1012_bt_other_add_way, "field 'um1012_bt_other_add_way'", TextView.class);
    otherAddWayView = view;
    // The clicked view is passed through so onViewClicked can compare its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The flash button only gets a listener. The activity has no field for it, so this class keeps
    // the reference itself.
    view = Utils.findRequiredView(source, R.id.id__bt_flash, "method 'onViewClicked'");
    flashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012CustomCaptureActivity target = this.target;
    // Guards against a second unbind. target is nulled before the fields are cleared, so a repeat
    // call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.um1012barcodeScannerView = null;
    target.um1012viewfinderView = null;
    target.um1012_bt_other_add_way = null;

    // Both stored views have their listeners cleared, which drops the anonymous handlers that
    // reference the activity.
    otherAddWayView.setOnClickListener(null);
    otherAddWayView = null;
    flashView.setOnClickListener(null);
    flashView = null;
  }
}
