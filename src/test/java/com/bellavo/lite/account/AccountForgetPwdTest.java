/*
 * Drives the forgot-password flow from the login screen, on accounts registered directly through
 * the cloud client first. The phone test checks that a wrong code is refused and the right one
 * changes the password. It then hands the resulting intent to the still-open login screen and
 * checks its prefilled fields. The email test checks the input rules in turn (address format, code
 * present, matching passwords) before the reset goes through and the login screen starts with the
 * email as user name.
 */
package com.bellavo.lite.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.bellavo.lite.Ui.user.AcUm1012ForgetPwdActivity;
import com.bellavo.lite.Ui.user.AcUm1012ForgetPwdByAccountFragment;
import com.bellavo.lite.Ui.user.AcUm1012ForgetPwdByPhoneFragment;
import com.bellavo.lite.Ui.user.AcUm1012UserLoginActivity;
import com.meyetech.umeye.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import common.sdk.cloud.api.CloudApiClient;

public class AccountForgetPwdTest extends AccountBaseTest {

    /**
     * Kept so that the phone test can deliver the reset's intent to this same login activity.
     */
    private ActivityController<AcUm1012UserLoginActivity> login;

    private AcUm1012ForgetPwdActivity openFromLogin() {
        login = Robolectric.buildActivity(AcUm1012UserLoginActivity.class).setup();
        click(root(login.get()), R.id.id__forget_password);
        Intent intent = next();
        assertScreen(AcUm1012ForgetPwdActivity.class, intent);
        // The forget screen is built from the intent the login click produced, so it receives
        // whatever extras login added.
        return Robolectric.buildActivity(AcUm1012ForgetPwdActivity.class, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void resetByPhone_wrongCodeRefused_rightCodeSetsThePassword_andLoginIsPrefilled() {
        String phone = unique("137");
        // The account is stored under 86 followed by the number, while only the bare number is
        // typed on the screen.
        CloudApiClient.getInstance().register("86" + phone, "old-pwd1", "", "", "", null);
        AcUm1012ForgetPwdActivity forget = openFromLogin();
        View v = fragment(forget, AcUm1012ForgetPwdByPhoneFragment.class).getView();
        type(v, R.id.id__et_reg_phone_num_new, phone);
        click(v, R.id.id__btn_get_code);
        String code = codeFor("86" + phone);
        assertNotNull(code);
        click(v, R.id.id__bt_next);
        type(v, R.id.id__et_pwd, "new-pwd1");
        type(v, R.id.id__et_conpwd, "new-pwd1");
        // Picks a code that can never equal the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        type(v, R.id.id__et_code, code.equals("000000") ? "111111" : "000000");
        click(v, R.id.id__btn_submit);
        assertToast(R.string.validation_s_error);
        // A refused code must not start any screen.
        assertNull(next());

        type(v, R.id.id__et_code, code);
        click(v, R.id.id__btn_submit);
        Intent intent = next();
        assertScreen(AcUm1012UserLoginActivity.class, intent);
        assertTrue(forget.isFinishing());
        // Logging in through the client directly shows that the new password is in force.
        assertEquals(200, CloudApiClient.getInstance().login("86" + phone, "new-pwd1"));
        // The old password is rejected with 403.
        assertEquals(403, CloudApiClient.getInstance().login("86" + phone, "old-pwd1"));

        // The login screen below (singleTask) gets the reset account through onNewIntent.
        login.newIntent(intent);
        View l = root(login.get());
        assertEquals(phone, ((TextView) l.findViewById(R.id.id__login_username)).getText().toString());
        assertEquals("new-pwd1", ((TextView) l.findViewById(R.id.id__login_password)).getText().toString());
        // The area code appears as the spinner's prompt, with a plus sign, from the 86 the account
        // was reset under.
        assertEquals("+86", ((Spinner) l.findViewById(R.id.id__sp_area_code)).getPrompt().toString());
    }

    @Test
    public void resetByEmail_checksTheRules_thenSetsThePassword() {
        String email = unique("reset") + "@example.com";
        CloudApiClient.getInstance().register(email, "old-pwd1", email, "", "", null);
        AcUm1012ForgetPwdActivity forget = openFromLogin();
        View v = fragment(forget, AcUm1012ForgetPwdByAccountFragment.class).getView();
        type(v, R.id.id__et_email, "not-an-email");
        click(v, R.id.id__btn_get_code);
        assertToast(R.string.email_s_error);
        type(v, R.id.id__et_email, email);
        click(v, R.id.id__btn_get_code);
        assertToast(R.string.code_s_sent);

        // Submitting before a code is typed must stop at the missing-code toast.
        click(v, R.id.id__btn_find_pwd);
        assertToast(R.string.input_s_vercode);
        // The issued code is typed together with mismatched passwords, so only the confirmation
        // rule can fail.
        type(v, R.id.id__et_code, codeFor(email));
        type(v, R.id.id__et_pwd, "new-pwd1");
        type(v, R.id.id__et_conpwd, "new-pwd2");
        click(v, R.id.id__btn_find_pwd);
        assertToast(R.string.pwd_not_same_s_error);
        type(v, R.id.id__et_conpwd, "new-pwd1");
        click(v, R.id.id__btn_find_pwd);

        Intent intent = next();
        assertScreen(AcUm1012UserLoginActivity.class, intent);
        // loginType 2 and uname are the extras the email reset passes to the login screen.
        assertEquals(2, intent.getIntExtra("loginType", -1));
        assertEquals(email, intent.getStringExtra("uname"));
        assertEquals(200, CloudApiClient.getInstance().login(email, "new-pwd1"));
    }
}
