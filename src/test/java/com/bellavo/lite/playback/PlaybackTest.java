package com.bellavo.lite.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.Player.Source.TDateTime;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseDevList;
import com.UmCore.View.Um1012PlayBackLayout;
import com.UmCore.View.Um1012PlayNode;
import com.UmCore.View.Um1012SeekTimeBar;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Json.Um1012QueryFileResult;
import com.bellavo.lite.Ui.dvr.AcUm1012AcAddToPlay;
import com.bellavo.lite.Ui.realview.AcUm1012AcRemotePlay2;
import com.bellavo.lite.Ui.realview.AcUm1012CloudStoragePLayActivity;
import com.bellavo.lite.Ui.realview.AcUm1012CloudStoragePLayFragment;
import com.bellavo.lite.Ui.realview.AcUm1012PlayBackActivity;
import com.bellavo.lite.Ui.realview.AcUm1012RemotePlayFragment;
import com.bellavo.lite.Widget.VideoLayout;
import com.meyetech.umeye.android.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.device.client.DeviceClient;
import common.sdk.cache.CachePaths;
import common.sdk.cloud.api.CloudApiClient;
import common.sdk.pay.PayClient;
import core.common.util.DeviceNodes;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /**
     * The cast requires the test application to be AcUm1012Application; setUp hands it the device
     * list.
     */
    private final AcUm1012Application app = (AcUm1012Application) RuntimeEnvironment.getApplication();
    private final CloudApiClient cloud = CloudApiClient.getInstance();
    /**
     * Kept for the online switches and the cloud alarm reports that target the recorder.
     */
    private String dvrId;
    /** The DVR's two channel nodes. */
    private final List<Um1012PlayNode> channels = new ArrayList<>();
    /** A camera of another device. */
    private Um1012PlayNode camera;

    private Activity launcher;

    @Before
    public void setUp() {
        CachePaths.init(app);
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
        String user = "pb" + System.nanoTime();
        cloud.register(user, "pw", "", "", "", null);
        // Login must return 200 before any device is added.
        assertEquals(200, cloud.login(user, "pw"));
        dvrId = "PBDVR" + System.nanoTime();
        DevItemInfo dvr = new DevItemInfo();
        dvr.dev_id = dvrId;
        dvr.node_name = "Dvr";
        // Recorder record: type 5 with 2 channels; the camera record below sets no type or channel
        // count.
        dvr.dev_type = 5;
        dvr.dev_ch_num = 2;
        dvr.id_type = 1;
        cloud.addDevice(dvr, null);
        DevItemInfo cam = new DevItemInfo();
        cam.dev_id = "PBCAM" + System.nanoTime();
        cam.node_name = "Cam";
        cam.id_type = 1;
        cloud.addDevice(cam, null);
        List<Um1012PlayNode> nodes = new ArrayList<>();
        // The list reply is posted to the main looper; nodes fills only when idle() runs it.
        cloud.getDevList("0", 0, 100, new Handler(Looper.getMainLooper(), msg -> {
            for (DevItemInfo d : ((ResponseDevList) msg.obj).b.nodes) {
                nodes.add(Um1012PlayNode.ChangeData(d));
            }
            return true;
        }));
        idle();
        DeviceNodes.setNodes(nodes);
        // The nodes are set on both DeviceNodes and the application.
        app.setDeviceList(nodes);
        for (Um1012PlayNode n : nodes) {
            // Nodes under a recorder are its channels, and a node that is a camera becomes camera;
            // the recorder node itself is neither. Exactly two channels are expected.
            if (n.parentIsDvr) {
                channels.add(n);
            } else if (n.isCamera()) {
                camera = n;
            }
        }
        assertEquals(2, channels.size());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background searches finish and post their results. */
    private static void waitFor(BooleanSupplier done) {
        // Idles first so already-posted results count, then sleeps for real because the searches
        // run on other threads; a last idle delivers anything posted during the final sleep.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Moves the main-looper clock n seconds and runs every task that falls due, which is what
     * makes playback time advance in these tests.
     */
    private static void seconds(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    /** daysBack days before today at the given time. */
    private static TDateTime day(int daysBack, int h, int m, int s) {
        // Calendar months start at 0 and TDateTime months at 1, hence the +1. For example, day(1,
        // 23, 59, 59) is yesterday at 23:59:59.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        TDateTime t = new TDateTime();
        t.iYear = c.get(Calendar.YEAR);
        t.iMonth = c.get(Calendar.MONTH) + 1;
        t.iDay = c.get(Calendar.DAY_OF_MONTH);
        t.iHour = h;
        t.iMinute = m;
        t.iSecond = s;
        return t;
    }

    private ActivityController<AcUm1012PlayBackActivity> openPlayback(Um1012PlayNode node, int daysBack) {
        // Playback covers the whole day from 00:00:00 to 23:59:59, daysBack days ago.
        AcUm1012PlayBackActivity.start(launcher, node, day(daysBack, 0, 0, 0), day(daysBack, 23, 59, 59));
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(AcUm1012PlayBackActivity.class, intent).setup();
    }

    /** A tap, then the main looper runs (the bound buttons take one tap per looper turn). */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** What playback window i shows over the player's picture: node name and time, or the state. */
    private static String frame(View root, int i) {
        // Window i is child i of the playback layout and its text view is the window's second
        // child; an empty string means there is no such window.
        ViewGroup window = (ViewGroup) ((Um1012PlayBackLayout) root.findViewById(R.id.id__play_layout)).getChildAt(i);
        return window == null ? "" : ((TextView) window.getChildAt(1)).getText().toString();
    }

    private static String frame(View root) {
        return frame(root, 0);
    }

    private static int drawable(View root, int id) {
        // Identifies the image by the resource id it was created from, so icon changes compare as
        // R.drawable ids.
        return shadowOf(((ImageButton) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static File[] files(String dir, Um1012PlayNode node) {
        // listFiles gives null when the node's folder doesn't exist yet; an empty array keeps the
        // length checks from failing with a NullPointerException.
        File[] list = new File(dir, node.getName()).listFiles();
        return list == null ? new File[0] : list;
    }

    @Test
    public void devicePlaybackPlaysTheDaysRecordingsThroughThePlayer() throws Exception {
        Um1012PlayNode node = channels.get(0);
        ActivityController<AcUm1012PlayBackActivity> c = openPlayback(node, 1);
        // The device playback fragment is looked up by its tag "tab0".
        AcUm1012RemotePlayFragment f = (AcUm1012RemotePlayFragment) c.get().getSupportFragmentManager().findFragmentByTag("tab0");
        View v = f.getView();
        Um1012PlayBackLayout layout = v.findViewById(R.id.id__play_layout);
        waitFor(() -> text(v, R.id.id__tv_play_status).equals(app.getString(R.string.plays_)));
        assertEquals(node.getName(), text(v, R.id.id__tv_title));
        // One second after play starts the window shows 00:00:00, and two seconds later 00:00:02,
        // so the playback clock follows the looper clock.
        seconds(1);
        assertEquals(node.getName() + "\n00:00:00", frame(v));
        seconds(2);
        assertEquals(node.getName() + "\n00:00:02", frame(v));

        // The first tap pauses and the time holds at 00:00:02 for two seconds; the second tap
        // resumes.
        click(v, R.id.id__btn_play);
        assertEquals(app.getString(R.string.s_pause), text(v, R.id.id__tv_play_status));
        seconds(2);
        assertEquals(node.getName() + "\n00:00:02", frame(v));
        click(v, R.id.id__btn_play);

        // leaving the screen stops playback, coming back goes on
        c.pause();
        // A paused activity holds the time at 00:00:02; after resume, one second gives 00:00:03.
        seconds(2);
        assertEquals(node.getName() + "\n00:00:02", frame(v));
        c.resume();
        seconds(1);
        assertEquals(node.getName() + "\n00:00:03", frame(v));

        // a tap in the middle of the time bar plays from 12:00; a file's end goes on with the next file
        Um1012SeekTimeBar bar = v.findViewById(R.id.id__seekbar);
        // The bar must have a width for the half-width tap to map to a time.
        assertTrue(bar.getWidth() > 0);
        // An up event at half the bar's width picks the middle of the day, which plays from
        // 12:00:00.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 1, 0));
        seconds(1);
        assertEquals(node.getName() + "\n12:00:00", frame(v));
        // 12 * 3600 + 3598 is 12:59:58; two seconds later the window shows 13:00:00, so playback
        // carried on into the next file.
        layout.seekTo(12 * 3600 + 3598);
        seconds(2);
        assertEquals(node.getName() + "\n13:00:00", frame(v));

        click(v, R.id.id__btn_voice);
        assertEquals(R.drawable.um1012_btn_voice_open_sel, drawable(v, R.id.id__btn_voice));
        // the snapshot is the player's picture, the recording the player's file
        click(v, R.id.id__id__btn_snap);
        // The saved snapshot decodes to a 640 px wide image.
        assertEquals(640, android.graphics.BitmapFactory.decodeFile(files(DeviceNodes.getPhotoPath(), node)[0].getPath()).getWidth());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.image_s_save_in)));
        click(v, R.id.id__id__btn_record);
        assertEquals(R.drawable.um1012_btn_recording, drawable(v, R.id.id__id__btn_record));
        click(v, R.id.id__id__btn_record);
        byte[] head = java.nio.file.Files.readAllBytes(files(DeviceNodes.getVideoPath(), node)[0].toPath());
        // MP4 files carry the box type "ftyp" in bytes 4 to 7, so the first file in the folder
        // must be an MP4.
        assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));
    }

    @Test
    public void playbackOffLineShowsTheFailureAndPlaysWhenBack() {
        ActivityController<AcUm1012PlayBackActivity> c = openPlayback(channels.get(0), 1);
        View v = c.get().getSupportFragmentManager().findFragmentByTag("tab0").getView();
        waitFor(() -> text(v, R.id.id__tv_play_status).equals(app.getString(R.string.plays_)));
        // Taking the recorder off line while it plays gives the failed status, and the window text
        // ends with the failure label.
        DeviceClient.setOnline(dvrId, false);
        seconds(2);
        assertEquals(app.getString(R.string.playback_s_failed), text(v, R.id.id__tv_play_status));
        assertTrue(frame(v).endsWith(app.getString(R.string.live_s_failed)));
        DeviceClient.setOnline(dvrId, true);
        // Back on line, Play restarts from the start of the range: 00:00:00 after one second.
        click(v, R.id.id__btn_play);
        seconds(1);
        assertEquals(app.getString(R.string.plays_), text(v, R.id.id__tv_play_status));
        assertEquals(channels.get(0).getName() + "\n00:00:00", frame(v));
        // Play after the day's last recording plays the day again
        ((Um1012PlayBackLayout) v.findViewById(R.id.id__play_layout)).seekTo(23 * 3600 + 59 * 60 + 50);
        seconds(12);
        assertEquals(app.getString(R.string.s_pause), text(v, R.id.id__tv_play_status));
        click(v, R.id.id__btn_play);
        seconds(2);
        assertEquals(channels.get(0).getName() + "\n00:00:01", frame(v));
        // a device that goes off line while playing stops the clock
        DeviceClient.setOnline(dvrId, false);
        seconds(2);
        assertEquals(app.getString(R.string.playback_s_failed), text(v, R.id.id__tv_play_status));
        DeviceClient.setOnline(dvrId, true);
    }

    @Test
    public void dayTabsCalendarAndChannelPickSearchAgain() throws Exception {
        ActivityController<AcUm1012PlayBackActivity> c = openPlayback(channels.get(0), 0);
        AcUm1012RemotePlayFragment f = (AcUm1012RemotePlayFragment) c.get().getSupportFragmentManager().findFragmentByTag("tab0");
        View v = f.getView();
        // tab i is i days back, searched from 00:00:00 to 23:59:59
        ViewGroup tabs = (ViewGroup) ((ViewGroup) v.findViewById(R.id.tab_date)).getChildAt(0);
        // Thirty day tabs; tab 2's title is the month and day two days back in MM-DD form, built
        // the same way as the expected string.
        assertEquals(30, tabs.getChildCount());
        TDateTime two = day(2, 0, 0, 0);
        assertEquals(String.format("%02d-%02d", two.iMonth, two.iDay), f.tabDate.getTitleView(2).getText().toString());
        tabs.getChildAt(2).performClick();
        // Waits for the new search, then checks that the range covers that whole day from 0 h to
        // 23:59:59.
        waitFor(() -> !frame(v).isEmpty() && f.startTime.iDay == two.iDay);
        seconds(1);
        assertTrue(frame(v).endsWith("00:00:00"));
        assertEquals(0, f.startTime.iHour);
        assertEquals(23, f.endTime.iHour);
        assertEquals(59, f.endTime.iSecond);

        click(v, R.id.img_date_select);
        MaterialCalendarView calendar = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.id__calendarView);
        TDateTime five = day(5, 0, 0, 0);
        // CalendarDay months here start at 0, so the TDateTime month is reduced by one; picking
        // five days back moves both the start and the end day.
        PlaybackDialogsTest.tapDay(calendar, CalendarDay.from(five.iYear, five.iMonth - 1, five.iDay));
        waitFor(() -> f.startTime.iDay == five.iDay && f.endTime.iDay == five.iDay);

        click(v, R.id.id__btn_select_ch);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, picker.getListView().getCount());
        // The channel picker lists the two recorder channels; picking item 1 switches the
        // fragment's node and the activity title to channel 1.
        shadowOf(picker).clickOnItem(1);
        assertEquals(channels.get(1), f.node);
        assertEquals(channels.get(1).getName(), c.get().getTitle());
        waitFor(() -> frame(v).startsWith(channels.get(1).getName()));

        // an unreachable device has no recordings to show
        DeviceClient.setOnline(dvrId, false);
        tabs.getChildAt(1).performClick();
        waitFor(() -> app.getString(R.string.no_video_s_file).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.s_pause), text(v, R.id.id__tv_play_status));
        DeviceClient.setOnline(dvrId, true);
    }

    @Test
    public void devicePlaybackWithoutANodeIgnoresDateAndChannelTaps() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A fragment with no node; commitNow attaches it at once so its view exists for the taps.
        AcUm1012RemotePlayFragment f = new AcUm1012RemotePlayFragment(null, null, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        click(f.getView(), R.id.img_date_select);
        click(f.getView(), R.id.id__btn_select_ch);
        // The date and channel taps do nothing: no popup window and no alert dialog appear.
        assertNull(shadowOf(app).getLatestPopupWindow());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aDayPickedOnTheDeviceTabLeavesTheCloudTabOnItsDay() throws Exception {
        // One cloud alarm on channel 0, filed today, so today's cloud list has one clip.
        cloud.reportAlarm(dvrId, 0, 3);
        ActivityController<AcUm1012PlayBackActivity> c = openPlayback(channels.get(0), 0);
        View device = c.get().getSupportFragmentManager().findFragmentByTag("tab0").getView();
        click(device, R.id.img_date_select);
        MaterialCalendarView calendar = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.id__calendarView);
        TDateTime three = day(3, 0, 0, 0);
        PlaybackDialogsTest.tapDay(calendar, CalendarDay.from(three.iYear, three.iMonth - 1, three.iDay));
        ((ViewGroup) ((ViewGroup) c.get().findViewById(R.id.id__tabLayout)).getChildAt(0)).getChildAt(1).performClick();
        idle();
        AcUm1012CloudStoragePLayFragment f = (AcUm1012CloudStoragePLayFragment) c.get().getSupportFragmentManager().findFragmentByTag("tab1");
        assertEquals(day(0, 0, 0, 0).iDay, f.startTime.iDay);
        assertEquals(1, f.fileAdapter.getData().size());
    }

    private static void tapRow(RecyclerView list, int position) {
        // Measures and lays out the list so a view holder exists for the position; otherwise
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 960, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static String playing(View root) {
        // The VideoView is the first child of the player layout, and its shadow gives the URI it
        // was set to.
        VideoView video = (VideoView) ((VideoLayout) root.findViewById(R.id.id__player)).getChildAt(0);
        return shadowOf(video).getVideoURIString();
    }

    @Test
    public void cloudPlaybackListsLabelsAndPlaysClips() throws Exception {
        // Cloud plan entries are the recorder's dev id plus ":" and a channel index, here channel
        // 0.
        PayClient.cloudPlans.add(dvrId + ":0");
        // Two reports on channel 0 and one on channel 1; the list shows only channel 0's two, and
        // the report made first sits at row 1.
        String face = cloud.reportAlarm(dvrId, 0, 17).alarm_id;
        cloud.reportAlarm(dvrId, 0, 99);
        cloud.reportAlarm(dvrId, 1, 99);
        ActivityController<AcUm1012PlayBackActivity> c = openPlayback(channels.get(0), 0);
        ViewGroup hostTabs = (ViewGroup) ((ViewGroup) c.get().findViewById(R.id.id__tabLayout)).getChildAt(0);
        hostTabs.getChildAt(1).performClick();
        idle();
        AcUm1012CloudStoragePLayFragment f = (AcUm1012CloudStoragePLayFragment) c.get().getSupportFragmentManager().findFragmentByTag("tab1");
        View v = f.getView();
        List<Um1012QueryFileResult> clips = f.fileAdapter.getData();
        assertEquals(2, clips.size());
        assertEquals(app.getString(R.string.s_alarminfo_move), clips.get(0).getAlarmType());
        assertEquals(app.getString(R.string.alarminfo_object_s_face_recoginition), clips.get(1).getAlarmType());

        // Tapping row 1 plays the clip whose URL is built from that alarm's id.
        tapRow(f.recyclerView, 1);
        assertEquals("http://127.0.0.1:8080/oss/event/" + face + ".mp4", playing(v));
        click(v, R.id.id__id__btn_snap);
        assertEquals(1, files(DeviceNodes.getPhotoPath(), channels.get(0)).length);
        click(v, R.id.id__btn_audio);
        assertEquals(R.drawable.um1012_btn_voice_open_sel, drawable(v, R.id.id__btn_audio));
        click(v, R.id.id__id__btn_record);
        assertEquals(R.drawable.um1012_btn_recording, drawable(v, R.id.id__id__btn_record));

        // a day picked in the calendar stays for a later channel change: no clips that day
        click(v, R.id.img_date_select);
        MaterialCalendarView calendar = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.id__calendarView);
        TDateTime three = day(3, 0, 0, 0);
        PlaybackDialogsTest.tapDay(calendar, CalendarDay.from(three.iYear, three.iMonth - 1, three.iDay));
        // Three days back has no clips.
        assertEquals(0, f.fileAdapter.getData().size());
        click(v, R.id.id__btn_select_ch);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        // After picking item 1 the cloud fragment's channelNo is 2 and the title shows channel 1's
        // name.
        assertEquals(2, f.channelNo);
        assertEquals(channels.get(1).getName(), c.get().getTitle());
        // Back on the device tab the title returns to channel 0, while the cloud fragment keeps
        // the picked day, its empty list and the no-file view.
        hostTabs.getChildAt(0).performClick();
        assertEquals(channels.get(0).getName(), c.get().getTitle());
        assertEquals(three.iDay, f.startTime.iDay);
        assertEquals(0, f.fileAdapter.getData().size());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_no_file).getVisibility());
    }

    @Test
    public void cloudPlaybackScreenPlaysATappedClip() {
        String id = cloud.reportAlarm(dvrId, 1, 3).alarm_id;
        cloud.reportAlarm(dvrId, 0, 3);
        // Cloud storage screen opened directly for channel 1 over today.
        AcUm1012CloudStoragePLayActivity.start(launcher, channels.get(1), dvrId, 1, day(0, 0, 0, 0), day(0, 23, 59, 59));
        AcUm1012CloudStoragePLayActivity a = Robolectric.buildActivity(AcUm1012CloudStoragePLayActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        idle();
        TDateTime today = day(0, 0, 0, 0);
        // The date button shows year-month-day without zero padding, as built from the TDateTime
        // fields.
        assertEquals(today.iYear + "-" + today.iMonth + "-" + today.iDay, text(a.getWindow().getDecorView(), R.id.img_date_select));
        // Only channel 1's report is listed.
        assertEquals(1, a.adapter.getData().size());
        assertEquals(app.getString(R.string.s_alarminfo_video_cover), a.adapter.getData().get(0).getAlarmType());
        // no clip is served without a paid cloud-storage plan for the channel
        tapRow(a.recyclerView, 0);
        assertEquals(app.getString(R.string.no_video_s_file), ShadowToast.getTextOfLatestToast());
        PayClient.cloudPlans.add(dvrId + ":1");
        tapRow(a.recyclerView, 0);
        assertEquals("http://127.0.0.1:8080/oss/event/" + id + ".mp4", playing(a.getWindow().getDecorView()));
    }

    @Test
    public void remotePlayScreenPlaysTodayAndAddsDevices() {
        AcUm1012AcRemotePlay2.launch(launcher, channels.get(0));
        ActivityController<AcUm1012AcRemotePlay2> c = Robolectric.buildActivity(AcUm1012AcRemotePlay2.class,
                shadowOf(launcher).getNextStartedActivity()).setup();
        View v = c.get().getWindow().getDecorView();
        waitFor(() -> text(v, R.id.id__tv_play_status).equals(app.getString(R.string.plays_)));
        assertEquals(channels.get(0).getName(), text(v, R.id.id__tv_title));

        // The first menu button opens the add-to-play picker for a result.
        click(v, R.id.id__menu_btn1);
        Intent pick = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertEquals(AcUm1012AcAddToPlay.class.getName(), pick.getComponent().getClassName());
        AcUm1012AcAddToPlay add = Robolectric.buildActivity(AcUm1012AcAddToPlay.class, pick).setup().get();
        android.widget.ListView list = add.findViewById(R.id.id__lv_nodes);
        // Three rows are checked; the frame checks below show they add channel 1 and the other
        // camera to the window already playing channel 0.
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        list.setItemChecked(2, true);
        add.findViewById(R.id.id__btn_confirm).performClick();
        // Waits until the picker finishes before reading its result.
        waitFor(add::isFinishing);
        // Robolectric does not pass results back by itself, so the picker's result code and intent
        // are handed to the remote play activity here.
        shadowOf(c.get()).receiveResult(pick, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        Um1012PlayBackLayout layout = v.findViewById(R.id.id__play_layout);
        assertEquals(3, layout.getChildCount());
        assertTrue(frame(v, 1).startsWith(channels.get(1).getName()));
        assertTrue(frame(v, 2).startsWith("Cam"));
        // each window of the DVR gone off line shows its own failure; the other device's camera plays on
        seconds(2);
        assertTrue(frame(v, 1).endsWith(":01"));
        DeviceClient.setOnline(dvrId, false);
        seconds(2);
        assertTrue(frame(v, 0).endsWith(app.getString(R.string.live_s_failed)));
        assertTrue(frame(v, 1).endsWith(app.getString(R.string.live_s_failed)));
        assertEquals(app.getString(R.string.playback_s_failed), text(v, R.id.id__tv_play_status));
        assertTrue(frame(v, 2).endsWith(":03"));
        // when no window plays any more, all hold
        DeviceClient.setOnline(camera.getDevId(), false);
        seconds(2);
        assertEquals(app.getString(R.string.playback_s_failed), text(v, R.id.id__tv_play_status));
        assertEquals(R.drawable.um1012_playback_play_nor, drawable(v, R.id.id__btn_play));
        DeviceClient.setOnline(dvrId, true);
    }

    @Test
    public void playbackScreenOpensAgainWhenReCreated() {
        ActivityController<AcUm1012PlayBackActivity> c = openPlayback(channels.get(1), 1);
        // The night qualifier changes the configuration; configurationChange applies it, and the
        // checks expect the screen to come back as before.
        RuntimeEnvironment.setQualifiers("+night");
        c.configurationChange();
        // Only one fragment exists after the change, the title is kept and playback starts again.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
        assertEquals(channels.get(1).getName(), c.get().getTitle());
        View v = c.get().getSupportFragmentManager().findFragmentByTag("tab0").getView();
        waitFor(() -> text(v, R.id.id__tv_play_status).equals(app.getString(R.string.plays_)));
    }
}
