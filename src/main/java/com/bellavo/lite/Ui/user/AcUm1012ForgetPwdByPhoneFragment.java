/*
 * Resets a forgotten password by phone in two steps. The first panel takes an area code and phone
 * number and requests a verification code. "Next" hides that panel and shows a second one, with
 * the number copied into a label, for the code, the new password and its confirmation. The
 * spinner's prompt text holds the current area code with a leading "+": initData seeds it from the
 * region, each selection rewrites it, and getAreaCode strips the "+" for server calls. After a
 * code is sent, CountdownTask locks the get-code button for 120 seconds; a successful reset opens
 * the login screen and finishes the host activity.
 */
package com.bellavo.lite.Ui.user;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meyetech.umeye.android.R;

import core.base.ui.BaseFragment;
import core.common.api.ResultCallbacks;
import common.app.session.SessionManager;
import app.sdk.core.util.RegionUtils;

public class AcUm1012ForgetPwdByPhoneFragment extends BaseFragment {

    @BindView(R.id.id__sp_area_code)
    public Spinner um1012sp_area_code;
    @BindView(R.id.id__et_reg_phone_num_new)
    public EditText um1012et_phone;
    @BindView(R.id.id__et_code)
    public EditText um1012etCode;
    @BindView(R.id.id__btn_get_code)
    public Button um1012getVercode;
    @BindView(R.id.id__ll_get_vercode)
    public LinearLayout um1012llGetVercode;
    @BindView(R.id.id__tv_phone)
    public TextView um1012tvPhone;
    @BindView(R.id.id__et_pwd)
    public EditText um1012etPwd;
    @BindView(R.id.id__cb_eye)
    public CheckBox um1012cbEye;
    @BindView(R.id.id__et_conpwd)
    public EditText um1012etConpwd;
    @BindView(R.id.id__cb_eye1)
    public CheckBox um1012cbEye1;
    @BindView(R.id.id__ll_register)
    public LinearLayout um1012llRegister;
    /**
     * Kept so that a repeated successful send does not start a second countdown, and so that
     * onDestroy can cancel a running one.
     */
    private AsyncTask<Void, Integer, Void> countdownTask;

    @Override
    public int getLayoutId() {
        return R.layout.um1012_fragment_forget_pwd_by_phone;
    }

    @Override
    public void initData() {
        super.initData();
        // Must run before setupAreaCodeSpinner, which looks up this prompt text in the adapter to
        // pick the first selection; for example, if the region code is "86", the prompt becomes
        // "+86".
        um1012sp_area_code.setPrompt("+" + RegionUtils.getPhoneAreaCode(getActivity()));
        setupAreaCodeSpinner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTask != null) {
            countdownTask.cancel(true);
        }
    }

    private String getAreaCode(){
       // Removes every "+", so "+86" becomes "86"; the spinner prompt is the only place the chosen
       // area code is kept.
       return um1012sp_area_code.getPrompt().toString().replace("+","");
    }

    private void sendVerificationCode() {
        String phone = um1012et_phone.getText().toString();
        // The validity check receives the prompt with its "+", while sendPhoneCode below receives
        // the stripped code.
        if (SessionManager.isPhoneValid(um1012sp_area_code.getPrompt().toString(), phone)) {
            showLoading();
            SessionManager.sendPhoneCode(1, phone, getAreaCode(), new ResultCallbacks.ResultCallback<Integer, Integer>() {
                @Override
                public void onFailure(Integer result) {
                    // Both callbacks hide the loading indicator first, and the result code is
                    // passed straight to showToast.
                    hideLoading();
                    showToast(result);
                }

                @Override
                public void onSuccess(Integer result) {
                    hideLoading();
                    showToast(result);
                    // A countdown that is still running is left alone, so the button keeps its
                    // single timer.
                    if (null == countdownTask || countdownTask.getStatus() == AsyncTask.Status.FINISHED) {
                        countdownTask = new CountdownTask().execute();
                    }
                }
            });
        } else {
            // An invalid number is rejected locally: no loading indicator is shown and no request
            // is sent.
            showToast(R.string.phone_s_error);
        }
    }

    private ArrayAdapter<String> areaAdapter;
    private void setupAreaCodeSpinner() {
        // getPosition matches entries with equals, so an entry must equal the prompt text exactly,
        // including the "+", for the seeded code to be found.
        areaAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.um1012phone_areas_code)) ;
        // 可以设置显示的样式。
        areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        um1012sp_area_code.setAdapter(areaAdapter);
        // Selects the seeded code, so the first automatic selection keeps it.
        int position = areaAdapter.getPosition(um1012sp_area_code.getPrompt().toString());
        // getPosition returns -1 when the seeded code is not in the list; no selection is set
        // then, and the spinner's first reported selection may replace the prompt with the first
        // entry.
        if (position >= 0) {
            um1012sp_area_code.setSelection(position);
        }
        // 事件通知。
        um1012sp_area_code.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Rewriting the prompt on each selection keeps getAreaCode, the validity check and
                // the login hand-off in step with the chosen entry.
                um1012sp_area_code.setPrompt(areaAdapter.getItem(position));
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        um1012cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The caret position is saved before the transformation method changes and
                // restored after it, so toggling visibility does not move the cursor.
                int index = um1012etPwd.getSelectionStart();
                if (isChecked) {
                    um1012etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    um1012etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                um1012etPwd.setSelection(index);
            }
        });

        // Same show/hide toggle, applied to the confirmation field.
        um1012cbEye1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int index = um1012etConpwd.getSelectionStart();
                if (isChecked) {
                    um1012etConpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    um1012etConpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                um1012etConpwd.setSelection(index);
            }
        });
    }

    @OnClick({R.id.id__bt_next, R.id.id__btn_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__btn_get_code:
                sendVerificationCode();
                break;
            case R.id.id__bt_next:
                // "Next" does no validation; it only swaps the panels and copies the number
                // exactly as typed.
                um1012llGetVercode.setVisibility(View.GONE);
                um1012llRegister.setVisibility(View.VISIBLE);
                um1012tvPhone.setText(um1012et_phone.getText());
                break;
        }
    }

    @OnClick(R.id.id__btn_submit)
    public void submit() {
        // The number comes from the label filled on "Next", so edits made afterwards to the hidden
        // input field are ignored.
        final String phone = um1012tvPhone.getText().toString();
        final String password = um1012etPwd.getText().toString();
        // Allowed length is 6 to 30 inclusive: 5 characters are rejected, while 6 and 30 are
        // accepted. This check runs before the match check, so a short mismatched pair shows the
        // format error.
        if (password.length() < 6 || password.length() > 30) {
            showToast(R.string.device_pwd_format_s_error);
            return;
        }
        if (um1012etPwd.getText().toString().equals(um1012etConpwd.getText().toString())) {
            showLoading();
            // The account is the stripped area code joined directly to the number, so "86" and
            // "1234567" give "861234567"; the password is read from the field again and equals the
            // local copy.
            SessionManager.resetPassword(getAreaCode() + phone, um1012etCode.getText().toString(), um1012etPwd.getText().toString(), 1, new ResultCallbacks.ResultCallback<Integer, Integer>() {
                @Override
                public void onFailure(Integer result) {
                    hideLoading();
                    // 514 means the verification code was rejected
                    if (result == 514) {
                        showToast(R.string.validation_s_error);
                    } else {
                        showToast(R.string.reset_pwd_s_failed);
                    }
                }

                @Override
                public void onSuccess(Integer result) {
                    hideLoading();
                    showToast(result);
                    // The login screen receives the prompt text with its "+", not the stripped
                    // code.
                    AcUm1012UserLoginActivity.launch(getActivity(), 0, phone, password,um1012sp_area_code.getPrompt().toString());
                    // Finishing the host activity means the back button does not return to the
                    // reset form.
                    getActivity().finish();
                }
            });
        } else {
            showToast(R.string.pwd_not_same_s_error);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class CountdownTask extends AsyncTask<Void, Integer, Void> {
        private int secondsLeft = 120;

        /**
         * Only sendVerificationCode creates instances.
         */
        private CountdownTask() {}

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (um1012getVercode != null) {
                um1012getVercode.setEnabled(false);
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Publishes 120, 119 and so on down to 1, sleeping one second after each, so the
                // run takes about two minutes; 0 is never shown, and onPostExecute restores the
                // button text instead.
                for (int i = secondsLeft; i > 0; i--) {
                    publishProgress(i);
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restore interrupted state…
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
        public void onProgressUpdate(Integer... progresses) {
            super.onProgressUpdate(progresses);
            // getActivity is checked because the task can outlive the fragment's attachment, and
            // the string is formatted through the activity.
            if (um1012getVercode != null && getActivity() != null) {
                um1012getVercode.setText(getActivity().getString(R.string.get_validation_s_again, progresses[0]));
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // Re-enables the button so a cancelled countdown does not leave it locked.
            if (um1012getVercode != null) {
                um1012getVercode.setEnabled(true);
            }
        }
    }
}
