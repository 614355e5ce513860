/*
 * Runs the account-management screen, where the user can change the password, delete the account
 * or log out. The click handlers are attached by the view-binding class: the two list rows go to
 * onViewClicked, which opens the password or unregister screen, and the logout button goes to
 * logOut. logOut calls the cloud logout and handles the reply on a Handler. showUnregisterReminder
 * asks for confirmation and then calls SessionManager.unregisterAccount. Both success paths cancel
 * every notification, clear AppDataManager and the stored session, then open the login screen in a
 * fresh task.
 */
package com.bellavo.lite.Ui.user;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.Player.web.response.ResponseCommon;
import com.Player.web.response.UserInfo;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import common.sdk.cloud.api.CloudApiClient;
import common.app.data.AppDataManager;
import core.common.api.ResultCallbacks;
import common.app.session.SessionManager;
import com.common.dialog.ConfirmDialog;

public class AcUm1012UserManagerActivity extends AcUm1012WithBackActivity {
    @Override
    public int getLayoutId() {
        // The layout must contain id__ll_modify_psw, id__ll_delete_account and id__btn_logout,
        // because the binding class looks each one up as a required view and throws if any is
        // missing.
        return R.layout.um1012_activity_user_manager;
    }

    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AcUm1012UserManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }


    public void showUnregisterReminder() {
        // The dialog is not cancelable, so the user has to choose confirm or cancel to close it.
        ConfirmDialog ensureDialog = new ConfirmDialog.Builder()
                .setTitle(getString(R.string.important_s_reminder))
                .setMessage(getString(R.string.unregisted_s_account_tip))
                .setCancelable(false)
                .setShowCancel(true)
                .build();
        ensureDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                showLoading();
                // Both outcomes hide the loading indicator started just above and pass the integer
                // payload to showToast.
                SessionManager.unregisterAccount(getActivity(), new ResultCallbacks.ResultCallback<Integer, Integer>() {
                    @Override
                    public void onFailure(Integer payload) {
                        hideLoading();
                        showToast(payload);
                    }

                    @Override
                    public void onSuccess(Integer payload) {

                        hideLoading();
                        showToast(payload);

                        // getSystemService can return null, so the check guards cancelAll.
                        NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                        if (nm != null) {
                            nm.cancelAll();
                        }

                        AppDataManager.getInstance().clear();

                        // Passing null clears the stored user info; this path does not touch
                        // SessionManager.loggedIn or clearSession, unlike logOut.
                        UserInfo.setUserInfo(getActivity(), null);
                        /**
                         * 跳登录
                         */
                        Intent intent = new Intent(getActivity(), AcUm1012UserLoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK makes the login screen the only
                        // activity in a new task, so Back cannot return to this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        // The fragment tag is an empty string.
        ensureDialog.show(getSupportFragmentManager(), "");


    }

    /**
     * The lint warning is suppressed because the anonymous Handler subclass keeps a reference to
     * this activity until the reply is delivered.
     */
    @SuppressLint("HandlerLeak")
    @OnClick(R.id.id__btn_logout)
    public void logOut() {
        showLoading();
        // new Handler() binds to the calling thread's looper, so handleMessage runs on the UI
        // thread and can show toasts and start activities.
        CloudApiClient.getInstance().requestLogout(1, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                hideLoading();
                ResponseCommon responseCommon = (ResponseCommon) msg.obj;
                // A missing response or a missing header counts as a network error. Only a header
                // code of exactly 200 counts as success, and any other code shows the same error
                // toast.
                if (null == responseCommon || null == responseCommon.h) {
                    Toast.makeText(getActivity(), R.string.s_net_s_error, Toast.LENGTH_SHORT).show();
                } else if (responseCommon.h.e == 200) {
                    NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (nm != null) {
                        nm.cancelAll();
                    }

                    AppDataManager.getInstance().clear();
                    // The in-memory login flag is reset before the persisted session is cleared.
                    SessionManager.loggedIn = false;
                    SessionManager.clearSession(getActivity());

                    /**
                     * 跳登录
                     */
                    Intent intent = new Intent(getActivity(), AcUm1012UserLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                } else {
                    Toast.makeText(getActivity(), R.string.s_net_s_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick({R.id.id__ll_modify_psw, R.id.id__ll_delete_account})
    public void onViewClicked(View view) {
        // Any other id is ignored, though only the two ids listed in @OnClick are routed here.
        switch (view.getId()) {
            case R.id.id__ll_modify_psw:
                startActivity(new Intent(getActivity(), AcUm1012ModifyPwdActivity.class));
                break;
            case R.id.id__ll_delete_account:
                startActivity(new Intent(getActivity(), AcUm1012UnRegisterActivity.class));

                break;
        }
    }
}
