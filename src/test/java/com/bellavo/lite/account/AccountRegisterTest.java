/*
 * Runs the registration screens from the login screen's register link, once by phone and once by
 * email, and checks each validation step, the intent that leads back to login and the account the
 * cloud client ends up with. openFromLogin asserts that the link starts the register screen and
 * then builds that screen from the same intent, so any extras the login screen adds reach it. The
 * phone tests run under the zh-rCN qualifier, which the asserted +86 area code relies on. The last
 * test destroys each screen right after submitting, to show the account is still created but no
 * screen starts.
 */
package com.bellavo.lite.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.bellavo.lite.Ui.AcUm1012MainHomeActivity;
import com.bellavo.lite.Ui.user.AcUm1012RegisterByAccountFragment;
import com.bellavo.lite.Ui.user.AcUm1012RegisterByPhoneFragment;
import com.bellavo.lite.Ui.user.AcUm1012UserLoginActivity;
import com.bellavo.lite.Ui.user.AcUm1012UserRegisterActivity;
import com.meyetech.umeye.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import common.sdk.cloud.api.CloudApiClient;

public class AccountRegisterTest extends AccountBaseTest {

    private ActivityController<AcUm1012UserRegisterActivity> openFromLogin() {
        // The login screen is only used for its register link; the register screen is built
        // separately because Robolectric records the start intent but does not launch the
        // activity.
        AcUm1012UserLoginActivity login = Robolectric.buildActivity(AcUm1012UserLoginActivity.class).setup().get();
        click(root(login), R.id.id__register_user);
        Intent intent = next();
        assertScreen(AcUm1012UserRegisterActivity.class, intent);
        return Robolectric.buildActivity(AcUm1012UserRegisterActivity.class, intent).setup();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void registerByPhone_codeThenPassword_createsTheAccountAndOpensLoginPrefilled() {
        String phone = unique("138");
        AcUm1012UserRegisterActivity register = openFromLogin().get();
        View v = fragment(register, AcUm1012RegisterByPhoneFragment.class).getView();
        // Under the zh-rCN qualifier the area-code spinner starts with +86 as its prompt.
        assertEquals("+86", ((Spinner) v.findViewById(R.id.id__sp_area_code)).getPrompt().toString());
        // A two-digit number fails the phone check before any code is requested.
        type(v, R.id.id__et_reg_phone_num_new, "12");
        click(v, R.id.id__btn_get_code);
        assertToast(R.string.phone_s_error);

        type(v, R.id.id__et_reg_phone_num_new, phone);
        click(v, R.id.id__btn_get_code);
        assertToast(R.string.code_s_sent);
        // After a successful send the get-code button is disabled, so it cannot send again
        // straight away.
        assertFalse(v.findViewById(R.id.id__btn_get_code).isEnabled());
        // The sent code is stored under the area code without its plus sign, followed by the
        // number, which is also the account name the final login uses.
        String code = codeFor("86" + phone);
        assertNotNull(code);

        // Next is refused until the agreement box is ticked, even though the number and code
        // request were accepted.
        click(v, R.id.id__bt_next);
        assertToast(R.string.s_please_agreed_user_agreement);
        ((CheckBox) v.findViewById(R.id.ck_agree)).setChecked(true);
        click(v, R.id.id__bt_next);
        // Passing that step reveals the code and password section, with the phone number copied
        // into it.
        assertEquals(View.VISIBLE, v.findViewById(R.id.id__ll_register).getVisibility());
        assertEquals(phone, ((TextView) v.findViewById(R.id.id__tv_phone)).getText().toString());

        type(v, R.id.id__et_code, code);
        // A five-character password fails the format check; once the password is fixed, the
        // unchanged confirm field then fails the match check, showing format is checked first.
        type(v, R.id.id__et_pwd, "12345");
        type(v, R.id.id__et_conpwd, "12345");
        click(v, R.id.id__btn_register);
        assertToast(R.string.device_pwd_format_s_error);
        type(v, R.id.id__et_pwd, "secret1");
        click(v, R.id.id__btn_register);
        assertToast(R.string.pwd_not_same_s_error);
        type(v, R.id.id__et_conpwd, "secret1");
        click(v, R.id.id__btn_register);

        Intent login = next();
        assertScreen(AcUm1012UserLoginActivity.class, login);
        // The login screen receives loginType 0, the bare number and the area code as extras,
        // while the cloud account itself is named with the area code prefixed.
        assertEquals(0, login.getIntExtra("loginType", -1));
        assertEquals(phone, login.getStringExtra("uname"));
        assertEquals("+86", login.getStringExtra("areaCode"));
        assertTrue(register.isFinishing());
        assertEquals(200, CloudApiClient.getInstance().login("86" + phone, "secret1"));
    }

    @Test
    public void registerByEmail_checksTheRules_thenLoginOpensPrefilledAndLogsIn() {
        String email = unique("mail") + "@example.com";
        AcUm1012UserRegisterActivity register = openFromLogin().get();
        click(root(register), R.id.id__tv_email);
        View v = fragment(register, AcUm1012RegisterByAccountFragment.class).getView();
        type(v, R.id.id__et_email, email);
        type(v, R.id.id__et_pwd, "secret1");
        type(v, R.id.id__et_conpwd, "secret1");
        click(v, R.id.id__btn_register);
        // The agreement box is checked before the password rules: both passwords are valid and
        // equal, yet the agreement toast comes first.
        assertToast(R.string.s_please_agreed_user_agreement);
        ((CheckBox) v.findViewById(R.id.ck_agree)).setChecked(true);
        // A 31-digit password fails the format check, where secret1 passes.
        type(v, R.id.id__et_pwd, "1234567890123456789012345678901");
        click(v, R.id.id__btn_register);
        assertToast(R.string.device_pwd_format_s_error);
        type(v, R.id.id__et_pwd, "secret2");
        click(v, R.id.id__btn_register);
        assertToast(R.string.pwd_not_same_s_error);
        // No failed attempt starts a screen.
        assertNull(next());

        type(v, R.id.id__et_pwd, "secret1");
        click(v, R.id.id__btn_register);
        Intent intent = next();
        assertScreen(AcUm1012UserLoginActivity.class, intent);

        AcUm1012UserLoginActivity login = Robolectric.buildActivity(AcUm1012UserLoginActivity.class, intent).setup().get();
        View l = root(login);
        // The login screen fills both the username and the password from the intent it was given.
        assertEquals(email, ((TextView) l.findViewById(R.id.id__login_username)).getText().toString());
        assertEquals("secret1", ((TextView) l.findViewById(R.id.id__login_password)).getText().toString());
        ((CheckBox) l.findViewById(R.id.ck_agree)).setChecked(true);
        click(l, R.id.id__btnLogin);
        assertScreen(AcUm1012MainHomeActivity.class, next());

        // The register fragment is still live, and submitting the same email again is refused
        // because the account now exists.
        click(v, R.id.id__btn_register);
        assertToast(R.string.account_s_exists);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void leavingRegistrationBeforeTheReply_keepsTheAccountAndOpensNothing() {
        String phone = unique("137");
        ActivityController<AcUm1012UserRegisterActivity> byPhone = openFromLogin();
        View v = fragment(byPhone.get(), AcUm1012RegisterByPhoneFragment.class).getView();
        type(v, R.id.id__et_reg_phone_num_new, phone);
        click(v, R.id.id__btn_get_code);
        ((CheckBox) v.findViewById(R.id.ck_agree)).setChecked(true);
        click(v, R.id.id__bt_next);
        type(v, R.id.id__et_code, codeFor("86" + phone));
        type(v, R.id.id__et_pwd, "secret1");
        type(v, R.id.id__et_conpwd, "secret1");
        // performClick is called directly and the looper is not idled, so the screen is destroyed
        // before the registration reply can be handled.
        v.findViewById(R.id.id__btn_register).performClick();
        byPhone.pause().stop().destroy();
        idle();
        // Once the reply arrives after destruction it starts no screen, yet the account exists in
        // the cloud.
        assertNull(next());
        assertEquals(200, CloudApiClient.getInstance().login("86" + phone, "secret1"));

        String email = unique("left") + "@example.com";
        ActivityController<AcUm1012UserRegisterActivity> byAccount = openFromLogin();
        click(root(byAccount.get()), R.id.id__tv_email);
        View a = fragment(byAccount.get(), AcUm1012RegisterByAccountFragment.class).getView();
        type(a, R.id.id__et_email, email);
        type(a, R.id.id__et_pwd, "secret1");
        type(a, R.id.id__et_conpwd, "secret1");
        ((CheckBox) a.findViewById(R.id.ck_agree)).setChecked(true);
        a.findViewById(R.id.id__btn_register).performClick();
        byAccount.pause().stop().destroy();
        idle();
        assertNull(next());
        assertEquals(200, CloudApiClient.getInstance().login(email, "secret1"));
    }
}
