/*
 * Wires the password-reset fragment to its inflated layout. It looks up each view, stores it in
 * the fragment's public field, and sets click listeners: the get-code and next buttons call
 * onViewClicked, and the submit button calls submit. The constructor must run before the fragment
 * touches any bound field. unbind undoes all of this once, clearing fields and listeners, and a
 * second call throws.
 */
package com.bellavo.lite.Ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012ForgetPwdByPhoneFragment_ViewBinding implements Unbinder {
  private AcUm1012ForgetPwdByPhoneFragment target;

  /**
   * These view references are kept only so that unbind can detach their listeners.
   */
  private View viewGetCode;

  private View viewNext;

  private View viewSubmit;

  @UiThread
  public AcUm1012ForgetPwdByPhoneFragment_ViewBinding(final AcUm1012ForgetPwdByPhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.um1012sp_area_code = Utils.findRequiredViewAsType(source, R.id.id__sp_area_code, "field 'um1012sp_area_code'", Spinner.class);
    target.um1012et_phone = Utils.findRequiredViewAsType(source, R.id.id__et_reg_phone_num_new, "field 'um1012et_phone'", EditText.class);
    target.um1012etCode = Utils.findRequiredViewAsType(source, R.id.id__et_code, "field 'um1012etCode'", EditText.class);
    // The get-code view serves as both a field and a click source, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.id__btn_get_code, "field 'um1012getVercode' and method 'onViewClicked'");
    target.um1012getVercode = Utils.castView(view, R.id.id__btn_get_code, "field 'um1012getVercode'", Button.class);
    viewGetCode = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.um1012llGetVercode = Utils.findRequiredViewAsType(source, R.id.id__ll_get_vercode, "field 'um1012llGetVercode'", LinearLayout.class);
    target.um1012tvPhone = Utils.findRequiredViewAsType(source, R.id.id__tv_phone, "field 'um1012tvPhone'", TextView.class);
    target.um1012etPwd = Utils.findRequiredViewAsType(source, R.id.id__et_pwd, "field 'um1012etPwd'", EditText.class);
    target.um1012cbEye = Utils.findRequiredViewAsType(source, R.id.id__cb_eye, "field 'um1012cbEye'", CheckBox.class);
    target.um1012etConpwd = Utils.findRequiredViewAsType(source, R.id.id__et_conpwd, "field 'um1012etConpwd'", EditText.class);
    target.um1012cbEye1 = Utils.findRequiredViewAsType(source, R.id.id__cb_eye1, "field 'um1012cbEye1'", CheckBox.class);
    target.um1012llRegister = Utils.findRequiredViewAsType(source, R.id.id__ll_register, "field 'um1012llRegister'", LinearLayout.class);
    // The next button has no field; it is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.id__bt_next, "method 'onViewClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__btn_submit, "method 'submit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012ForgetPwdByPhoneFragment target = this.target;
    // target is cleared before anything else, so a repeated unbind fails here instead of touching
    // already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.um1012sp_area_code = null;
    target.um1012et_phone = null;
    target.um1012etCode = null;
    target.um1012getVercode = null;
    target.um1012llGetVercode = null;
    target.um1012tvPhone = null;
    target.um1012etPwd = null;
    target.um1012cbEye = null;
    target.um1012etConpwd = null;
    target.um1012cbEye1 = null;
    target.um1012llRegister = null;

    // Removing the listeners drops the anonymous classes, which hold the fragment through target.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
