/*
 * Wires the email sign-up fragment to its inflated layout. The constructor looks up six views into
 * the fragment's fields and routes taps on the protocol row and the register button to the
 * fragment's handlers; unbind clears all of them again. The caller must supply the root view,
 * because no activity window is available to search.
 */
package com.bellavo.lite.Ui.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012RegisterByAccountFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind then fails instead of repeating the clearing.
   */
  private AcUm1012RegisterByAccountFragment target;

  /**
   * Both click views are kept only so unbind can remove their listeners.
   */
  private View protocolView;

  private View registerView;

  @UiThread
  public AcUm1012RegisterByAccountFragment_ViewBinding(
      final AcUm1012RegisterByAccountFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or belongs to a
    // different view type.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.id__et_email, "field 'etEmail'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.id__et_pwd, "field 'etPwd'", EditText.class);
    target.cbEye = Utils.findRequiredViewAsType(source, R.id.id__cb_eye, "field 'cbEye'", CheckBox.class);
    target.etConpwd = Utils.findRequiredViewAsType(source, R.id.id__et_conpwd, "field 'etConpwd'", EditText.class);
    target.cbEye1 = Utils.findRequiredViewAsType(source, R.id.id__cb_eye1, "field 'cbEye1'", CheckBox.class);
    target.ck_agree = Utils.findRequiredViewAsType(source, R.id.ck_agree, "field 'ck_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.id__ll_protocol, "method 'openPrivacyPolicy'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through because openPrivacyPolicy checks its id.
        target.openPrivacyPolicy(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__btn_register, "method 'onViewClicked'");
    registerView = view;
    // Debouncing drops rapid repeated taps, which keeps one burst of taps from sending several
    // registration requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012RegisterByAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etPwd = null;
    target.cbEye = null;
    target.etConpwd = null;
    target.cbEye1 = null;
    target.ck_agree = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment.
    protocolView.setOnClickListener(null);
    protocolView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
