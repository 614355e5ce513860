/*
 * Connects the about screen's views to its fields and click handler. The constructor looks up
 * three TextViews and two clickable views inside the source view, and unbind releases them. Each
 * click is forwarded to openProtocol, which chooses by view id.
 */
package com.bellavo.lite.Ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012AboutVersionActivity_ViewBinding implements Unbinder {
  private AcUm1012AboutVersionActivity target;

  private View privacyView1;

  private View privacyView2;

  @UiThread
  public AcUm1012AboutVersionActivity_ViewBinding(AcUm1012AboutVersionActivity target) {
    // With only the activity given, its window's decor view becomes the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012AboutVersionActivity_ViewBinding(final AcUm1012AboutVersionActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the source view and names the field or method
    // in the message, so a layout change fails here instead of later.
    target.um1012version = Utils.findRequiredViewAsType(source, R.id.id__version, "field 'um1012version'", TextView.class);
    target.um1012server = Utils.findRequiredViewAsType(source, R.id.id__server, "field 'um1012server'", TextView.class);
    target.um1012title = Utils.findRequiredViewAsType(source, R.id.id__title, "field 'um1012title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id__txtprivacy1, "method 'openProtocol'");
    privacyView1 = view;
    // DebouncingOnClickListener drops a click that follows another before its reset has run on the
    // main thread, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openProtocol(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__txtprivacy2, "method 'openProtocol'");
    privacyView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openProtocol(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012AboutVersionActivity target = this.target;
    // A second unbind throws instead of passing silently. target is nulled first, so any repeat
    // call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.um1012version = null;
    target.um1012server = null;
    target.um1012title = null;

    // Listeners are removed along with the references, so the views stop holding anonymous
    // handlers that point back to the activity.
    privacyView1.setOnClickListener(null);
    privacyView1 = null;
    privacyView2.setOnClickListener(null);
    privacyView2 = null;
  }
}
