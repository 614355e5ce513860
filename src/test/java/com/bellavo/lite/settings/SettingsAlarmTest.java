/*
 * Tests drive the multi-alarm settings screen for play node index 1 under Robolectric and check
 * its results in four ways: toasts, switch states, the motion level text and a fresh cloud query
 * of the push state. Screens load and save on worker threads, so each step is followed by a wait
 * that pumps the main looper until a visible sign appears. Persistence is checked by opening a
 * second screen for the same node after saving, which must read back what the first one wrote.
 */
package com.bellavo.lite.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;

import com.Player.web.response.ResponseQueryAlarmSettings;
import com.UmCore.View.Um1012PlayNode;
import com.bellavo.lite.Ui.dvr.AcAcUm1012MultiAlarmSettings;
import com.bellavo.lite.Ui.dvr.AcUm1012AcAlarmMotionDetect;
import com.igexin.sdk.PushManager;
import com.meyetech.umeye.android.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Alarm settings: push on and off through the cloud, per-type switches and sensitivity on the device. */
public class SettingsAlarmTest extends SettingsBaseTest {
    private Um1012PlayNode channel;

    @Before
    public void pushClient() {
        PushManager.getInstance().initialize(app);
        channel = app.getPlayNodes().get(1);
    }

    private AcAcUm1012MultiAlarmSettings openAlarm(String devId) {
        AcAcUm1012MultiAlarmSettings screen = open(AcAcUm1012MultiAlarmSettings.class, new Intent()
                .putExtra("currentId", channel.getConnParams()).putExtra("sDevId", devId)
                .putExtra("dwNodeId", channel.getNodeId()).putExtra("deviceName", "NVR-1"));
        // A non-empty motion level text is the sign that the screen's load has finished; waitFor
        // gives up after about 3 s (300 rounds of 10 ms).
        waitFor(() -> !text(screen, R.id.tv_motion_level).isEmpty());
        return screen;
    }

    /**
     * Asks the cloud for the device's alarm settings through a main-looper handler and reads
     * alarm_state of the first device in the reply; idle delivers the reply, and -1 is returned if
     * none arrived by then.
     */
    private int cloudPushState() {
        int[] state = {-1};
        cloud.queryAlarmSettings(channel.getUmid(), new Handler(Looper.getMainLooper(), msg -> {
            state[0] = ((ResponseQueryAlarmSettings) msg.obj).b.devs[0].alarm_state;
            return true;
        }));
        idle();
        return state[0];
    }

    /** Runs a change and waits until the device has taken it. */
    private void saved(Runnable change) {
        // The toast count taken before the change lets the wait tell the device's reply from any
        // earlier toast; a failure toast still ends the wait but then fails the text check.
        int toasts = ShadowToast.shownToastCount();
        change.run();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertToast(R.string.modify_s_success);
    }

    @Test
    public void pushSwitchTurnsCloudPushOnAndOff() {
        AcAcUm1012MultiAlarmSettings screen = openAlarm(channel.getUmid());
        // A freshly added device starts with push off.
        assertFalse(screen.notifySwitch.isChecked());
        click(screen, R.id.id__toggle_notify);
        assertToast(R.string.modify_s_success);
        // The cloud reports 1 after switching on and 0 after switching off.
        assertEquals(1, cloudPushState());
        click(screen, R.id.id__toggle_notify);
        assertEquals(0, cloudPushState());
    }

    @Test
    public void refusedPushRevertsTheSwitch() {
        // The cloud does not know this id, so it refuses the push change and the switch must fall
        // back to unchecked.
        AcAcUm1012MultiAlarmSettings screen = openAlarm("unknownDevice");
        click(screen, R.id.id__toggle_notify);
        assertFalse(screen.notifySwitch.isChecked());
        assertToast(R.string.modify_s_failed);
    }

    @Test
    public void aRefusedLoadLeavesTheTypeSwitchesInert() throws InterruptedException {
        deviceAnswers(112, "{\"Operation\":112,\"Request_Type\":0,\"Result\":0}");
        AcAcUm1012MultiAlarmSettings screen = open(AcAcUm1012MultiAlarmSettings.class, new Intent()
                .putExtra("currentId", channel.getConnParams()).putExtra("sDevId", channel.getUmid())
                .putExtra("dwNodeId", channel.getNodeId()).putExtra("deviceName", "NVR-1"));
        // Polls without idling, so the failure message is still queued and idle then runs it; the
        // loop stops after 300 rounds of 10 ms even if the message never comes.
        for (int i = 0; i < 300 && !screen.handler.hasMessages(AcAcUm1012MultiAlarmSettings.MSG_LOAD_FAILED); i++) {
            Thread.sleep(10);
        }
        idle();
        int toasts = ShadowToast.shownToastCount();
        click(screen, R.id.id__toggle_action_switch);
        // No new toast means the click made no save attempt.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void switchesAndSensitivityAreSavedAndReadBack() {
        AcAcUm1012MultiAlarmSettings screen = openAlarm(channel.getUmid());
        SwitchCompat motion = screen.findViewById(R.id.id__toggle_action_switch);
        assertTrue(motion.isChecked());
        assertEquals("Medium", text(screen, R.id.tv_motion_level));
        saved(() -> click(screen, R.id.id__toggle_action_switch));
        saved(() -> click(screen, R.id.id__toggle_human_motion_switch));

        click(screen, R.id.ll_motion_level);
        Intent request = started(screen, AcUm1012AcAlarmMotionDetect.class);
        AcUm1012AcAlarmMotionDetect picker = open(AcUm1012AcAlarmMotionDetect.class, request);
        // Row 2 of the picker list is the level that later shows as High.
        shadowOf((ListView) picker.findViewById(R.id.id__list)).performItemClick(2);
        // Delivers the picker's result to the settings screen, whose save must end in the success
        // toast.
        saved(() -> answer(screen, request, picker));
        assertEquals("High", text(screen, R.id.tv_motion_level));

        // A new screen loads everything again from the device, so these checks prove the changes
        // were stored and not just shown.
        AcAcUm1012MultiAlarmSettings again = openAlarm(channel.getUmid());
        assertFalse(((SwitchCompat) again.findViewById(R.id.id__toggle_action_switch)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.id__toggle_human_motion_switch)).isChecked());
        assertEquals("High", text(again, R.id.tv_motion_level));
    }
}
