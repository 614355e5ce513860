/*
 * Binds the seven fields of the email reset fragment from its inflated view and routes two buttons
 * to its methods through debounced listeners. The get-code button calls getCode and the
 * find-password button calls onViewClicked. The find-password button has no field on the fragment
 * and is held only here. unbind nulls the fields, detaches both listeners and marks the binding as
 * cleared.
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

public class AcUm1012ForgetPwdByAccountFragment_ViewBinding implements Unbinder {
  private AcUm1012ForgetPwdByAccountFragment target;

  /**
   * The same view as the fragment's um1012getVercode, kept so unbind can detach its listener after
   * that field is nulled.
   */
  private View getCodeView;

  private View findPwdView;

  @UiThread
  public AcUm1012ForgetPwdByAccountFragment_ViewBinding(
      final AcUm1012ForgetPwdByAccountFragment target, View source) {
    this.target = target;

    target.um1012etEmail = Utils.findRequiredViewAsType(source, R.id.id__et_email, "field 'um1012etEmail'", EditText.class);
    target.um1012etCode = Utils.findRequiredViewAsType(source, R.id.id__et_code, "field 'um1012etCode'", EditText.class);
    target.um1012etPwd = Utils.findRequiredViewAsType(source, R.id.id__et_pwd, "field 'um1012etPwd'", EditText.class);
    target.um1012cbEye = Utils.findRequiredViewAsType(source, R.id.id__cb_eye, "field 'um1012cbEye'", CheckBox.class);
    target.um1012etConpwd = Utils.findRequiredViewAsType(source, R.id.id__et_conpwd, "field 'um1012etConpwd'", EditText.class);
    target.um1012cbEye1 = Utils.findRequiredViewAsType(source, R.id.id__cb_eye1, "field 'um1012cbEye1'", CheckBox.class);
    View view;
    // Looked up once and used for both the field and the click handler; castView throws if the
    // view is not a Button.
    view = Utils.findRequiredView(source, R.id.id__btn_get_code, "field 'um1012getVercode' and method 'getCode'");
    target.um1012getVercode = Utils.castView(view, R.id.id__btn_get_code, "field 'um1012getVercode'", Button.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    // Used only as a click target; nothing is assigned on the fragment for this id.
    view = Utils.findRequiredView(source, R.id.id__btn_find_pwd, "method 'onViewClicked'");
    findPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012ForgetPwdByAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.um1012etEmail = null;
    target.um1012etCode = null;
    target.um1012etPwd = null;
    target.um1012cbEye = null;
    target.um1012etConpwd = null;
    target.um1012cbEye1 = null;
    // Once this is null, a countdown that is still running skips its button updates.
    target.um1012getVercode = null;

    // Listeners are removed so these views no longer reach the fragment through the anonymous
    // listener classes.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    findPwdView.setOnClickListener(null);
    findPwdView = null;
  }
}
