/*
 * Fills the fragment's RecyclerView field from the inflated view and nulls it on unbind. unbind
 * works once; a second call throws IllegalStateException.
 */
package com.bellavo.lite.Ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012FgDevListManager_ViewBinding implements Unbinder {
  private AcUm1012FgDevListManager target;

  @UiThread
  public AcUm1012FgDevListManager_ViewBinding(AcUm1012FgDevListManager target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id__lvLive, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012FgDevListManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field is nulled, which makes a repeated unbind hit the
    // exception above.
    this.target = null;

    target.mRecyclerView = null;
  }
}
