/*
 * Checks the local settings screen and the about screen. The settings test flips each switch,
 * reloads SessionManager from storage and reopens the screen, so a value saved under a key its
 * reader doesn't use shows up as an unflipped field or a switch that doesn't stay flipped. The
 * about test fetches the server from the cloud client first, compares the label with it, and
 * follows both document links into the policy screen.
 */
package com.bellavo.lite.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.TextView;

import com.bellavo.lite.Tools.ProtocolType;
import com.bellavo.lite.Ui.AcUm1012AboutVersionActivity;
import com.bellavo.lite.Ui.AcUm1012NativeSettingActivity;
import com.bellavo.lite.Ui.AcUm1012PrivacyPolicyActivity;
import com.meyetech.umeye.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import common.app.session.SessionManager;
import common.sdk.cloud.api.CloudApiClient;

public class AccountSettingsTest extends AccountBaseTest {

    /**
     * The order must match the saved array built in the test, since entries are compared by index.
     */
    private static final int[] SWITCHES = {R.id.id__switch_play_fluent, R.id.id__switch_no_disturb,
            R.id.id__switch_alarm_sound, R.id.id__switch_audio_noise_reduce, R.id.switch_play_scale};

    private View openSettings() {
        return root(Robolectric.buildActivity(AcUm1012NativeSettingActivity.class).setup().get());
    }

    @Test
    public void localSettings_areSavedUnderTheNamesTheirReadersUse_andShowOnReopening() {
        View v = openSettings();
        // The starting states are recorded first, so the test works whatever the defaults are.
        boolean[] before = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            before[i] = ((Checkable) v.findViewById(SWITCHES[i])).isChecked();
            click(v, SWITCHES[i]);
        }
        SessionManager.load(app);
        boolean[] saved = {SessionManager.playFluentEnabled, SessionManager.noDisturbEnabled,
                SessionManager.alarmSoundEnabled, SessionManager.audioNoiseReduceEnabled, SessionManager.playScaleEnabled};
        View again = openSettings();
        for (int i = 0; i < SWITCHES.length; i++) {
            // For example, a switch that was off must now be saved as on, and the reopened screen
            // must show it on.
            assertEquals(!before[i], saved[i]);
            assertEquals(saved[i], ((Checkable) again.findViewById(SWITCHES[i])).isChecked());
        }
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void about_showsVersionAndServer_andItsLinksOpenBothDocuments() {
        // Fetching the server first fills getServerAddress, which the about screen's server label
        // shows.
        CloudApiClient.getInstance().fetchServer(null);
        View v = root(Robolectric.buildActivity(AcUm1012AboutVersionActivity.class).setup().get());
        assertTrue(((TextView) v.findViewById(R.id.id__version)).getText().toString().endsWith("1.0.0"));
        String[] server = CloudApiClient.getInstance().getServerAddress();
        // The label is Ser: followed by the two address entries joined by a comma; the empty check
        // below keeps the label from matching on empty values alone.
        assertEquals("Ser:" + server[0] + "," + server[1], ((TextView) v.findViewById(R.id.id__server)).getText().toString());
        assertFalse(server[0].isEmpty());

        click(v, R.id.id__txtprivacy1);
        // The first link opens the privacy policy and the second the user agreement, each told
        // apart only by the ProtocolType extra.
        Intent privacy = next();
        assertScreen(AcUm1012PrivacyPolicyActivity.class, privacy);
        assertEquals(ProtocolType.PrivacyPolicy, privacy.getSerializableExtra("ProtocolType"));
        click(v, R.id.id__txtprivacy2);
        Intent agreement = next();
        assertEquals(ProtocolType.UserAgreement, agreement.getSerializableExtra("ProtocolType"));
        // The policy screen is built from the agreement intent so its title and loaded page can be
        // checked; under zh-rCN the page path ends in /cn/user.html.
        View page = root(Robolectric.buildActivity(AcUm1012PrivacyPolicyActivity.class, agreement).setup().get());
        assertEquals(app.getString(R.string.private_ps_1), ((TextView) page.findViewById(R.id.id__title)).getText().toString());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.id__web_protocol)).getLastLoadedUrl().endsWith("/cn/user.html"));
        // an updated document is fetched again, not shown from a stale cache
        assertEquals(WebSettings.LOAD_DEFAULT, ((WebView) page.findViewById(R.id.id__web_protocol)).getSettings().getCacheMode());
    }
}
