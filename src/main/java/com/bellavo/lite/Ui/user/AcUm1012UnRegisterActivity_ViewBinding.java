/*
 * Performs the view lookups and click wiring for the unregister activity and removes them again in
 * unbind; the one-argument constructor binds against the activity's whole window.
 */
package com.bellavo.lite.Ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

/**
 * Binds the password field, the eye toggle and the next button, and wires the button to
 * confirmUnregister.
 */
public class AcUm1012UnRegisterActivity_ViewBinding implements Unbinder {
  private AcUm1012UnRegisterActivity target;

  private View viewNextBtn;

  @UiThread
  public AcUm1012UnRegisterActivity_ViewBinding(AcUm1012UnRegisterActivity target) {
    // The decor view is the window's root, so this must run after the content view is set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012UnRegisterActivity_ViewBinding(final AcUm1012UnRegisterActivity target,
      View source) {
    this.target = target;

    View view;
    target.um1012etPwd = Utils.findRequiredViewAsType(source, R.id.id__et_pwd, "field 'um1012etPwd'", EditText.class);
    target.um1012cbEye = Utils.findRequiredViewAsType(source, R.id.id__cb_eye, "field 'um1012cbEye'", CheckBox.class);
    // The next button is both stored in the activity and routed to confirmUnregister through a
    // debounced listener.
    view = Utils.findRequiredView(source, R.id.id__next_btn, "field 'um1012next_btn' and method 'confirmUnregister'");
    target.um1012next_btn = Utils.castView(view, R.id.id__next_btn, "field 'um1012next_btn'", Button.class);
    viewNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmUnregister(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012UnRegisterActivity target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.um1012etPwd = null;
    target.um1012cbEye = null;
    target.um1012next_btn = null;

    // Detach the listener so the button no longer holds the activity.
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
  }
}
