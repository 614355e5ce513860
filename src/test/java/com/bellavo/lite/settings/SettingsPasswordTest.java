/*
 * Tests open the password screen from the hub for the camera node, fill the three fields and press
 * save. A successful change is checked in three places: the node's stored password, the device
 * (which only changes a password when given the current one) and the cloud's node list. The other
 * cases are a logged-out cloud, a mismatched confirmation and a wrong old password.
 */
package com.bellavo.lite.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.Player.web.response.DevItemInfo;
import com.bellavo.lite.Ui.dvr.AcUm1012AcDevSetPassword;
import com.bellavo.lite.Ui.dvr.AcUm1012DvrSetActivity;
import com.meyetech.umeye.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.device.client.DeviceClient;

/** The device password: the device checks the old one, then the cloud and the node keep the new one. */
public class SettingsPasswordTest extends SettingsBaseTest {

    private AcUm1012AcDevSetPassword openFromHub() {
        AcUm1012DvrSetActivity hub = open(AcUm1012DvrSetActivity.class, new Intent().putExtra("node", camera));
        click(hub, R.id.id__ll_pwd_manager);
        return open(AcUm1012AcDevSetPassword.class, started(hub, AcUm1012AcDevSetPassword.class));
    }

    /**
     * Sets the old, new and confirm fields in that order and presses save without waiting, so
     * callers wait for any device reply themselves.
     */
    private static void submit(Activity screen, String old, String pwd, String again) {
        ((EditText) screen.findViewById(R.id.id__old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.id__new_password)).setText(pwd);
        ((EditText) screen.findViewById(R.id.id__again_password)).setText(again);
        click(screen, R.id.id__btnSave);
    }

    @Test
    public void newPasswordReachesDeviceCloudAndNode() {
        AcUm1012AcDevSetPassword screen = openFromHub();
        submit(screen, "123456", "s3cret", "s3cret");
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("s3cret", camera.getDev_passaword());
        // The device client returns 1 for user admin only when the old password given matches the
        // one the device holds, so this proves the device now holds "s3cret"; writing the same
        // value again leaves it unchanged.
        assertEquals(1, new DeviceClient().modifyDevicePassword(camera.getConnParams(), "admin", "s3cret", "s3cret"));
        for (DevItemInfo d : cloudNodes()) {
            if (String.valueOf(d.node_id).equals(camera.getNodeId())) {
                assertEquals("s3cret", d.dev_pwd);
            }
        }
    }

    @Test
    public void aCloudThatKeepsTheOldPasswordIsShownAsAFailure() {
        AcUm1012AcDevSetPassword screen = openFromHub();
        // With the cloud logged out the screen still finishes, but it shows a failure toast and
        // sets RESULT_CANCELED.
        cloud.logout();
        submit(screen, "123456", "s3cret", "s3cret");
        waitFor(screen::isFinishing);
        assertToast(R.string.modify_s_failed);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void mismatchAndWrongOldPasswordAreRefused() {
        AcUm1012AcDevSetPassword screen = openFromHub();
        submit(screen, "123456", "s3cret", "other");
        // The mismatch is refused at once, while a wrong old password is reported only after the
        // device answers (-102 in the device client), hence the waitFor on the toast.
        assertToast(R.string.pwd_not_same_s_error);
        submit(screen, "wrong", "s3cret", "s3cret");
        waitFor(() -> app.getString(R.string.password_s_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // Neither refusal reached the node, which keeps 123456.
        assertEquals("123456", camera.getDev_passaword());
    }
}
