/*
 * Butter Knife binding that finds the title TextView in the privacy policy activity's view tree
 * and assigns it to the id__title field. unbind clears that field and the stored target.
 */
package com.bellavo.lite.Ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private AcUm1012PrivacyPolicyActivity target;

  @UiThread
  public AcUm1012PrivacyPolicyActivity_ViewBinding(AcUm1012PrivacyPolicyActivity target) {
    // With no view given, the lookup starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012PrivacyPolicyActivity_ViewBinding(AcUm1012PrivacyPolicyActivity target,
      View source) {
    this.target = target;

    target.id__title = Utils.findRequiredViewAsType(source, R.id.id__title, "field 'id__title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012PrivacyPolicyActivity target = this.target;
    // unbind may succeed only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id__title = null;
  }
}
