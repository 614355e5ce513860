/*
 * Tests open the time screen with the DVR's connection parameters and wait for the device's reply
 * to fill the zone. They change values through selector screens or the wheel picker, save through
 * the menu button, then open a new screen to read the device again. Reading back shows what the
 * device kept rather than what the screen last held. The device client's defaults give the manual
 * type and a server list with one entry.
 */
package com.bellavo.lite.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bellavo.lite.Ui.dvr.AcUm1012AcDevTimeNew;
import com.bellavo.lite.Ui.dvr.AcUm1012SelectCheckTimeTypesActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012SelectNTPServerActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012SelectTimeZoneActivity;
import com.bellavo.lite.Widget.TimeWheel.Um1012WheelView;
import com.meyetech.umeye.android.R;

import org.junit.Test;

/** The device time: read, change through the selectors and the picker, save, read again. */
public class SettingsTimeTest extends SettingsBaseTest {

    private AcUm1012AcDevTimeNew openTime() {
        AcUm1012AcDevTimeNew screen = open(AcUm1012AcDevTimeNew.class, new Intent().putExtra("currentId", dvr.getConnParams()));
        waitFor(() -> !text(screen, R.id.id__tv_time_zone).isEmpty());
        return screen;
    }

    /**
     * Saving must finish the screen and show the success toast; callers open the screen again
     * afterwards to read back.
     */
    private void save(AcUm1012AcDevTimeNew screen) {
        click(screen, R.id.id__menu_btn1);
        waitFor(screen::isFinishing);
        assertToast(R.string.modify_s_success);
    }

    @Test
    public void manualTimeAndZoneAreSavedAndReadBack() {
        AcUm1012AcDevTimeNew screen = openTime();
        assertEquals("Manual", text(screen, R.id.id__tv_check_time_type));
        click(screen, R.id.id__ll_time_zone);
        // Index 0 of the zone list is Africa/Abidjan.
        pick(screen, AcUm1012SelectTimeZoneActivity.class, 0);
        assertEquals("Africa/Abidjan", text(screen, R.id.id__tv_time_zone));

        click(screen, R.id.id__ll_device_time);
        ViewGroup picker = screen.findViewById(R.id.id__time_picker);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // These are wheel positions, not values: the year counts from 2000 (30 gives 2030), month
        // and day count from zero (4 gives 05, 5 gives 06), and hour and minute are direct (9 and
        // 7 give 09:07).
        int[] time = {2030 - 2000, 4, 5, 9, 7}; // 2030-05-06 09:07
        for (int i = 0; i < time.length; i++) {
            ((Um1012WheelView) picker.getChildAt(i)).setCurrentItem(time[i]);
        }
        assertEquals("2030-05-06 09:07", text(screen, R.id.id__tv_device_time));
        save(screen);

        screen = openTime();
        assertEquals("Africa/Abidjan", text(screen, R.id.id__tv_time_zone));
        // The device keeps an offset from its own clock, so the time read back has moved on by the
        // seconds since saving; only the prefix up to the tens of minutes is checked, with the
        // full text as the failure message.
        assertTrue(text(screen, R.id.id__tv_device_time), text(screen, R.id.id__tv_device_time).startsWith("2030-05-06 09:0"));
    }

    @Test
    public void ntpTypeAndServerAreSavedAndReadBack() {
        AcUm1012AcDevTimeNew screen = openTime();
        click(screen, R.id.id__ll_check_time_type);
        pick(screen, AcUm1012SelectCheckTimeTypesActivity.class, 1);
        assertEquals("NTP server", text(screen, R.id.id__tv_check_time_type));
        // Choosing the NTP type hides the manual device-time row.
        assertEquals(View.GONE, screen.findViewById(R.id.id__ll_device_time).getVisibility());
        click(screen, R.id.id__ll_NTP_server);
        pick(screen, AcUm1012SelectNTPServerActivity.class, 0);
        // This is the first entry of the device's server list, pool.ntp.org on port 123.
        assertEquals("pool.ntp.org:123", text(screen, R.id.id__tv_NTP_server));
        save(screen);

        screen = openTime();
        assertEquals("NTP server", text(screen, R.id.id__tv_check_time_type));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id__ll_NTP_server).getVisibility());
    }
}
