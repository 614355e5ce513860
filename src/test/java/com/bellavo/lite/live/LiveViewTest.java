package com.bellavo.lite.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Player.Source.TAlarmMotionDetect;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.UmCore.View.Um1012PlayLayout;
import com.UmCore.View.Um1012PlayNode;
import com.alibaba.fastjson.JSON;
import com.bellavo.lite.Ui.cloud.AcUm1012CloudServiceActivity;
import com.bellavo.lite.Ui.cloud.AcUm1012WebActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012DvrSetActivity;
import com.bellavo.lite.Ui.main.AcUm1012AcAlarmEvent;
import com.bellavo.lite.Ui.realview.AcUm1012PlayActivity;
import com.bellavo.lite.Ui.realview.AcUm1012PlayBackActivity;
import com.igexin.sdk.PushManager;
import com.meyetech.umeye.android.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import app.device.client.DeviceClient;
import app.dialog.UmidDialog;
import common.app.session.SessionManager;
import common.sdk.cache.CachePaths;
import common.sdk.cloud.api.CloudApiClient;
import core.app.bus.event.NodeRefreshEvent;
import core.common.util.DeviceNodes;
import core.player.engine.PlayerCore;

/** Live view with a signed-in user's camera, 4G camera and 5-channel DVR in the cloud and device stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {

    /**
     * Singleton shared by all tests; each setUp signs in a new user on it, so the devices a test
     * sees are the ones added under that account.
     */
    private final CloudApiClient cloud = CloudApiClient.getInstance();
    private Activity launcher;
    /**
     * Found by node name after the device list loads; channels holds the recorder node's children,
     * which the paging test reads up to index 4.
     */
    private Um1012PlayNode camera, camera4g;
    private List<Um1012PlayNode> channels;
    /**
     * Kept so tearDown can destroy the activity; set by open() and by the tests that build the
     * activity themselves.
     */
    private ActivityController<AcUm1012PlayActivity> controller;
    /**
     * The play activity under test, replaced each time open() runs, so a test that reopens the
     * screen reads the new instance.
     */
    private AcUm1012PlayActivity a;

    @Before
    public void setUp() {
        // Static player setting, zeroed here and set back to 300 in tearDown so the zero does not
        // outlive this class.
        PlayerCore.connectDelay = 0;
        // The refusal tests put a status for a umid into this map, so it is emptied before every
        // test.
        PlayerCore.refusedStatus.clear();
        // Only fluentPlayModeOpensOnSubStream turns this on; resetting it here keeps the other
        // tests on the default stream.
        SessionManager.playFluentEnabled = false;
        // Cache paths and the push SDK are set up on the Robolectric application before any
        // player, album or push call.
        CachePaths.init(RuntimeEnvironment.getApplication());
        PushManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        // The nanoTime suffix gives each run of setUp its own account name, so registration never
        // meets an existing user.
        String user = "live" + System.nanoTime();
        cloud.register(user, "pw1234", "", "", "", null);
        cloud.login(user, "pw1234");
        // Three devices with their types and channel counts as passed: "Cam" with 1 channel, "G4"
        // with 1 and "Dvr" with 5; the tests later find them by these names.
        add("Cam", 0, 1);
        add("G4", 2, 1);
        add("Dvr", 5, 5);
        List<Um1012PlayNode> nodes = new ArrayList<>();
        // The list reply arrives as a message on the main looper, and the callback turns each
        // DevItemInfo into a play node; nothing is added until the looper runs.
        cloud.getDevList("0", 0, 100, new Handler(Looper.getMainLooper(), msg -> {
            for (DevItemInfo d : ((ResponseDevList) msg.obj).b.nodes) {
                nodes.add(Um1012PlayNode.ChangeData(d));
            }
            return true;
        }));
        // Runs the posted reply; without it nodes stays empty and find() throws.
        idle();
        DeviceNodes.setNodes(nodes);
        camera = find(nodes, "Cam");
        camera4g = find(nodes, "G4");
        // The recorder's channel nodes come from its node's children rather than from the flat
        // list.
        channels = find(nodes, "Dvr").getChildren();
        // Plain activity used as the caller for AcUm1012PlayActivity.start; its shadow records the
        // intent that start() fires.
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Restores the value setUp replaced.
        PlayerCore.connectDelay = 300;
        if (controller != null) {
            // controller is null when a test never opened the screen; otherwise the activity runs
            // through its remaining lifecycle so its players are released before the next test.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Builds and adds one device record; the nanoTime suffix keeps dev_id unique across tests, and
     * the null handler means no reply is awaited.
     */
    private void add(String name, int type, int chNum) {
        DevItemInfo d = new DevItemInfo();
        d.node_name = name;
        d.dev_id = "fam" + name + System.nanoTime();
        d.dev_type = type;
        d.dev_ch_num = chNum;
        d.vendor_id = 1009;
        d.dev_user = "admin";
        cloud.addDevice(d, null);
    }

    /**
     * Linear search that returns the first node with that exact name; a missing name fails the
     * test with an AssertionError that carries the name.
     */
    private static Um1012PlayNode find(List<Um1012PlayNode> nodes, String name) {
        for (Um1012PlayNode n : nodes) {
            if (name.equals(n.getName())) {
                return n;
            }
        }
        throw new AssertionError(name);
    }

    private static void idle() {
        // Runs every main-looper task due at the current Robolectric time; delayed tasks wait
        // until the clock moves.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 300 rounds of about 10 ms each, idling the looper every round, then asserts once
     * more so a condition that never holds fails with "timed out".
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            // Moves the Robolectric clock by 10 ms so delayed main-looper tasks become due on the
            // next idle().
            SystemClock.sleep(10);
            LockSupport.parkNanos(10_000_000L); // Robolectric's sleep only moves its clock: let the device threads run
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Opens live view the way the device list does, and waits until the selected window plays. */
    private Um1012PlayLayout open(List<Um1012PlayNode> nodes) {
        // Starts the screen the way a caller would, then builds it from the intent captured on the
        // launcher, because under Robolectric start() only records the intent.
        AcUm1012PlayActivity.start(launcher, new ArrayList<>(nodes));
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(AcUm1012PlayActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        a = controller.get();
        // Playback starts after the activity is set up, so the test waits for the layout to report
        // playing.
        waitFor(() -> a.playLayout.isPlaying());
        return a.playLayout;
    }

    /**
     * Click then idle, so any work the click posts is done before the caller asserts.
     */
    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void touch(View v, int action) {
        // The event sits at (5, 5) with zero times; the tests change only the action.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
        idle();
    }

    /** Taps the menu entry with that label. */
    private void menu(int label) {
        // A RecyclerView creates no rows until it is measured and laid out, so without layout()
        // the loop finds no children.
        RecyclerView list = a.findViewById(R.id.id__layout_menu2);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // Compares each row's label with the string resource and clicks the first match.
            if (a.getString(label).equals(((TextView) item.findViewById(R.id.id__tv_name)).getText().toString())) {
                item.performClick();
                idle();
                return;
            }
        }
        // Only rows that exist after layout are searched, so an entry beyond the 800 px height
        // also ends here.
        throw new AssertionError("no menu " + a.getString(label));
    }

    private static void layout(View v) {
        // Fixed 480 x 800 size, exactly measured, so layouts and touch coordinates are the same in
        // every run.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    private static View window(Um1012PlayLayout layout, int i) {
        ViewGroup grid = (ViewGroup) layout.getChildAt(0);
        // The grid is a column of rows. With currentPageNum windows per page there are
        // ceil(sqrt(n)) columns: for 4 windows that gives 2 columns, so window 3 is row 1, column
        // 1.
        int cols = layout.currentPageNum == 1 ? 1 : (int) Math.ceil(Math.sqrt(layout.currentPageNum));
        return ((ViewGroup) grid.getChildAt(i / cols)).getChildAt(i % cols);
    }

    private Intent started(Class<?> screen) {
        // Takes the next intent the play activity started and checks its target class; each call
        // takes one intent, so consecutive calls see the screens in the order they were opened.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void recorderChannelsPlayInFourWindowsSelectAndPage() {
        // Five channels open four to a page, with the first channel selected.
        Um1012PlayLayout layout = open(channels);
        assertEquals(4, layout.currentPageNum);
        assertEquals(channels.get(0).getName(), text(R.id.id__title));
        // The first window's first child is an image view that already holds a drawable.
        assertNotNull(((ImageView) ((ViewGroup) window(layout, 0)).getChildAt(0)).getDrawable());

        // Clicking a window selects it, and the title follows the selected channel.
        window(layout, 1).performClick();
        idle();
        assertEquals(channels.get(1).getName(), text(R.id.id__title));
        waitFor(() -> layout.players[1].core.isOnline());

        // The layout needs a real size for the swipe coordinates to land inside it.
        layout(layout);
        long t = SystemClock.uptimeMillis();
        // A drag from x = 400 to x = 50 at y = 100 over 150 ms, 350 px to the left across the 480
        // px wide layout, moves to the next page.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 250, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 100, 0));
        idle();
        // With four windows per page the second page starts at the fifth channel, index 4, which
        // becomes the title.
        assertEquals(channels.get(4).getName(), text(R.id.id__title));
        waitFor(() -> layout.players[4].core.isOnline());
        // After paging, the player of the first page's first channel is no longer online.
        assertFalse(layout.players[0].core.isOnline());
    }

    @Test
    public void streamSoundAndFullScreen() {
        Um1012PlayLayout layout = open(List.of(camera));
        // The stream button shows the HD label at open; each tap switches stream type between 0
        // and 1, and the label and the sub-stream radio button follow.
        assertEquals(a.getString(R.string.video_mode_s_hd), text(R.id.id__btn_stream));
        click(R.id.id__btn_stream);
        assertEquals(1, layout.players[0].core.getStreamType());
        assertEquals(a.getString(R.string.video_mode_s_sd), text(R.id.id__btn_stream));
        assertTrue(a.um1012rbSubStream.isChecked());
        // The high-quality radio button brings the stream type back to 0 and the label back to HD.
        click(R.id.id_quality_high);
        assertEquals(0, layout.players[0].core.getStreamType());
        assertEquals(a.getString(R.string.video_mode_s_hd), text(R.id.id__btn_stream));

        // The audio button toggles the player's audio on each tap.
        click(R.id.id__btn_audio);
        assertTrue(layout.players[0].core.isAudioOn());
        click(R.id.id__btn_audio);
        assertFalse(layout.players[0].core.isAudioOn());

        click(R.id.id__iv_full_screen);
        // Full screen only requests landscape; Robolectric does not rotate on its own, so the test
        // applies the landscape configuration next.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        Configuration land = new Configuration(a.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The qualifiers switch resource lookup to landscape, and configurationChange hands the
        // activity the landscape Configuration.
        RuntimeEnvironment.setQualifiers("+land-xhdpi");
        controller.configurationChange(land);
        idle();
        assertEquals(a.getWindow().getDecorView().getHeight(), layout.getHeight()); // the video fills the screen
        assertEquals(View.GONE, a.findViewById(R.id.id__title_layout).getVisibility());
        // the window's label sits clear of the bar over the video
        View label = ((ViewGroup) window(layout, 0)).getChildAt(1);
        int[] at = new int[2];
        a.findViewById(R.id.ll_land_control_layout2).getLocationInWindow(at);
        int barTop = at[1];
        label.getLocationInWindow(at);
        // The label's bottom edge must sit at or above the top of the landscape control bar.
        assertTrue(at[1] + label.getHeight() <= barTop);
        assertEquals(View.VISIBLE, a.findViewById(R.id.id__ib_exit_full_screen).getVisibility());
        click(R.id.id__ib_exit_full_screen);
        // Leaving full screen requests portrait again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    }

    @Test
    public void fluentPlayModeOpensOnSubStream() {
        // Set before opening, because the starting stream type is picked when the screen opens.
        SessionManager.playFluentEnabled = true;
        Um1012PlayLayout layout = open(List.of(camera));
        assertEquals(1, layout.players[0].core.getStreamType());
        assertEquals(a.getString(R.string.video_mode_s_sd), text(R.id.id__btn_stream));
    }

    @Test
    public void snapshotAndRecordGoToTheAlbumFolders() {
        // A snapshot writes one file into the camera's folder under the photo path, and the toast
        // names that file.
        Um1012PlayLayout layout = open(List.of(camera));
        click(R.id.id__id__btn_snap);
        File[] photos = new File(DeviceNodes.getPhotoPath(), camera.getName()).listFiles();
        assertEquals(1, photos.length);
        assertEquals(a.getString(R.string.image_s_save_in) + photos[0].getPath(), ShadowToast.getTextOfLatestToast());

        // Recording toggles on each tap and leaves one .mp4 file in the camera's folder under the
        // video path.
        click(R.id.id__id__btn_record);
        assertTrue(layout.players[0].core.isRecording());
        click(R.id.id__id__btn_record);
        assertFalse(layout.players[0].core.isRecording());
        File[] videos = new File(DeviceNodes.getVideoPath(), camera.getName()).listFiles();
        assertEquals(1, videos.length);
        assertTrue(videos[0].getName().endsWith(".mp4"));
    }

    @Test
    public void snapshotOfAnOfflineDeviceFails() {
        DeviceClient.setOnline(camera.getDevId(), false);
        try {
            // Built by hand rather than through open(), because open() waits for playing, which
            // never happens here.
            AcUm1012PlayActivity.start(launcher, new ArrayList<>(List.of(camera)));
            controller = Robolectric.buildActivity(AcUm1012PlayActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
            a = controller.get();
            // Waits for the failed state so the snapshot is tried on a player that failed to
            // connect.
            waitFor(() -> a.playLayout.players[0].core.getState() == PlayerCore.STATE_FAILED);
            click(R.id.id__id__btn_snap);
            // The failed snapshot's message is expected verbatim.
            assertEquals("Error: -1", ShadowToast.getTextOfLatestToast());
        } finally {
            DeviceClient.setOnline(camera.getDevId(), true);
        }
    }

    @Test
    public void talkStartsOnceMicrophoneIsGrantedAndPushToTalkFollowsThePress() {
        Um1012PlayLayout layout = open(List.of(camera));
        // Choosing talk without the microphone permission starts nothing.
        menu(R.string.talks_);
        assertFalse(layout.players[0].core.isTalking());
        // The permission is granted in the shadow, and the result callback is called directly, as
        // the system would after the prompt; talk then starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        a.onRequestPermissionsResult(258, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(layout.players[0].core.isTalking());
        // The cloud talk button ends the talk that began after the grant.
        click(R.id.playviewid_cloud_talk);
        assertFalse(layout.players[0].core.isTalking());

        // Push-to-talk follows the finger: down starts talking and up stops it.
        View ptt = a.findViewById(R.id.btn_talk_press_land);
        touch(ptt, MotionEvent.ACTION_DOWN);
        assertTrue(layout.players[0].core.isTalking());
        touch(ptt, MotionEvent.ACTION_UP);
        assertFalse(layout.players[0].core.isTalking());
    }

    @Test
    public void ptzButtonsMoveWhileHeld() {
        open(List.of(camera));
        // The PTZ menu entry shows the PTZ panel.
        menu(R.string.cloud_s_ctrl);
        assertEquals(View.VISIBLE, a.findViewById(R.id.id__layout_ptz).getVisibility());
        touch(a.findViewById(R.id.id__ptz_up), MotionEvent.ACTION_DOWN);
        assertArrayEquals(new int[]{9, 6}, DeviceClient.getLastPtz(camera.getDevId()));
        touch(a.findViewById(R.id.id__ptz_up), MotionEvent.ACTION_UP);
        assertArrayEquals(new int[]{0, 6}, DeviceClient.getLastPtz(camera.getDevId()));
        touch(a.findViewById(R.id.id__ptz_add_zoom), MotionEvent.ACTION_DOWN);
        assertArrayEquals(new int[]{6, 6}, DeviceClient.getLastPtz(camera.getDevId()));
    }

    private RecyclerView presets() {
        // Opens the PTZ panel, switches to its preset tab and lays out the list, which must hold
        // six presets.
        menu(R.string.cloud_s_ctrl);
        click(R.id.rb_menu_preset);
        RecyclerView list = a.findViewById(R.id.recycler_prepoint);
        layout(list);
        assertEquals(6, list.getAdapter().getItemCount());
        return list;
    }

    /**
     * Lays out again before each tap so a row exists at that position.
     */
    private void tapPreset(RecyclerView list, int i) {
        layout(list);
        list.getChildAt(i).performClick();
        idle();
    }

    @Test
    public void presetsAreSetVisitedDeletedAndKept() {
        open(List.of(camera));
        // Position 2 is preset 3. On a fresh preset the first tap sends one pair and the second
        // tap another, with a toast naming preset 3.
        RecyclerView list = presets();
        tapPreset(list, 2);
        assertArrayEquals(new int[]{15, 3}, DeviceClient.getLastPtz(camera.getDevId()));
        tapPreset(list, 2);
        assertArrayEquals(new int[]{39, 3}, DeviceClient.getLastPtz(camera.getDevId()));
        assertEquals("Go to preset: 3", ShadowToast.getTextOfLatestToast());

        // The screen is destroyed and opened again to check that the preset was kept.
        controller.pause().stop().destroy();
        open(List.of(camera));
        list = presets();
        // A kept preset goes straight to the second pair on the first tap.
        tapPreset(list, 2);
        assertArrayEquals(new int[]{39, 3}, DeviceClient.getLastPtz(camera.getDevId()));
        // In edit mode a tap selects the preset and delete sends its own pair; afterwards a tap
        // sends the first pair again, as for a fresh preset.
        click(R.id.tv_preset_edit);
        tapPreset(list, 2);
        click(R.id.tv_preset_delete);
        assertArrayEquals(new int[]{16, 3}, DeviceClient.getLastPtz(camera.getDevId()));
        tapPreset(list, 2);
        assertArrayEquals(new int[]{15, 3}, DeviceClient.getLastPtz(camera.getDevId()));
    }

    @Test
    public void lightModeAndDurationReachTheDevice() {
        Um1012PlayLayout layout = open(List.of(camera));
        // Sets mode 1 for 40 s on the player, then waits until the menu has 5 entries and the
        // device reports a Duration of 40.
        layout.setLight(1, 40);
        waitFor(() -> {
            RecyclerView list = a.findViewById(R.id.id__layout_menu2);
            return list.getAdapter().getItemCount() == 5 && light(layout).getIntValue("Duration") == 40;
        });
        menu(R.string.light_lamps_);
        waitFor(() -> a.findViewById(R.id.id__layout_light_lamp).getVisibility() == View.VISIBLE);
        // the panel shows what the device holds: mode 2 for 40 s
        assertTrue(a.<android.widget.RadioButton>findViewById(R.id.id__rb_light2).isChecked());
        // The slider shows 30 for the 40 s duration, so its value is not the number of seconds,
        // while the text shows 40s.
        assertEquals(30, a.seekBarLight.getProgress());
        assertEquals("40s", text(R.id.id__tv_light_time));
        // Radio button 3 gives LightType 2, just as mode 1 showed as button 2; the duration stays
        // at 40.
        click(R.id.id__rb_light3);
        waitFor(() -> light(layout).getIntValue("LightType") == 2);
        assertEquals(40, light(layout).getIntValue("Duration"));
    }

    private static com.alibaba.fastjson.JSONObject light(Um1012PlayLayout layout) {
        // Sends the query command as bytes to the player and returns the Value object from its
        // JSON reply; the test reads LightType and Duration from it.
        String reply = layout.players[0].core.sendCustomCommand("{\"Operation\":113,\"Request_Type\":0}".getBytes()).responseJson;
        return JSON.parseObject(reply).getJSONObject("Value");
    }

    @Test
    public void alarmSwitchFollowsCloudAndDeviceMotionFlag() {
        open(List.of(camera));
        // The alarm button starts off; each tap flips it once the cloud answers, and the cloud's
        // alarm_state follows with 1 or 0.
        assertEquals(a.getString(R.string.alert_off), text(R.id.id__btn_alarm));
        click(R.id.id__btn_alarm);
        waitFor(() -> a.getString(R.string.alert_on).equals(text(R.id.id__btn_alarm)));
        assertEquals(1, cloudAlarmState());
        click(R.id.id__btn_alarm);
        waitFor(() -> a.getString(R.string.alert_off).equals(text(R.id.id__btn_alarm)));
        assertEquals(0, cloudAlarmState());
        TAlarmMotionDetect motion = new TAlarmMotionDetect();
        // Switching off also clears the device's motion flag: the test waits until getMotionDetect
        // returns 0 with bIfEnable set to 0.
        waitFor(() -> DeviceClient.getMotionDetect(camera.getConnParams(), 0, motion) == 0 && motion.bIfEnable == 0);

        controller.pause().stop().destroy();
        // Between sessions the cloud alarm is set to 1 directly, and the reopened screen must read
        // it and show the alarm as on.
        cloud.setAlarmPush(camera.getDevId(), PushManager.getInstance().getClientid(null), 1, new Handler(Looper.getMainLooper()));
        open(List.of(camera));
        waitFor(() -> a.getString(R.string.alert_on).equals(text(R.id.id__btn_alarm)));
    }

    private int cloudAlarmState() {
        // Stays -1 if the reply has not been delivered by idle(); otherwise it holds alarm_state
        // of the first device in the reply.
        int[] state = {-1};
        cloud.queryAlarmSettings(camera.getDevId(), new Handler(Looper.getMainLooper(), msg -> {
            state[0] = ((ResponseQueryAlarmSettings) msg.obj).b.devs[0].alarm_state;
            return true;
        }));
        idle();
        return state[0];
    }

    @Test
    public void menuOpensSettingsPlaybackAndCloudAlarms() {
        open(List.of(camera));
        // The settings button opens the device settings screen; the playback and message menu
        // entries open their screens, checked in order.
        click(R.id.id__btn_setting);
        started(AcUm1012DvrSetActivity.class);
        menu(R.string.play_s_s_back);
        started(AcUm1012PlayBackActivity.class);
        menu(R.string.dev_message);
        started(AcUm1012AcAlarmEvent.class);
    }

    @Test
    public void fourGMenuSendsGuardAndOpensRenewalPage() {
        open(List.of(camera4g));
        // On the 4G camera the one-key guard entry sends a pair to that device, and the data
        // traffic entry opens a web page whose url ends with renew?sn= and the camera's umid.
        menu(R.string.one_key_guard);
        assertArrayEquals(new int[]{41, 3}, DeviceClient.getLastPtz(camera4g.getDevId()));
        menu(R.string.data_traffic);
        assertTrue(started(AcUm1012WebActivity.class).getStringExtra("url").endsWith("renew?sn=" + camera4g.getUmid()));
    }

    @Test
    public void renameRetitlesOnlyForThisNode() {
        open(List.of(camera));
        Um1012PlayNode other = camera4g;
        // A refresh event for another node changes nothing: the title keeps "Cam".
        other.setName("Elsewhere");
        EventBus.getDefault().post(new NodeRefreshEvent(other));
        idle();
        assertEquals("Cam", text(R.id.id__title));
        // A new node built from an empty record, with only the node id copied from the camera; the
        // screen matches the event by node id rather than by object, so the title becomes
        // "Garden".
        Um1012PlayNode renamed = Um1012PlayNode.ChangeData(new DevItemInfo());
        renamed.node.dwNodeId = camera.getNodeId();
        renamed.setName("Garden");
        EventBus.getDefault().post(new NodeRefreshEvent(renamed));
        idle();
        assertEquals("Garden", text(R.id.id__title));
    }

    @Test
    public void inactiveCloudServiceOffersTheServiceScreenWhichAnswersUnpaid() {
        // Puts a refusal status in PlayerCore for this camera's umid; the screen is expected to
        // answer it with the UmidDialog instead of playing, which is why open() is not used.
        PlayerCore.refusedStatus.put(camera.getUmid(), -10001);
        AcUm1012PlayActivity.start(launcher, new ArrayList<>(List.of(camera)));
        controller = Robolectric.buildActivity(AcUm1012PlayActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        a = controller.get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UmidDialog);
        UmidDialog dialog = (UmidDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.umid2, camera.getUmid()), dialog.umidText.getText().toString());
        // Confirming opens the cloud service screen with the umid as an extra, and its pay button
        // then reports unpaid.
        dialog.confirmButton.performClick();
        idle();
        Intent intent = started(AcUm1012CloudServiceActivity.class);
        assertEquals(camera.getUmid(), intent.getStringExtra("umid"));
        Activity service = Robolectric.buildActivity(AcUm1012CloudServiceActivity.class, intent).setup().get();
        service.findViewById(R.id.id__bt_pay).performClick();
        idle();
        assertEquals(service.getString(R.string.home_s_pay_unpaid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void usedUpDataTrafficOffersTheRenewalPage() {
        // Another refusal status, for the 4G camera, which the screen answers with an AlertDialog
        // whose positive button opens the renewal page.
        PlayerCore.refusedStatus.put(camera4g.getUmid(), -6151);
        AcUm1012PlayActivity.start(launcher, new ArrayList<>(List.of(camera4g)));
        controller = Robolectric.buildActivity(AcUm1012PlayActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        a = controller.get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(started(AcUm1012WebActivity.class).getStringExtra("url").contains("renew?sn=" + camera4g.getUmid()));
    }
}
