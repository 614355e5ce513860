/*
 * Tests the login screen end to end on accounts registered directly through the cloud client:
 * login by name, login by phone with an area code, local login without an account, and the server
 * address popup. After a successful login the tests reload the saved session and open a new login
 * screen to check which fields it prefills. The server test restores the global address and the
 * client host in finally, so later tests reach the same host as before.
 */
package com.bellavo.lite.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.bellavo.lite.Ui.AcUm1012MainHomeActivity;
import com.bellavo.lite.Ui.user.AcUm1012UserLoginActivity;
import com.meyetech.umeye.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import common.app.session.SessionManager;
import common.config.app.settings.AppConfig;
import common.sdk.cloud.api.CloudApiClient;

public class AccountLoginTest extends AccountBaseTest {

    private AcUm1012UserLoginActivity open() {
        AcUm1012UserLoginActivity login = Robolectric.buildActivity(AcUm1012UserLoginActivity.class).setup().get();
        // Idles after setup so that work the screen posts while starting has run before the test
        // inspects it.
        idle();
        return login;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void agree(View root) {
        ((CheckBox) root.findViewById(R.id.ck_agree)).setChecked(true);
    }

    @Test
    public void loginByName_needsAgreementAndTheRightPassword_thenHome_andPrefillsNextStart() {
        String user = unique("name") + "@example.com";
        CloudApiClient.getInstance().register(user, "secret1", user, "", "", null);
        AcUm1012UserLoginActivity login = open();
        View v = root(login);
        type(v, R.id.id__login_username, user);
        type(v, R.id.id__login_password, "wrong1");
        click(v, R.id.id__btnLogin);
        // With the agreement unchecked, the click stops at the agreement toast even though the
        // password is also wrong, so the agreement is checked first.
        assertToast(R.string.s_please_agreed_user_agreement);

        agree(v);
        click(v, R.id.id__btnLogin);
        // With the agreement checked, a known user with a wrong password gets the password toast.
        assertToast(R.string.password_s_error);
        type(v, R.id.id__login_username, "x" + user);
        click(v, R.id.id__btnLogin);
        // The same name with an x in front is unknown to the cloud client and gets the account
        // toast, and neither failure starts a screen or closes the login.
        assertToast(R.string.account_s_not_exist);
        assertNull(next());
        assertFalse(login.isFinishing());

        EditText pwd = v.findViewById(R.id.id__login_password);
        // Each click on the eye switches the password between plain and masked text.
        click(v, R.id.id__cb_eye);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(v, R.id.id__cb_eye);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        type(v, R.id.id__login_username, user);
        type(v, R.id.id__login_password, "secret1");
        click(v, R.id.id__btnLogin);
        assertScreen(AcUm1012MainHomeActivity.class, next());
        assertTrue(login.isFinishing());

        // Reloading the session from storage before opening a new screen shows that the successful
        // login saved the name and password the new screen prefills.
        SessionManager.load(app);
        View again = root(open());
        assertEquals(user, text(again, R.id.id__login_username));
        assertEquals("secret1", text(again, R.id.id__login_password));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void loginByPhone_sendsTheChosenAreaCode_andTheSavedCodeSurvivesTheFirstSelection() {
        String phone = unique("139");
        // Registered as 44 followed by the number, so the login only succeeds if the screen sends
        // the +44 picked in the spinner.
        CloudApiClient.getInstance().register("44" + phone, "secret1", "", "", "", null);
        View v = root(open());
        // Switches to phone login, which must make the area code spinner visible.
        click(v, R.id.id__iv_login_type);
        Spinner spinner = v.findViewById(R.id.id__sp_area_code);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Selects +44 by its position in the spinner's adapter. The following idle lets the
        // selection callback run.
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition("+44"));
        idle();
        agree(v);
        type(v, R.id.id__login_username, phone);
        type(v, R.id.id__login_password, "secret1");
        click(v, R.id.id__btnLogin);
        assertScreen(AcUm1012MainHomeActivity.class, next());
        // Mode 0 is recorded for a cloud login, and 1 for the local login below.
        assertEquals(0, SessionManager.mode);

        SessionManager.load(app);
        View again = root(open());
        assertEquals(phone, text(again, R.id.id__login_username));
        // The saved +44 must still be the prompt after the new spinner's first selection event.
        // Logging in again without retyping must then succeed.
        assertEquals("+44", ((Spinner) again.findViewById(R.id.id__sp_area_code)).getPrompt().toString());
        agree(again);
        click(again, R.id.id__btnLogin);
        assertScreen(AcUm1012MainHomeActivity.class, next());
    }

    @Test
    public void localLogin_goesHomeWithoutAccount() {
        AcUm1012UserLoginActivity login = open();
        View v = root(login);
        agree(v);
        click(v, R.id.id__Local_login);
        assertScreen(AcUm1012MainHomeActivity.class, next());
        // Local login records mode 1 and puts the cloud client into local mode.
        assertEquals(1, SessionManager.mode);
        assertTrue(CloudApiClient.getInstance().isLocalMode());
    }

    @Test
    public void serverPopup_savesTheAddressAndRepointsTheClient() {
        // The address is a static shared by all tests, so it is saved here and put back in
        // finally.
        String old = AppConfig.webAddress;
        try {
            AcUm1012UserLoginActivity login = open();
            View v = root(login);
            // the content sits below the action bar, where a tap reaches the Server button
            int[] at = new int[2];
            v.findViewById(R.id.id__server_btn).getLocationInWindow(at);
            // The button's top must sit at or below the action bar's height in window coordinates.
            assertTrue(at[1] >= login.getSupportActionBar().getHeight());
            click(v, R.id.id__log_btn);
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            View content = popup.getContentView();
            // The popup opens showing the address in force before the edit.
            assertEquals(old, text(content, R.id.id__server_id));
            type(content, R.id.id__server_id, "localhost");
            click(content, R.id.id__button1_sure);
            assertFalse(popup.isShowing());
            assertEquals("localhost", AppConfig.webAddress);
            // The client's server address becomes the typed host paired with AppConfig.port.
            assertArrayEquals(new String[]{"localhost", String.valueOf(AppConfig.port)}, CloudApiClient.getInstance().getServerAddress());
        } finally {
            AppConfig.webAddress = old;
            // Points the client back at its local host and web port, so later tests are unaffected
            // by the edit.
            CloudApiClient.getInstance().setupHost(CloudApiClient.localHost, CloudApiClient.webPort, "", 0, "", "", "", "");
        }
    }
}
