/*
 * Runs the sign-up-by-email screen. initView attaches show/hide toggles to the two password
 * fields. The register button checks the agreement box, the password length and the confirmation,
 * in that order, before sending the request through SessionManager. Both callbacks clear the
 * loading indicator and toast the returned result. On success the screen opens login with the new
 * email and password and closes its host activity.
 */
package com.bellavo.lite.Ui.user;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.AcUm1012PrivacyPolicyActivity;

import core.base.ui.BaseFragment;
import core.common.api.ResultCallbacks;
import common.app.session.SessionManager;

public class AcUm1012RegisterByAccountFragment extends BaseFragment {

    @BindView(R.id.id__et_email)
    public EditText etEmail;
    @BindView(R.id.id__et_pwd)
    public EditText etPwd;
    @BindView(R.id.id__cb_eye)
    public CheckBox cbEye;
    @BindView(R.id.id__et_conpwd)
    public EditText etConpwd;
    @BindView(R.id.id__cb_eye1)
    public CheckBox cbEye1;
    @BindView(R.id.ck_agree)
    public CheckBox ck_agree;
    @Override
    public int getLayoutId() {
        return R.layout.um1012_fragment_register_by_account;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Checked shows the password as plain text, unchecked masks it; changing the
        // transformation can move the cursor, so its position is saved first and put back
        // afterwards.
        cbEye.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            int selectionStart = etPwd.getSelectionStart();
            if (isChecked) {
                etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            } else {
                etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etPwd.setSelection(selectionStart);

        });
        cbEye1.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            int selectionStart = etConpwd.getSelectionStart();
            if (isChecked) {
                etConpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            } else {
                etConpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etConpwd.setSelection(selectionStart);

        });
    }

    @OnClick(R.id.id__ll_protocol)
    public void openPrivacyPolicy(View v) {
        // Only the protocol row is bound to this handler, so the id test holds for each click
        // arriving through the binding.
        if (v.getId() == R.id.id__ll_protocol) {
            AcUm1012PrivacyPolicyActivity.startPrivacyPolicy(getContext());
        }
    }



    @OnClick(R.id.id__btn_register)
    public void onViewClicked() {
        // Each check returns at the first failure, so at most one toast is shown and no request is
        // sent.
        if(!ck_agree.isChecked()){
            this.showToast(R.string.s_please_agreed_user_agreement);
            return;
        }
        String email = etEmail.getText().toString();
        String pwd = etPwd.getText().toString();
        // Length is counted in chars and must be 6 to 30 inclusive: 5 is rejected, 6 and 30 pass,
        // 31 is rejected. The email text is not checked here and is sent as typed.
        if(pwd.length()<6||pwd.length()>30){
            this.showToast(R.string.device_pwd_format_s_error);
            return;
        }
        // Compares the exact texts, so a difference such as one trailing space in either field
        // stops registration.
        if(!etPwd.getText().toString().equals(etConpwd.getText().toString())){
            this.showToast(R.string.pwd_not_same_s_error);
            return;
        }
        this.showLoading();
        // The email fills both the first and third arguments; the empty strings fill the remaining
        // text arguments.
        SessionManager.registerByAccount(email, pwd, email, "", "", "", new ResultCallbacks.ResultCallback<Integer, Integer>() {
            @Override
            public void onFailure(Integer result) {
                AcUm1012RegisterByAccountFragment.this.hideLoading();
                // The failure result is handed straight to showToast, the same call used with
                // string resources above.
                AcUm1012RegisterByAccountFragment.this.showToast(result);
            }

            @Override
            public void onSuccess(Integer result) {
                AcUm1012RegisterByAccountFragment.this.hideLoading();
                AcUm1012RegisterByAccountFragment.this.showToast(result);
                // The user left the screen while the request ran: there is no host to open login from.
                if (AcUm1012RegisterByAccountFragment.this.getActivity() == null) {
                    return;
                }
                // Mode 2 and an empty area code are passed with the credentials just registered;
                // the host is finished next so going back does not return to sign-up.
                AcUm1012UserLoginActivity.launch(AcUm1012RegisterByAccountFragment.this.getActivity(), 2, email, pwd,"");
                AcUm1012RegisterByAccountFragment.this.getActivity().finish();
            }
        });
    }

}
