/*
 * Butter Knife binding that looks up the recyclerView in the activity's view tree and assigns it
 * to the activity's field. unbind clears that field and the stored target.
 */
package com.bellavo.lite.Ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012MyShareActivity_ViewBinding implements Unbinder {
  private AcUm1012MyShareActivity target;

  @UiThread
  public AcUm1012MyShareActivity_ViewBinding(AcUm1012MyShareActivity target) {
    // With no view given, the lookup starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012MyShareActivity_ViewBinding(AcUm1012MyShareActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012MyShareActivity target = this.target;
    // unbind may succeed only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
