/*
 * Drives a logged-in user's account screens under Robolectric and checks both the screen each one
 * opens and what reaches the stored session and the cloud client. loggedIn creates an account,
 * logs the cloud client in and fills SessionManager's static fields before any screen is built.
 * assertFreshLoginTask checks that leaving the account opens login as a new, cleared task. The
 * tests then reload SessionManager from storage or call login again, so they check saved state as
 * well as what the screen shows.
 */
package com.bellavo.lite.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.bellavo.lite.Ui.user.AcUm1012ModifyPwdActivity;
import com.bellavo.lite.Ui.user.AcUm1012UnRegisterActivity;
import com.bellavo.lite.Ui.user.AcUm1012UserLoginActivity;
import com.bellavo.lite.Ui.user.AcUm1012UserManagerActivity;
import com.meyetech.umeye.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import common.app.session.SessionManager;
import common.sdk.cloud.api.CloudApiClient;

public class AccountManageTest extends AccountBaseTest {

    /** A new cloud account, logged in through the session as the login screen does it. */
    private String loggedIn(String pwd) {
        // A unique name keeps accounts from separate tests apart; the asserted login catches a
        // failed registration here rather than in a later screen step.
        String user = unique("user") + "@example.com";
        CloudApiClient.getInstance().register(user, pwd, user, "", "", null);
        assertEquals(200, CloudApiClient.getInstance().login(user, pwd));
        SessionManager.mode = 2;
        SessionManager.userName = user;
        SessionManager.password = pwd;
        SessionManager.autoLogin = true;
        SessionManager.loggedIn = true;
        return user;
    }

    private static void assertFreshLoginTask(Intent intent) {
        assertScreen(AcUm1012UserLoginActivity.class, intent);
        // Masking with both flags allows other flags but requires both; an intent carrying only
        // FLAG_ACTIVITY_NEW_TASK masks to that flag alone and fails the check.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, intent.getFlags() & flags);
    }

    @Test
    public void accountScreen_rowsOpenTheirScreens_logoutClearsTheSessionAndOpensLogin() {
        loggedIn("secret1");
        View v = root(Robolectric.buildActivity(AcUm1012UserManagerActivity.class).setup().get());
        // Started screens are read off in order, so the delete row's intent is the one after the
        // modify row's.
        click(v, R.id.id__ll_modify_psw);
        assertScreen(AcUm1012ModifyPwdActivity.class, next());
        click(v, R.id.id__ll_delete_account);
        assertScreen(AcUm1012UnRegisterActivity.class, next());

        click(v, R.id.id__btn_logout);
        assertFreshLoginTask(next());
        assertFalse(SessionManager.loggedIn);
        assertEquals("", SessionManager.password);
        assertFalse(CloudApiClient.getInstance().isLogin());
        // Reloading from storage shows that autoLogin is off in what was saved, not only in the
        // static field.
        SessionManager.load(app);
        assertFalse(SessionManager.autoLogin);
    }

    @Test
    public void changePassword_checksOldLengthAndMatch_thenOnlyTheNewOneLogsIn() {
        String user = loggedIn("old-pwd1");
        AcUm1012ModifyPwdActivity screen = Robolectric.buildActivity(AcUm1012ModifyPwdActivity.class).setup().get();
        View v = root(screen);
        type(v, R.id.id__et_old_pwd, "wrong-pwd");
        type(v, R.id.id__et_new_pwd, "new-pwd1");
        type(v, R.id.id__et_new_conpwd, "new-pwd1");
        click(v, R.id.id__btn_submit);
        assertToast(R.string.password_s_error);
        type(v, R.id.id__et_old_pwd, "old-pwd1");
        // The confirm field still holds new-pwd1, so this entry also mismatches; getting the
        // format toast shows the format check runs before the match check.
        type(v, R.id.id__et_new_pwd, "short");
        click(v, R.id.id__btn_submit);
        assertToast(R.string.device_pwd_format_s_error);
        type(v, R.id.id__et_new_pwd, "new-pwd2");
        click(v, R.id.id__btn_submit);
        assertToast(R.string.pwd_not_same_s_error);
        // None of the three failures closes the screen.
        assertFalse(screen.isFinishing());

        type(v, R.id.id__et_new_pwd, "new-pwd1");
        click(v, R.id.id__btn_submit);
        assertToast(R.string.modify_s_success);
        assertTrue(screen.isFinishing());
        SessionManager.load(app);
        assertEquals("new-pwd1", SessionManager.password);
        // Both logins are checked, so the cloud must accept the new password and also refuse the
        // old one.
        assertEquals(200, CloudApiClient.getInstance().login(user, "new-pwd1"));
        assertEquals(403, CloudApiClient.getInstance().login(user, "old-pwd1"));
    }

    @Test
    public void deleteAccount_confirmAndPassword_thenTheAccountIsGone() {
        String user = loggedIn("secret1");
        View v = root(Robolectric.buildActivity(AcUm1012UnRegisterActivity.class).setup().get());
        // With a wrong password, confirming in the dialog still ends in the password error; the
        // toast is read only after idle() has run the pending work.
        type(v, R.id.id__et_pwd, "wrong-pwd");
        click(v, R.id.id__next_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertToast(R.string.password_s_error);

        type(v, R.id.id__et_pwd, "secret1");
        click(v, R.id.id__next_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // With the right password, login opens as a fresh task, the same credentials now get 404
        // from the cloud, and the session password is blanked.
        assertFreshLoginTask(next());
        assertEquals(404, CloudApiClient.getInstance().login(user, "secret1"));
        assertEquals("", SessionManager.password);
    }
}
