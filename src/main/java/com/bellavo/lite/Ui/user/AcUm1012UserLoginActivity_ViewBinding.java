/*
 * Binds the login activity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's field, and attaches click listeners to the action views. Those
 * listeners forward to onViewClicked or openProtocol. The one-argument constructor searches the
 * activity's decor view. unbind clears those fields and listeners, and only one call can succeed.
 */
package com.bellavo.lite.Ui.user;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012UserLoginActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a repeated unbind is detected.
	 */
	private AcUm1012UserLoginActivity target;

	/**
	 * The clickable views are kept so that unbind can detach their listeners later.
	 */
	private View viewLoginType;
	private View viewBtnLogin;
	private View viewLocalLogin;
	private View viewWeixinLogin;
	private View viewRegisterUser;
	private View viewForgetPassword;
	private View viewPrivacy1;
	private View viewPrivacy2;

	@UiThread
	public AcUm1012UserLoginActivity_ViewBinding(AcUm1012UserLoginActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AcUm1012UserLoginActivity_ViewBinding(final AcUm1012UserLoginActivity target, View source) {
		this.target = target;

		View view;
		// A missing id or a view of another type throws here, so the layout and these field types
		// must agree.
		target.um1012sp_area_code = Utils.findRequiredViewAsType(source, R.id.id__sp_area_code, "field 'um1012sp_area_code'", Spinner.class);
		target.um1012loginUsername = Utils.findRequiredViewAsType(source, R.id.id__login_username, "field 'um1012loginUsername'", AutoCompleteTextView.class);
		target.um1012loginPassword = Utils.findRequiredViewAsType(source, R.id.id__login_password, "field 'um1012loginPassword'", EditText.class);
		target.um1012cbEye = Utils.findRequiredViewAsType(source, R.id.id__cb_eye, "field 'um1012cbEye'", CheckBox.class);
		target.um1012tv_login_type = Utils.findRequiredViewAsType(source, R.id.id__tv_login_type, "field 'um1012tv_login_type'", TextView.class);
		// Only a plain View is needed because the activity field is declared as View.
		target.um1012ll_login_type = Utils.findRequiredView(source, R.id.id__ll_login_type, "field 'um1012ll_login_type'");
		target.ck_agree = Utils.findRequiredViewAsType(source, R.id.ck_agree, "field 'ck_agree'", CheckBox.class);
		// All six action views share onViewClicked, which branches on the view id.
		// DebouncingOnClickListener suppresses rapid repeat taps.
		view = Utils.findRequiredView(source, R.id.id__iv_login_type, "method 'onViewClicked'");
		viewLoginType = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id__btnLogin, "method 'onViewClicked'");
		viewBtnLogin = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id__register_user, "method 'onViewClicked'");
		viewRegisterUser = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id__forget_password, "method 'onViewClicked'");
		viewForgetPassword = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id__Local_login, "method 'onViewClicked'");
		viewLocalLogin = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id__weixin_login, "method 'onViewClicked'");
		viewWeixinLogin = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// Both privacy links go to openProtocol, which tells them apart by view id.
		view = Utils.findRequiredView(source, R.id.id__txtprivacy1, "method 'openProtocol'");
		viewPrivacy1 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.openProtocol(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.id__txtprivacy2, "method 'openProtocol'");
		viewPrivacy2 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.openProtocol(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		AcUm1012UserLoginActivity target = this.target;
		// target is cleared before anything else, so a second call fails at this check instead of
		// touching fields that are already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.um1012sp_area_code = null;
		target.um1012loginUsername = null;
		target.um1012loginPassword = null;
		target.um1012cbEye = null;
		target.um1012tv_login_type = null;
		target.um1012ll_login_type = null;
		target.ck_agree = null;

		// Removing each listener drops the view's reference to the activity.
		viewLoginType.setOnClickListener(null);
		viewLoginType = null;
		viewBtnLogin.setOnClickListener(null);
		viewBtnLogin = null;
		viewRegisterUser.setOnClickListener(null);
		viewRegisterUser = null;
		viewForgetPassword.setOnClickListener(null);
		viewForgetPassword = null;
		viewLocalLogin.setOnClickListener(null);
		viewLocalLogin = null;
		viewWeixinLogin.setOnClickListener(null);
		viewWeixinLogin = null;
		viewPrivacy1.setOnClickListener(null);
		viewPrivacy1 = null;
		viewPrivacy2.setOnClickListener(null);
		viewPrivacy2 = null;
	}
}
