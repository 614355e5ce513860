/*
 * Lets a logged-in user change their password using three fields, each with a show/hide checkbox.
 * On submit the input is checked locally: the old password must match SessionManager.password held
 * in memory, and then the new password's length and its confirmation are checked. Only then is
 * SessionManager.modifyPassword called. On success the new password replaces the stored one, the
 * login info is saved and the screen closes.
 */
package com.bellavo.lite.Ui.user;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;
import core.common.api.ResultCallbacks;
import common.app.session.SessionManager;

public class AcUm1012ModifyPwdActivity extends AcUm1012WithBackActivity {

    @BindView(R.id.id__et_old_pwd)
    public EditText um1012oldPwd;
    @BindView(R.id.id__cb_eye)
    public CheckBox um1012cb_eye;
    @BindView(R.id.id__et_new_pwd)
    public EditText um1012newPwd;
    @BindView(R.id.id__cb_eye1)
    public CheckBox um1012cb_eye1;
    @BindView(R.id.id__et_new_conpwd)
    public EditText um1012reNewPwd;
    @BindView(R.id.id__cb_eye2)
    public CheckBox um1012cb_eye2;

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_modify_pwd;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        um1012cb_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The caret is saved and restored around the transformation change, so showing or
                // hiding the text keeps the cursor in place.
                int index = um1012oldPwd.getSelectionStart();
                if (isChecked) {
                    um1012oldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    um1012oldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                um1012oldPwd.setSelection(index);
            }
        });

        // Same toggle for the new-password field.
        um1012cb_eye1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int index = um1012newPwd.getSelectionStart();
                if (isChecked) {
                    um1012newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    um1012newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                um1012newPwd.setSelection(index);
            }
        });

        // Same toggle for the confirmation field.
        um1012cb_eye2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int index = um1012reNewPwd.getSelectionStart();
                if (isChecked) {
                    um1012reNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    um1012reNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                um1012reNewPwd.setSelection(index);
            }
        });
    }

    @OnClick(R.id.id__btn_submit)
    public void modifyPwd() {
        final String oldPwd = um1012oldPwd.getText().toString();
        final String newPwd = um1012newPwd.getText().toString();
        String reNewPwd = um1012reNewPwd.getText().toString();
        // A wrong old password is rejected against the in-memory copy and never reaches the
        // server.
        if (!oldPwd.equals(SessionManager.password)) {
            showToast(R.string.password_s_error);
            return;
        }
        // Same 6 to 30 inclusive bound as the reset screen: 5 characters are rejected and 30 are
        // accepted.
        if (newPwd.length() < 6 || newPwd.length() > 30) {
            showToast(R.string.device_pwd_format_s_error);
            return;
        }
        // Checks run in a fixed order (old password, length, match), and the first one that fails
        // shows its toast and returns.
        if (!newPwd.equals(reNewPwd)) {
            showToast(R.string.pwd_not_same_s_error);
            return;
        }
        showLoading();
        SessionManager.modifyPassword(oldPwd, newPwd, new ResultCallbacks.ResultCallback<Integer, Integer>() {
            @Override
            public void onFailure(Integer result) {
                // The loading indicator is hidden in both callbacks; on failure the screen stays
                // open with its fields, so the user can retry.
                hideLoading();
                showToast(result);
            }

            @Override
            public void onSuccess(Integer result) {
                hideLoading();
                showToast(result);
                // The in-memory password is updated before saveLoginInfo, so the saved info and
                // later old-password checks use the new value.
                SessionManager.password = newPwd;
                SessionManager.saveLoginInfo(getActivity());
                AcUm1012ModifyPwdActivity.this.finish();
            }
        });
    }
}
