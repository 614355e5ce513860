/*
 * Collects an email, a code and a new password entered twice, and checks them locally before each
 * server call. getCode checks the email format and asks SessionManager for a code. On success it
 * starts a 120-second CountdownTask that disables the code button and shows the seconds left.
 * onViewClicked checks the code, the password length and the confirmation, then calls
 * resetPassword. The button field is shared with the countdown task, which checks it for null
 * because unbind clears it.
 */
package com.bellavo.lite.Ui.user;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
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

import core.base.ui.BaseFragment;
import core.common.api.ResultCallbacks;
import common.app.session.SessionManager;
import core.lib.common.util.ValidateUtil;

/**
 * Email-based reset. It sends a code to the entered address, then submits the code with the new
 * password. On success it opens login with that email and password and finishes the host activity.
 */
public class AcUm1012ForgetPwdByAccountFragment extends BaseFragment {


    @BindView(R.id.id__et_email)
    public EditText um1012etEmail;
    @BindView(R.id.id__et_code)
    public EditText um1012etCode;
    @BindView(R.id.id__et_pwd)
    public EditText um1012etPwd;
    @BindView(R.id.id__cb_eye)
    public CheckBox um1012cbEye;
    @BindView(R.id.id__et_conpwd)
    public EditText um1012etConpwd;
    @BindView(R.id.id__cb_eye1)
    public CheckBox um1012cbEye1;
    @BindView(R.id.id__btn_get_code)
    public Button um1012getVercode;

    /**
     * Only one countdown runs at a time, because getCode replaces this only when it is null or
     * finished.
     */
    private AsyncTask<Void, Integer, Void> countdownTask;

    /**
     * Inner class so it can reach the button and getActivity(). It can outlive the fragment's
     * view, which is why each callback checks for null.
     */
    @SuppressLint("StaticFieldLeak")
    public class CountdownTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Starting value of the countdown, in seconds.
         */
        private int secondsLeft = 120;

        private CountdownTask() {}

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // Publishes 120, 119, down to 1, sleeping one second after each, so the countdown
                // ends about 120 s after it starts.
                for (int i = secondsLeft; i > 0; i--) {
                    publishProgress(i);
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag; the loop then stops early and the task returns
                // normally.
                Thread.currentThread().interrupt();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (um1012getVercode != null) {
                um1012getVercode.setEnabled(true);
                um1012getVercode.setText(R.string.get_s_ver);
            }
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // getActivity() supplies the formatted string, so it is null-checked together with the button.
            if (um1012getVercode != null && getActivity()!=null) {
                um1012getVercode.setText(getActivity().getString(R.string.get_validation_s_again, values[0]));
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            if (um1012getVercode != null) {
                um1012getVercode.setEnabled(true);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (um1012getVercode != null) {
                um1012getVercode.setEnabled(false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_fragment_forget_pwd_by_account;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        um1012cbEye.setOnCheckedChangeListener((buttonView, isChecked) -> togglePasswordVisible(buttonView, isChecked));
        um1012cbEye1.setOnCheckedChangeListener((buttonView, isChecked) -> toggleConfirmPasswordVisible(buttonView, isChecked));
    }

    /**
     * A checked box shows plain text and an unchecked one masks it. Changing the transformation
     * method can move the cursor, so the selection start read first is put back.
     */
    private void togglePasswordVisible(CompoundButton buttonView, boolean isChecked) {
        int start = um1012etPwd.getSelectionStart();
        if (isChecked) {
            um1012etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            um1012etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        um1012etPwd.setSelection(start);
    }

    /**
     * Same as togglePasswordVisible, but for the confirmation field.
     */
    private void toggleConfirmPasswordVisible(CompoundButton buttonView, boolean isChecked) {
        int start = um1012etConpwd.getSelectionStart();
        if (isChecked) {
            um1012etConpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            um1012etConpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        um1012etConpwd.setSelection(start);
    }

    @OnClick(R.id.id__btn_get_code)
    public void getCode() {
        String email = um1012etEmail.getText().toString();
        // An invalid format stops here with a toast, before any loading indicator or request.
        if (!ValidateUtil.isEmail(email)) {
            showToast(getString(R.string.email_s_error));
            return;
        }
        showLoading();

        // The 2 passed here is the same value given to resetPassword and to the login launch in
        // onViewClicked.
        SessionManager.sendVerifyCode(getActivity(), 2, email, new ResultCallbacks.ResultCallback<Integer, Integer>() {
            @Override
            public void onFailure(Integer error) {
                hideLoading();
                showToast(error);
            }

            @Override
            public void onSuccess(Integer response) {
                hideLoading();
                showToast(response);

                // A later successful request while a countdown is still running does not start a
                // second task.
                if (countdownTask == null || countdownTask.getStatus() == AsyncTask.Status.FINISHED) {
                    countdownTask = new CountdownTask().execute();
                }
            }
        });

    }

    @OnClick(R.id.id__btn_find_pwd)
    public void onViewClicked() {
        String email = um1012etEmail.getText().toString();
        String pwd = um1012etPwd.getText().toString();
        String code = um1012etCode.getText().toString();

        // Checks run in order and stop at the first failure: empty code, then password length,
        // then mismatch.
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.input_s_vercode);
            return;
        }

        // Length must be 6 to 30 inclusive: 5 characters is rejected, 6 and 30 pass, and 31 is
        // rejected.
        if (pwd.length() < 6 || pwd.length() > 30) {
            showToast(R.string.device_pwd_format_s_error);
            return;
        }

        // Compares the two fields exactly, including any leading or trailing spaces.
        if (!um1012etPwd.getText().toString().equals(um1012etConpwd.getText().toString())) {
            showToast(R.string.pwd_not_same_s_error);
            return;
        }

        showLoading();
        SessionManager.resetPassword(email, code, um1012etPwd.getText().toString(), 2, new ResultCallbacks.ResultCallback<Integer, Integer>() {
            @Override
            public void onFailure(Integer error) {
                hideLoading();
                // Error 514 gets the validation-code message; any other error code gets the
                // general reset-failed message.
                if (error == 514) {
                    showToast(R.string.validation_s_error);
                } else {
                    showToast(R.string.reset_pwd_s_failed);
                }
            }

            @Override
            public void onSuccess(Integer response) {
                hideLoading();
                showToast(response);

                // Passes the email and pwd read before the request, not what the fields hold when
                // this callback runs.
                AcUm1012UserLoginActivity.launch(AcUm1012ForgetPwdByAccountFragment.this.getActivity(), 2, email, pwd, "");
                AcUm1012ForgetPwdByAccountFragment.this.getActivity().finish();
            }
        });

    }
}
