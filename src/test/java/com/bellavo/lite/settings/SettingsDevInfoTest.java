package com.bellavo.lite.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bellavo.lite.Ui.dvr.AcAcUm1012DeviceVersion;
import com.bellavo.lite.Ui.dvr.AcUm1012AcDevInfoNew;
import com.meyetech.umeye.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import app.device.client.DeviceClient;

/** Device info read from the device stand-in, the serial's QR code, check version and reboot. */
public class SettingsDevInfoTest extends SettingsBaseTest {

    private AcUm1012AcDevInfoNew openInfo() {
        return open(AcUm1012AcDevInfoNew.class, new Intent().putExtra("currentId", dvr.getConnParams()).putExtra("deviceName", "NVR"));
    }

    @Test
    public void showsTheDeviceInfoAndReboots() {
        AcUm1012AcDevInfoNew info = openInfo();
        // devHardInfo is set once the device's info reply has been handled, so the fields below
        // are filled from then on.
        waitFor(() -> info.devHardInfo != null);
        assertEquals(dvr.getUmid(), text(info, R.id.id__tv_ch1));
        assertEquals("NVR", text(info, R.id.id__tv_ch2));
        assertEquals("NVR", text(info, R.id.id__tv_title));
        // Matches the 2 channels given to the NVR in the base setup.
        assertEquals("2", text(info, R.id.id__tv_ch6));
        assertEquals("Connected:OK", text(info, R.id.id__tv_ch9));
        assertTrue(text(info, R.id.id__tv_ch8).startsWith(dvr.getUmid()));

        // Tapping the serial row opens a dialog.
        click(info, R.id.id__layout_m_code_8);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        click(info, R.id.id__btn_check_version);
        assertEquals(dvr.getConnParams(), started(info, AcAcUm1012DeviceVersion.class).getStringExtra("currentId"));

        click(info, R.id.id__btn_reboot);
        // A successful reboot closes the screen.
        waitFor(info::isFinishing);
        assertToast(R.string.device_reboot_ss_);
    }

    @Test
    public void checkVersionStaysForADeviceThatReportsItsAbilities() throws InterruptedException {
        AcUm1012AcDevInfoNew info = openInfo();
        waitFor(() -> info.devHardInfo != null);
        // There is no flag to poll here, so the test idles for a fixed 20 rounds of 10 ms.
        for (int i = 0; i < 20; i++) { // the ability query follows the info
            Thread.sleep(10);
            idle();
        }
        assertEquals(View.VISIBLE, info.findViewById(R.id.id__btn_check_version).getVisibility());
    }

    @Test
    public void anUnreachableDeviceClosesThePage() {
        DeviceClient.setOnline(dvr.getUmid(), false);
        AcUm1012AcDevInfoNew info = openInfo();
        waitFor(info::isFinishing);
        assertToast(R.string.s_get_failed);
        // The online state is static, so it is set back for later tests.
        DeviceClient.setOnline(dvr.getUmid(), true);
    }
}
