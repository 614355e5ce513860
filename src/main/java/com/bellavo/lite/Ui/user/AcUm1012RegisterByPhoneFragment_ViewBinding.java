/*
 * Looks up the phone registration fragment's views inside a given root view, stores them in the
 * fragment's fields and attaches click handlers, then undoes all of it on unbind. The constructor
 * runs on the UI thread once the fragment's layout exists, and unbind must follow exactly once
 * when those views go away. Three clickable views share the fragment's onViewClicked, which
 * receives the clicked view, while the register button calls register directly. Each clickable
 * view is also kept here so its listener can be removed later.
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

public class AcUm1012RegisterByPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which marks this binding as cleared.
   */
  private AcUm1012RegisterByPhoneFragment target;

  /**
   * Clickable views are kept only so unbind can detach their listeners; the next, protocol and
   * register views are not stored in fragment fields.
   */
  private View viewGetVercode;

  private View viewNext;

  private View viewProtocol;

  private View viewRegister;

  @UiThread
  public AcUm1012RegisterByPhoneFragment_ViewBinding(final AcUm1012RegisterByPhoneFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must hold every one of these ids; the quoted text only names the member in that error.
    target.um1012sp_area_code = Utils.findRequiredViewAsType(source, R.id.id__sp_area_code, "field 'um1012sp_area_code'", Spinner.class);
    target.um1012et_phone = Utils.findRequiredViewAsType(source, R.id.id__et_reg_phone_num_new, "field 'um1012et_phone'", EditText.class);
    target.um1012etCode = Utils.findRequiredViewAsType(source, R.id.id__et_code, "field 'um1012etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id__btn_get_code, "field 'um1012getVercode' and method 'onViewClicked'");
    target.um1012getVercode = Utils.castView(view, R.id.id__btn_get_code, "field 'um1012getVercode'", Button.class);
    viewGetVercode = view;
    // The debounced listener drops a repeat click that arrives before the first has been
    // dispatched, and onViewClicked has to tell the three views apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.um1012llGetVercode = Utils.findRequiredViewAsType(source, R.id.id__ll_get_vercode, "field 'um1012llGetVercode'", LinearLayout.class);
    target.um1012tvPhone = Utils.findRequiredViewAsType(source, R.id.id__tv_phone, "field 'um1012tvPhone'", TextView.class);
    target.um1012etPwd = Utils.findRequiredViewAsType(source, R.id.id__et_pwd, "field 'um1012etPwd'", EditText.class);
    target.um1012cbEye = Utils.findRequiredViewAsType(source, R.id.id__cb_eye, "field 'um1012cbEye'", CheckBox.class);
    target.um1012etConpwd = Utils.findRequiredViewAsType(source, R.id.id__et_conpwd, "field 'um1012etConpwd'", EditText.class);
    target.um1012cbEye1 = Utils.findRequiredViewAsType(source, R.id.id__cb_eye1, "field 'um1012cbEye1'", CheckBox.class);
    target.um1012llRegister = Utils.findRequiredViewAsType(source, R.id.id__ll_register, "field 'um1012llRegister'", LinearLayout.class);
    target.ck_agree = Utils.findRequiredViewAsType(source, R.id.ck_agree, "field 'ck_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.id__bt_next, "method 'onViewClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ll_protocol, "method 'onViewClicked'");
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__btn_register, "method 'register'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other three handlers, the register button's handler passes no view argument.
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012RegisterByPhoneFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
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
    target.ck_agree = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, so these views no
    // longer reach it.
    viewGetVercode.setOnClickListener(null);
    viewGetVercode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
