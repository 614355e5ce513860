/*
 * Binds AcUm1012AcAlarmEvent's title view from the activity's window decor view, or from a given
 * root view. It fails if the id is missing or is not a TextView. unbind clears the field and may
 * run only once.
 */
package com.bellavo.lite.Ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012AcAlarmEvent_ViewBinding implements Unbinder {
  private AcUm1012AcAlarmEvent target;

  @UiThread
  public AcUm1012AcAlarmEvent_ViewBinding(AcUm1012AcAlarmEvent target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012AcAlarmEvent_ViewBinding(AcUm1012AcAlarmEvent target, View source) {
    this.target = target;

    // The description string is only used in the exception message when the view is missing or has
    // the wrong type.
    target.um1012title = Utils.findRequiredViewAsType(source, R.id.id__title, "field 'um1012title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012AcAlarmEvent target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.um1012title = null;
  }
}
