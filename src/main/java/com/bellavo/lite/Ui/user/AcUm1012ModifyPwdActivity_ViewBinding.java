/*
 * Wires the password-change screen to its layout. The constructor looks up three password fields
 * and three visibility check boxes in the given view tree and stores them on the activity. It also
 * routes clicks on the submit button to the activity's modifyPwd method. unbind reverses all of
 * this and can run only once after construction.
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

public class AcUm1012ModifyPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private AcUm1012ModifyPwdActivity target;

  /**
   * Kept only so unbind can detach the click listener from the submit button.
   */
  private View submitView;

  @UiThread
  public AcUm1012ModifyPwdActivity_ViewBinding(AcUm1012ModifyPwdActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012ModifyPwdActivity_ViewBinding(final AcUm1012ModifyPwdActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view has a
    // different type.
    target.um1012oldPwd = Utils.findRequiredViewAsType(source, R.id.id__et_old_pwd, "field 'um1012oldPwd'", EditText.class);
    target.um1012newPwd = Utils.findRequiredViewAsType(source, R.id.id__et_new_pwd, "field 'um1012newPwd'", EditText.class);
    target.um1012reNewPwd = Utils.findRequiredViewAsType(source, R.id.id__et_new_conpwd, "field 'um1012reNewPwd'", EditText.class);
    target.um1012cb_eye = Utils.findRequiredViewAsType(source, R.id.id__cb_eye, "field 'um1012cb_eye'", CheckBox.class);
    target.um1012cb_eye1 = Utils.findRequiredViewAsType(source, R.id.id__cb_eye1, "field 'um1012cb_eye1'", CheckBox.class);
    target.um1012cb_eye2 = Utils.findRequiredViewAsType(source, R.id.id__cb_eye2, "field 'um1012cb_eye2'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.id__btn_submit, "method 'modifyPwd'");
    submitView = view;
    // The debouncing listener filters out rapid repeated taps, so one burst of taps reaches
    // modifyPwd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012ModifyPwdActivity target = this.target;
    // A second call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.um1012oldPwd = null;
    target.um1012newPwd = null;
    target.um1012reNewPwd = null;
    target.um1012cb_eye = null;
    target.um1012cb_eye1 = null;
    target.um1012cb_eye2 = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
