/*
 * Lets a logged-in user delete their account after typing the current password and confirming a
 * warning dialog. The annotated fields hold views from the layout, initView adds a show/hide
 * toggle for the password, and the next button opens the dialog. The password is checked against
 * the one kept in SessionManager only after the user confirms, and only a match sends the delete
 * request. On success, notifications are cleared, the login screen opens as a fresh task and app
 * data is reset.
 */
package com.bellavo.lite.Ui.user;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;
import core.common.api.ResultCallbacks;
import common.app.session.SessionManager;
import com.common.dialog.ConfirmDialog;
import common.app.data.AppDataManager;

public class AcUm1012UnRegisterActivity extends AcUm1012WithBackActivity {

    @BindView(R.id.id__et_pwd)
    public EditText um1012etPwd;
    @BindView(R.id.id__cb_eye)
    public CheckBox um1012cbEye;
    @BindView(R.id.id__next_btn)
    public Button um1012next_btn;

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_unregister;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Toggle password visibility, keeping the cursor position.
        um1012cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int pos = um1012etPwd.getSelectionStart();
                // Checked shows the password as plain text, and unchecked masks it again.
                if (isChecked) {
                    um1012etPwd.setTransformationMethod(
                            HideReturnsTransformationMethod.getInstance());
                } else {
                    um1012etPwd.setTransformationMethod(
                            PasswordTransformationMethod.getInstance());
                }
                um1012etPwd.setSelection(pos);
            }
        });
    }

    @OnClick(R.id.id__next_btn)
    public void confirmUnregister(View v) {
        ConfirmDialog dialog = new ConfirmDialog.Builder()
                .setTitle(getString(R.string.important_s_reminder))
                .setMessage(getString(R.string.unregisted_s_account_tip))
                .setCancelable(false)
                .setShowCancel(true)
                .build();
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Validation happens only after confirmation: an empty field or a wrong password
                // shows a toast and sends no request, and the user must press next again.
                if (TextUtils.isEmpty(um1012etPwd.getText().toString())) {
                    showToast(R.string.please_input_s_pwd);
                } else if (!um1012etPwd.getText().toString().equals(SessionManager.password)) {
                    // The entered password must match the one of the logged-in account.
                    showToast(R.string.password_s_error);
                } else {
                    // Each callback below hides the loading indicator before showing, as a toast,
                    // the message id it receives.
                    showLoading();
                    SessionManager.unregisterAccount(
                            getActivity(),
                            new ResultCallbacks.ResultCallback<Integer, Integer>() {
                        @Override
                        public void onFailure(Integer messageId) {
                            hideLoading();
                            showToast(messageId);
                        }

                        @Override
                        public void onSuccess(Integer messageId) {
                            hideLoading();
                            showToast(messageId);

                            // Clear all of the app's shown notifications; the null check guards
                            // against getSystemService returning null.
                            NotificationManager nm = (NotificationManager) getActivity()
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                            if (nm != null) {
                                nm.cancelAll();
                            }
                            // Return to the login screen on a fresh task.
                            Intent intent = new Intent(getActivity(), AcUm1012UserLoginActivity.class);
                            // CLEAR_TASK together with NEW_TASK removes the existing back stack,
                            // this screen included, so Back cannot return to the deleted account's
                            // screens.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            // App data is reset only on success, after the login activity has been
                            // started.
                            AppDataManager.getInstance().clear();
                        }
                    });
                }
            }

            // Cancelling sends nothing and leaves the entered password in the field.
            @Override
            public void onCancel() {
            }
        });
        // The dialog is shown through the activity's fragment manager under TAG.
        dialog.show(this.getSupportFragmentManager(), TAG);
    }
}
