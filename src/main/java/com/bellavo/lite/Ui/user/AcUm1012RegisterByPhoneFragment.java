/*
 * Runs the sign-up-by-phone screen in two stages on one layout. First the user picks an area code,
 * types a number and requests a verification code. Next then swaps to a second section where the
 * password, confirmation and code are entered and registration is sent. The spinner's prompt text
 * stores the selected area code with a leading plus, and getAreaCode strips it for server calls. A
 * successful code request starts CountDownTask, which disables the code button for two minutes;
 * onDestroy cancels it.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.AcUm1012PrivacyPolicyActivity;

import core.base.ui.BaseFragment;
import core.common.api.ResultCallbacks;
import common.app.session.SessionManager;
import app.sdk.core.util.RegionUtils;

public class AcUm1012RegisterByPhoneFragment extends BaseFragment {
    @BindView(R.id.id__sp_area_code)
    public Spinner um1012sp_area_code;
    /**
     * Read when a code is requested, and copied to um1012tvPhone when Next is tapped.
     */
    @BindView(R.id.id__et_reg_phone_num_new) public EditText um1012et_phone;

    @BindView(R.id.id__ll_get_vercode) public LinearLayout um1012llGetVercode;
    @BindView(R.id.id__btn_get_code) public Button um1012getVercode;

    /**
     * Holds the number used for registration; register reads this copy, not the edit field.
     */
    @BindView(R.id.id__tv_phone) public TextView um1012tvPhone;
    @BindView(R.id.id__et_code) public EditText um1012etCode;
    @BindView(R.id.id__et_conpwd)
    public EditText um1012etConpwd;
    @BindView(R.id.id__ll_register)
    public LinearLayout um1012llRegister;


    @BindView(R.id.id__et_pwd)
    public EditText um1012etPwd;
    @BindView(R.id.id__cb_eye)
    public CheckBox um1012cbEye;
    @BindView(R.id.id__cb_eye1)
    public CheckBox um1012cbEye1;

    @BindView(R.id.ck_agree)
    public CheckBox ck_agree;
    /**
     * Null until the first successful code request; replaced only after the previous task has
     * finished.
     */
    private AsyncTask<Void, Integer, Void> countDownTask;

    private ArrayAdapter<String> areaCodeAdapter;

    /**
     * The prompt holds the selected code with its plus sign, so a prompt of "+1" yields "1".
     */
    private String getAreaCode() {
        return um1012sp_area_code.getPrompt().toString().replace("+", "");
    }


    private void sendVerificationCode() {
        // New phone number
        String strPhoneNumber = um1012et_phone.getText().toString();
        // Area code
        String areaCode = getAreaCode();
         // Validation gets the prompt with its plus sign, while the request below gets the
         // stripped code.
         boolean phoneValid = SessionManager.isPhoneValid(um1012sp_area_code.getPrompt().toString(), strPhoneNumber);
        // Return if invalid phone number
        if (!phoneValid) {
            this.showToast(R.string.phone_s_error);
            return;
        }
        showLoading();
        // Send verification code to phone number
        SessionManager.sendPhoneCode(2, strPhoneNumber,areaCode, new ResultCallbacks.ResultCallback<Integer, Integer>() {
            @Override
            public void onFailure(Integer result) {
                AcUm1012RegisterByPhoneFragment.this.hideLoading();
                AcUm1012RegisterByPhoneFragment.this.showToast(result);
            }

            @Override
            public void onSuccess(Integer result) {
                AcUm1012RegisterByPhoneFragment.this.hideLoading();
                AcUm1012RegisterByPhoneFragment.this.showToast(result);
                // A running countdown is left alone, so a second success during the countdown does
                // not start a second counter.
                if (countDownTask == null || countDownTask.getStatus() == AsyncTask.Status.FINISHED) {
                    countDownTask = new CountDownTask().execute();
                }
            }
        });
    }
    private void setupAreaCodeSpinner(){
        // The codes come from a string array resource; an entry must match the prompt exactly,
        // plus sign included, for getPosition below to find it.
        areaCodeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.um1012phone_areas_code));
        areaCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        um1012sp_area_code.setAdapter(areaCodeAdapter);
        // Selects the seeded code, so the first automatic selection keeps it.
        int position = areaCodeAdapter.getPosition(um1012sp_area_code.getPrompt().toString());
        // When the seeded code is not in the list, the position is -1 and the spinner stays on its
        // first entry. Its first selection event then overwrites the prompt with that entry.
        if (position >= 0) {
            um1012sp_area_code.setSelection(position);
        }
        um1012sp_area_code.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection, including the first one the spinner reports after layout, writes
                // the chosen entry back into the prompt that getAreaCode reads.
                um1012sp_area_code.setPrompt(areaCodeAdapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The prompt is seeded before the spinner is set up, because setupAreaCodeSpinner looks
        // this value up in the list.
        um1012sp_area_code.setPrompt("+" + RegionUtils.getPhoneAreaCode(getActivity()));
        setupAreaCodeSpinner();

    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_fragment_register_by_phone;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTask != null) {
            // Cancelling with interruption wakes the background sleep, and AsyncTask then calls
            // onCancelled instead of onPostExecute.
            countDownTask.cancel(true);
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        // Same show/hide toggle as for the confirmation field below; the cursor position is saved
        // and restored because changing the transformation can move it.
        um1012cbEye.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            int selectionStart = um1012etPwd.getSelectionStart();
            if (isChecked) {
                um1012etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                um1012etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            um1012etPwd.setSelection(selectionStart);

        });
        um1012cbEye1.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            int selectionStart = um1012etConpwd.getSelectionStart();
            if (isChecked) {
                um1012etConpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                um1012etConpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            um1012etConpwd.setSelection(selectionStart);

        });

    }

    @OnClick({R.id.id__bt_next, R.id.id__btn_get_code,R.id.id__ll_protocol})
    public  void onViewClicked(View view){
      switch (view.getId()){
          case R.id.id__bt_next:
              // Moving on requires only the agreement box; the number is copied as typed, without
              // validation here.
              if(ck_agree.isChecked()){
                  um1012llGetVercode.setVisibility(View.GONE);
                  um1012llRegister.setVisibility(View.VISIBLE);
                  um1012tvPhone.setText(um1012et_phone.getText());
              }else{
                  this.showToast(R.string.s_please_agreed_user_agreement);
              }
              break;
          case R.id.id__btn_get_code:
            // Validation and the request both happen in sendVerificationCode; this branch only
            // dispatches.
            this.sendVerificationCode();
            break;
          case R.id.id__ll_protocol:
              AcUm1012PrivacyPolicyActivity.startPrivacyPolicy(getContext());
              break;
          default:
              break;
      }
    }

    @OnClick(R.id.id__btn_register)
    public void register(){
        String phone = um1012tvPhone.getText().toString();
        String pwd = um1012etPwd.getText().toString();
        // Same 6 to 30 character rule as email sign-up: a 31-character password is rejected before
        // any request.
        if(pwd.length()<6||pwd.length()>30){
            this.showToast(R.string.device_pwd_format_s_error);
            return;
        }
        if(!um1012etPwd.getText().toString().equals(um1012etConpwd.getText().toString())){
            this.showToast(R.string.pwd_not_same_s_error);
            return;
        }
        this.showLoading();
        // Sends the area code without its plus, the number from the second section and the typed
        // verification code together.
        SessionManager.registerByPhone(getAreaCode(), phone,pwd, um1012etCode.getText().toString(), new ResultCallbacks.ResultCallback<Integer, Integer>() {
            @Override
            public void onFailure(Integer result) {
                AcUm1012RegisterByPhoneFragment.this.hideLoading();
                AcUm1012RegisterByPhoneFragment.this.showToast(result);
            }

            @Override
            public void onSuccess(Integer result) {
                AcUm1012RegisterByPhoneFragment.this.hideLoading();
                AcUm1012RegisterByPhoneFragment.this.showToast(result);
                // The user left the screen while the request ran: there is no host to open login from.
                if (AcUm1012RegisterByPhoneFragment.this.getActivity() == null) {
                    return;
                }
                // Login receives mode 0 and the area code with its plus sign, unlike the stripped
                // form sent to the server.
                AcUm1012UserLoginActivity.launch(AcUm1012RegisterByPhoneFragment.this.getActivity(),0, phone, pwd, um1012sp_area_code.getPrompt().toString());
                AcUm1012RegisterByPhoneFragment.this.getActivity().finish();
            }
        });

    }


    /**
     * A non-static inner class, so its callbacks read the fragment's button field directly and
     * reach the host through getActivity.
     */
    @SuppressLint("StaticFieldLeak")
    public class CountDownTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Starting value of the countdown. doInBackground publishes 120, 119 and so on down to 1,
         * the first at once and then one per second, so a full run lasts about two minutes.
         */
        private int remainingSeconds = 120;

        private CountDownTask() {}

        @Override
        public Void doInBackground(Void... params) {
            try {
                for (int i = remainingSeconds; i > 0; i--) {
                    this.publishProgress(i);
                    Thread.sleep(1000L);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag that catching the exception cleared; the loop has
                // already stopped, and the method returns null.
                Thread.currentThread().interrupt();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void payload) {
            super.onPostExecute(payload);
            // Each callback checks the field first, so a null button field is skipped rather than
            // used.
            if (um1012getVercode != null) {
                um1012getVercode.setEnabled(true);
                // Puts back the normal label after the last second has passed.
                um1012getVercode.setText(R.string.get_s_ver);
            }
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            if (um1012getVercode != null && getActivity() != null) {
                // Formats the remaining seconds into the retry label, so a progress value of 42
                // shows 42 on the button; getActivity is checked because the fragment may no
                // longer be attached.
                um1012getVercode.setText(getActivity().getString(R.string.get_validation_s_again, progress[0]));
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            if (um1012getVercode != null) {
                // Only re-enables the button; the label keeps the last countdown value that was
                // shown.
                um1012getVercode.setEnabled(true);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (um1012getVercode != null) {
                // Runs on the UI thread before the background loop starts, so the button cannot
                // request another code during the countdown.
                um1012getVercode.setEnabled(false);
            }
        }
    }
}
