/*
 * Binds the activity's device RecyclerView and SwipeRefreshLayout by ID under a root view, which
 * defaults to the window's decor view, and nulls both fields on unbind.
 */
package com.bellavo.lite.Ui.dvr;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012SearchLocalDevActivity_ViewBinding implements Unbinder {
  private AcUm1012SearchLocalDevActivity target;

  @UiThread
  public AcUm1012SearchLocalDevActivity_ViewBinding(AcUm1012SearchLocalDevActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012SearchLocalDevActivity_ViewBinding(AcUm1012SearchLocalDevActivity target,
      View source) {
    this.target = target;

    // Each lookup fails if the view is missing or has a different type, so a layout without these
    // IDs cannot bind.
    target.um1012mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id__rv_dev, "field 'um1012mRecyclerView'", RecyclerView.class);
    target.um1012srl = Utils.findRequiredViewAsType(source, R.id.id__srl, "field 'um1012srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012SearchLocalDevActivity target = this.target;
    // Unbinding twice throws, because the first call clears target before it nulls the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.um1012mRecyclerView = null;
    target.um1012srl = null;
  }
}
