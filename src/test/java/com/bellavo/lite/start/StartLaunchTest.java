/*
 * Robolectric tests start the launch activity and follow where it goes. On first start it shows
 * the consent dialog; after that it goes to login or home, depending on the server, the product id
 * and a saved session. Static switches of CloudApiClient, AppConfig and SessionManager steer each
 * case, so tests set them up front and restore puts them back afterwards. Consent is the IS_AGREE
 * flag in the showPolicyPrivacy preferences, written by agreed or by the dialog's positive button.
 * Where the activity went is read from the next started intent.
 */
package com.bellavo.lite.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;

import com.bellavo.lite.Ui.AcUm1012LaunchActivity;
import com.bellavo.lite.Ui.AcUm1012MainHomeActivity;
import com.bellavo.lite.Ui.AcUm1012PrivacyPolicyActivity;
import com.bellavo.lite.Ui.user.AcUm1012UserLoginActivity;
import com.meyetech.umeye.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import common.app.session.SessionManager;
import common.sdk.cache.CachePaths;
import common.config.app.settings.AppConfig;
import common.sdk.cloud.api.CloudApiClient;

@RunWith(RobolectricTestRunner.class)
public class StartLaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * These switches are static and would carry over to later tests in the same process; these are
     * the values the other tests assume.
     */
    @After
    public void restore() {
        CloudApiClient.reachable = true;
        AppConfig.productId = "1012";
        SessionManager.autoLogin = false;
    }

    /**
     * Creates, starts and resumes the activity, then runs what is queued on the main looper, so
     * work posted during start-up has run before anything is asserted.
     */
    private AcUm1012LaunchActivity launch() {
        AcUm1012LaunchActivity activity = Robolectric.buildActivity(AcUm1012LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * commit writes at once, so the next launch already reads the consent.
     */
    private void agreed() {
        app.getSharedPreferences("showPolicyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("IS_AGREE", true).commit();
    }

    /**
     * Takes the next started activity off the application's queue, so each call sees a newer one;
     * null when nothing was started.
     */
    private Class<?> next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : classOf(intent);
    }

    /**
     * A class that cannot be loaded fails the test as an AssertionError instead of a checked
     * exception.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstStartAsksConsent_disagreeClosesAndAsksAgain() {
        AcUm1012LaunchActivity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Refusing closes the launch screen and saves no consent, so the next start asks again.
        assertTrue(activity.isFinishing());
        assertFalse(app.getSharedPreferences("showPolicyPrivacy", Context.MODE_PRIVATE).getBoolean("IS_AGREE", false));
        launch();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void openPolicyShowsThePolicyScreen() {
        launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals(AcUm1012PrivacyPolicyActivity.class, next());
    }

    @Test
    public void agreeSavesConsentAndLandsOnLogin() {
        AcUm1012LaunchActivity activity = launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getSharedPreferences("showPolicyPrivacy", Context.MODE_PRIVATE).getBoolean("IS_AGREE", false));
        assertEquals(AcUm1012UserLoginActivity.class, next());
        assertTrue(activity.isFinishing());
        // The login screen must also be able to start up.
        Robolectric.buildActivity(AcUm1012UserLoginActivity.class).setup();
    }

    @Test
    public void laterStartInitsTheAppAndSkipsConsent() {
        agreed();
        // Calling onCreate again runs the application's start-up work; the photo cache must then
        // lie under the app's files dir.
        SessionManager.loggedIn = false; // a new process: nobody is logged in yet
        app.onCreate();
        assertEquals(new File(app.getFilesDir(), "photo").getPath(), CachePaths.getDir("photo"));
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // No push-registration failure is shown while nobody is logged in.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.s_set_user_push_failed)));
        assertEquals(AcUm1012UserLoginActivity.class, next());
    }

    @Test
    public void unreachableServerToastsAndGoesToLogin() {
        agreed();
        CloudApiClient.reachable = false;
        launch();
        assertEquals(app.getString(R.string.s_con_server_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(AcUm1012UserLoginActivity.class, next());
    }

    @Test
    public void refusedLookupToastsAndStays() {
        agreed();
        // An empty product id makes the lookup fail: the same server-failure toast appears, but
        // nothing is started and the activity stays open.
        AppConfig.productId = "";
        AcUm1012LaunchActivity activity = launch();
        assertEquals(app.getString(R.string.s_con_server_fail), ShadowToast.getTextOfLatestToast());
        assertNull(next());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savedSessionLogsInAutomatically() {
        agreed();
        // Registers the account that the saved session then names.
        CloudApiClient.getInstance().register("start-user", "secret1", "start-user@example.com", "", "", null);
        SessionManager.autoLogin = true;
        SessionManager.mode = 2;
        SessionManager.userName = "start-user";
        SessionManager.password = "secret1";
        launch();
        assertEquals(AcUm1012MainHomeActivity.class, next());

        // With a wrong saved password, the automatic login fails and the login screen is shown.
        SessionManager.password = "wrong";
        launch();
        assertEquals(AcUm1012UserLoginActivity.class, next());

        // Mode 1 reaches home even with the wrong password still set, and leaves the client in
        // local mode.
        SessionManager.mode = 1;
        launch();
        assertEquals(AcUm1012MainHomeActivity.class, next());
        assertTrue(CloudApiClient.getInstance().isLocalMode());
    }
}
