/*
 * Runs the sign-in screen. The user enters a user name or phone number, a password and, in phone
 * mode, an area code; they can also change the server address in a popup and log in either
 * remotely or locally. initIntent stores the launch extras. initData then fills the fields from
 * those extras, or from the saved session, or only sets the region's area code, and afterwards
 * builds the area code spinner and applies the entry mode to the views. The spinner's prompt holds
 * the chosen code, and loginRemote reads that prompt. onNewIntent repeats the fill from extras for
 * a running instance. Both login buttons require the agreement checkbox, and a successful login
 * opens the home screen and finishes this activity.
 */
package com.bellavo.lite.Ui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.Tools.ProtocolType;
import com.bellavo.lite.Ui.AcUm1012MainHomeActivity;
import com.bellavo.lite.Ui.AcUm1012PrivacyPolicyActivity;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import common.sdk.cloud.api.CloudApiClient;
import core.common.callback.ApiRequest;
import core.common.api.ResultCallbacks;
import common.app.session.SessionManager;
import core.common.util.DeviceNodes;
import common.app.util.Logger;
import common.app.util.NetworkUtil;
import common.app.util.StatusBarUtil;
import common.config.app.settings.AppConfig;
import app.sdk.core.util.RegionUtils;
import core.module.app.event.WeiXinLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AcUm1012UserLoginActivity extends AcUm1012WithBackActivity {

	@BindView(R.id.id__sp_area_code)
	public Spinner um1012sp_area_code;
	@BindView(R.id.id__login_username)
	public AutoCompleteTextView um1012loginUsername;
	@BindView(R.id.id__login_password)
	public EditText um1012loginPassword;
	@BindView(R.id.id__cb_eye)
	public CheckBox um1012cbEye;
	@BindView(R.id.id__tv_login_type)
	public TextView um1012tv_login_type;
	@BindView(R.id.id__ll_login_type)
	public View um1012ll_login_type;
	@BindView(R.id.ck_agree)
	public CheckBox ck_agree;
	/**
	 * Entry mode. The value 2 shows user name entry with the area code spinner hidden. Any other
	 * value shows phone entry with the spinner visible. Reading the intent without this extra
	 * gives 2.
	 */
	private int loginType;
	/**
	 * Values from the launching intent. If uname is empty, initData ignores all three and falls
	 * back to the session or the region.
	 */
	private String uname, pwd, areaCode;

	private ArrayAdapter<String> areaCodeAdapter;



	@Override
	public int getLayoutId() {
		return R.layout.um1012_login_page;
	}

	/**
	 * Toggles between modes 2 and 0 and rewrites the label, the hint and the spinner visibility.
	 * The user name field is cleared but the password is kept.
	 */
	private void switchLoginType() {
		if (loginType == 2) {
			loginType = 0;
			um1012tv_login_type.setText(getString(R.string.uname_s_login));
			um1012sp_area_code.setVisibility(View.VISIBLE);
			um1012loginUsername.setHint(getString(R.string.input_s_phone));
			um1012loginUsername.setText("");
		} else {
			loginType = 2;
			um1012tv_login_type.setText(getString(R.string.phone_s_login));
			um1012sp_area_code.setVisibility(View.GONE);
			um1012loginUsername.setHint(getString(R.string.input_s_username));
			um1012loginUsername.setText("");
		}
	}

	/**
	 * Reads the prompt, not the selected item, and strips the plus sign, so a prompt of "+44"
	 * yields "44". Returns an empty string when the spinner is unbound or has no prompt.
	 */
	private String getSelectedAreaCode() {
		if (um1012sp_area_code == null || um1012sp_area_code.getPrompt() == null) {
			return "";
		}
		return um1012sp_area_code.getPrompt().toString().replace("+", "");
	}

	/**
	 * Fills the spinner from the area code array and selects the entry matching the current prompt
	 * before the listener is attached. Each later selection writes the chosen item back into the
	 * prompt, which is where getSelectedAreaCode looks.
	 */
	private void initAreaCodeSpinner() {
		areaCodeAdapter = new ArrayAdapter<String>(getActivity(),
			android.R.layout.simple_spinner_item,
			getResources().getStringArray(R.array.um1012phone_areas_code));
		areaCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		um1012sp_area_code.setAdapter(areaCodeAdapter);
		selectPromptCode();

		um1012sp_area_code.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				um1012sp_area_code.setPrompt(areaCodeAdapter.getItem(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}


	/** Shows the prompt's code as the selection, so the first automatic selection keeps it. */
	private void selectPromptCode() {
		// getPosition needs the exact item text, so the plus sign is put back. This works whether
		// the stored prompt had the plus or not. When nothing matches, the result is -1 and the
		// selection is left unchanged.
		int position = areaCodeAdapter.getPosition("+" + getSelectedAreaCode());
		if (position >= 0) {
			um1012sp_area_code.setSelection(position);
		}
	}

	/**
	 * These extra keys must match the ones read in initIntent and onNewIntent.
	 */
	public static void launch(Context context, int loginType, String uname, String pwd, String areaCode) {
		Intent intent = new Intent(context, AcUm1012UserLoginActivity.class);
		intent.putExtra("loginType", loginType);
		intent.putExtra("uname", uname);
		intent.putExtra("pwd", pwd);
		intent.putExtra("areaCode", areaCode);
		context.startActivity(intent);
	}

	@Override
	public void initView(Bundle saveInstanceState) {
		super.initView(saveInstanceState);
		// The guard avoids registering twice, which EventBus rejects, when initView runs again on
		// the same instance.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		findViewById(R.id.um1012_btn_get_code).setVisibility(View.GONE);
		um1012cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
				// Changing the transformation method can move the cursor, so the position is saved
				// and restored afterwards. Checked shows the password as plain text; unchecked
				// masks it.
				int index = um1012loginPassword.getSelectionStart();
				if (checked) {
					um1012loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					um1012loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				um1012loginPassword.setSelection(index);
			}
		});
		
		// The popup is built once here and reused for every tap on the server button.
		initServerPopup();
	}

	@OnClick({R.id.id__txtprivacy1, R.id.id__txtprivacy2})
	public void openProtocol(View v) {
		switch (v.getId()) {
			case R.id.id__txtprivacy1:
				AcUm1012PrivacyPolicyActivity.startWithProtocol(this, ProtocolType.PrivacyPolicy);
				break;
			case R.id.id__txtprivacy2:
				AcUm1012PrivacyPolicyActivity.startWithProtocol(this, ProtocolType.UserAgreement);
				break;
		}
	}
	
	@Override
	public void setupStatusBar() {
		StatusBarUtil.setTranslucent(getActivity());
		StatusBarUtil.setDarkText(getActivity(), true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the guarded registration in initView.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the new extras. Unlike initData, this path
		// never consults the session. A missing areaCode leaves a null prompt, so
		// getSelectedAreaCode returns an empty string.
		setIntent(intent);
		this.loginType = intent.getIntExtra("loginType", 2);
		this.uname = intent.getStringExtra("uname");
		this.pwd = intent.getStringExtra("pwd");
		this.areaCode = intent.getStringExtra("areaCode");
		um1012loginUsername.setText(uname);
		um1012loginPassword.setText(pwd);
		um1012sp_area_code.setPrompt(areaCode);
		selectPromptCode();

		updateLoginTypeView();
	}

	@Override
	public boolean initIntent(Intent intent) {
		// The fields are filled before the superclass call so initData can use them.
		this.loginType = intent.getIntExtra("loginType", 2);
		this.uname = intent.getStringExtra("uname");
		this.pwd = intent.getStringExtra("pwd");
		this.areaCode = intent.getStringExtra("areaCode");
		return super.initIntent(intent);
	}

	@Override
	public void initData() {
		super.initData();
		// Intent extras take priority, and a non-empty user name is the sign that they should be
		// used.
		if (!TextUtils.isEmpty(this.uname)) {
			um1012loginUsername.setText(uname);
			um1012loginPassword.setText(pwd);
			um1012sp_area_code.setPrompt(areaCode);
		} else {
			// The region's code is only a default. When the saved session mode is 0 or 2, the
			// session's name, password, area code and mode replace it.
			um1012sp_area_code.setPrompt("+" + RegionUtils.getPhoneAreaCode(getActivity()));
			if ((SessionManager.mode == 0 | SessionManager.mode == 2)) {
				
				um1012loginUsername.setText(SessionManager.userName);
				um1012loginPassword.setText(SessionManager.password);
				um1012sp_area_code.setPrompt(SessionManager.areaCode);
				this.loginType = SessionManager.mode;
			}
		}
		// The spinner is built only after the prompt is final, so selectPromptCode can pick the
		// matching entry.
		initAreaCodeSpinner();
		updateLoginTypeView();
	}

	/**
	 * Unlike switchLoginType, this keeps the restored user name. Without phone login support it
	 * forces mode 2, clears both fields when they held a phone login, and hides the mode toggle.
	 */
	private void updateLoginTypeView() {
		if (this.loginType == 2) {
			um1012tv_login_type.setText(getString(R.string.phone_s_login));
			um1012sp_area_code.setVisibility(View.GONE);
			um1012loginUsername.setHint(getString(R.string.input_s_username));
		} else {
			um1012tv_login_type.setText(getString(R.string.uname_s_login));
			um1012sp_area_code.setVisibility(View.VISIBLE);
			um1012loginUsername.setHint(getString(R.string.input_s_phone));
		}
		
		// Without phone login support only the user name login is offered
		if(!NetworkUtil.isPhoneLoginSupported(getActivity())) {
			if (this.loginType != 2) {
				um1012loginUsername.setText("");
				um1012loginPassword.setText("");
			}
			this.loginType = 2;
			um1012sp_area_code.setVisibility(View.GONE);
			um1012loginUsername.setHint(getString(R.string.input_s_username));
			
			um1012ll_login_type.setVisibility(View.GONE);
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void WeiXinEvent(WeiXinLoginEvent event) {

	}

	public void onWeixinLogin() {
		
	}
	
	private PopupWindow serverPopup;
	/**
	 * The popup edits AppConfig.webAddress and starts with its current value. The log button
	 * toggles the popup open and closed, anchored below the server button.
	 */
	private void initServerPopup() {
		View view = LayoutInflater.from(this).inflate(R.layout.um1012_popup, null);
		view.setBackgroundResource(R.drawable.um1012_popup_bg);
		
		//取消按钮
		Button btnCancel = view.findViewById(R.id.id__button2_cancel);
		//保存按钮
		Button btnSave = view.findViewById(R.id.id__button1_sure);
		EditText ed_server = view.findViewById(R.id.id__server_id);
		ed_server.setText(AppConfig.webAddress);
		//设置按钮监听
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				serverPopup.dismiss();
			}
		});
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				serverPopup.dismiss();
				// The popup closes first in every case. An empty or unchanged address stops here.
				// Otherwise the global address is replaced, and the cloud client is reset and set
				// up for the new host before fetchServer runs.
				String server = ed_server.getText().toString().trim();
				if(TextUtils.isEmpty(server)) {
					return;
				}
				if(server.equals(AppConfig.webAddress)) {
					return;
				}
				AppConfig.webAddress = server;
				CloudApiClient apiClient = CloudApiClient.getInstance();
				apiClient.reset();
			    apiClient.setServerAddress("",0);
			    int networkType = NetworkUtil.getNetworkType(getActivity());
			    apiClient.setupHost(AppConfig.webAddress, AppConfig.port, NetworkUtil.getLanguage(getActivity()),networkType ,AppConfig.clientType
			    			,NetworkUtil.getDeviceName(getActivity()) , "","");
			    apiClient.fetchServer(new Handler());
			}
		});
		// setFocusable lets the address field take keyboard input, and the outside-touch flag lets
		// a tap elsewhere close the popup.
		serverPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		serverPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.um1012_popup_bg));
		serverPopup.setFocusable(true);
		serverPopup.setBackgroundDrawable(new BitmapDrawable());
		serverPopup.setOutsideTouchable(true);
		View serverButton = findViewById(R.id.id__server_btn);
		View serverAddressButton = findViewById(R.id.id__log_btn);
		serverAddressButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(serverPopup.isShowing()) {
					serverPopup.dismiss();
				}else {
					serverPopup.showAsDropDown(serverButton);
				}
			}
		});
	}
	
	/**
	 * Logs in without an account, using the fixed name nologinuser for both the device node load
	 * and the session login. On success the home screen opens and finish removes this screen from
	 * the back stack. On failure a toast shows the error code.
	 */
	private void loginLocal() {
		showLoading();
		DeviceNodes.loadForUser(AcUm1012UserLoginActivity.this, AppConfig.webAddress, "nologinuser");
        SessionManager.localLogin(getActivity(), "nologinuser", "nologinuser", true , new ApiRequest.Callback<Boolean>() {

			@Override
			public void onFailure(int errorCode) {
				hideLoading();
				showToast(errorCode);
			}

			@SuppressLint("HandlerLeak")
			@Override
			public void onSuccess(Boolean result) {
				hideLoading();
				Intent intent = new Intent(getActivity(), AcUm1012MainHomeActivity.class);
				startActivity(intent);
				finish();
			}
        	
        });
	}
	
	@SuppressLint("HandlerLeak")
	private void loginRemote() {
		showLoading();
		Logger.debug("login StreamData.WebAddress: " + AppConfig.webAddress);
        // Sends the entry mode, the raw field text, the code from the spinner prompt and the
        // current server address. The success value is also passed to showToast before the home
        // screen opens.
        SessionManager.login(getActivity(), this.loginType, um1012loginUsername.getText().toString(), um1012loginPassword.getText().toString(),getSelectedAreaCode(), true, AppConfig.webAddress
				, new ResultCallbacks.ResultCallback<Integer, Integer>() {

			@Override
			public void onFailure(Integer errorCode) {
				hideLoading();
				showToast(errorCode);
			}

			@Override
			public void onSuccess(Integer param) {
				hideLoading();
				showToast(param);
				Intent intent = new Intent(getActivity(), AcUm1012MainHomeActivity.class);
				startActivity(intent);
				finish();
			}
        	
        });
	}

	@OnClick({R.id.id__iv_login_type, R.id.id__btnLogin, R.id.id__register_user, R.id.id__forget_password, R.id.id__Local_login, R.id.id__weixin_login})
	public void onViewClicked(View v) {
		switch (v.getId()) {
			case R.id.id__iv_login_type:
				switchLoginType();
				break;
			case R.id.id__btnLogin:
				// When the agreement box is unchecked, a toast is shown and break skips the login.
				// The local login case below uses the same check.
				if(!ck_agree.isChecked()) {
					showToast(R.string.s_please_agreed_user_agreement);
					break;
				}
				loginRemote();
				break;
			case R.id.id__register_user:
				AcUm1012UserRegisterActivity.start(getActivity());
				break;
			case R.id.id__forget_password:
				AcUm1012ForgetPwdActivity.start(getActivity());
				break;
			case R.id.id__Local_login:
				if(!ck_agree.isChecked()) {
					showToast(R.string.s_please_agreed_user_agreement);
					break;
				}
				loginLocal();
				break;
				
			case R.id.id__weixin_login:
				onWeixinLogin();
				break;
		}
	}
}
