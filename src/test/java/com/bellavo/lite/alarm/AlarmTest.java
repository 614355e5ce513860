/*
 * Robolectric tests cover the alarm features: the per-camera cloud event screen with its type,
 * date and device filters; the alarm list fragment with read marks, deletion and pull to refresh;
 * and push notifications with their tone. setUp registers a fresh user, adds two cameras, fetches
 * the device list and hands the converted nodes to the application, then idles the main looper so
 * the handler has run before any test reads app.getPlayNodes(). The static SessionManager flags
 * for do-not-disturb and sound are reset in each setUp. The row and openAlarmList helpers measure
 * and lay out lists at fixed sizes so that rows exist to click and count.
 */
package com.bellavo.lite.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.Player.web.response.AlarmInfo;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseDevList;
import com.UmCore.View.Um1012MessageInfo;
import com.UmCore.View.Um1012PlayNode;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.DbModel.Um1012AlarmBean;
import com.bellavo.lite.Ui.main.AcUm1012AcAlarmEvent;
import com.bellavo.lite.Ui.main.AcUm1012CloudEventFragment;
import com.bellavo.lite.Ui.realview.AcUm1012PlayActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.igexin.sdk.PushManager;
import com.meyetech.umeye.android.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import app.alarm.event.AlarmEventFragment;
import common.app.session.SessionManager;
import common.sdk.cloud.api.CloudApiClient;
import core.common.api.ResultCallbacks;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /**
     * This is a single shared client, so the login in setUp decides which user every later call in
     * the test acts for.
     */
    private final CloudApiClient cloud = CloudApiClient.getInstance();
    private AcUm1012Application app;
    private String user;
    private String camA;
    private String camB;

    @Before
    public void setUp() {
        app = (AcUm1012Application) RuntimeEnvironment.getApplication();
        // The nanoTime suffix keeps the user name distinct across tests and runs.
        user = "alarm" + System.nanoTime();
        cloud.register(user, "pw", "", "", "", null);
        assertEquals(200, cloud.login(user, "pw"));
        camA = addDevice("CamA");
        camB = addDevice("CamB");
        // the device list as the device tab hands it to the application
        cloud.getDevList("0", 0, 100, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                List<Um1012PlayNode> nodes = new ArrayList<>();
                for (DevItemInfo d : ((ResponseDevList) msg.obj).b.nodes) {
                    nodes.add(Um1012PlayNode.ChangeData(d));
                }
                app.setDeviceList(nodes);
            }
        });
        idle();
        // These flags are static, so each test starts with sound on and do-not-disturb off,
        // whatever an earlier test set.
        SessionManager.noDisturbEnabled = false;
        SessionManager.alarmSoundEnabled = true;
    }

    /**
     * The device id is the name plus nanoTime, so the two cameras never clash; the returned id is
     * what alarms are reported against.
     */
    private String addDevice(String name) {
        DevItemInfo d = new DevItemInfo();
        d.dev_id = name + System.nanoTime();
        d.node_name = name;
        cloud.addDevice(d, null);
        return d.dev_id;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * This does a linear search of the application's nodes and throws an AssertionError naming the
     * id if none matches.
     */
    private Um1012PlayNode node(String devId) {
        for (Um1012PlayNode n : app.getPlayNodes()) {
            if (n.getDevId().equals(devId)) {
                return n;
            }
        }
        throw new AssertionError(devId);
    }

    /**
     * Measuring and laying out at exactly 960×4000 makes the RecyclerView bind view holders; a
     * position outside what fits would have no holder.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 960, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the popup entry whose name is text. */
    private void pick(View tab, String text) {
        // The click opens the filter popup, and the latest popup window's recycler holds its
        // SelectDevItem entries.
        tab.performClick();
        RecyclerView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.id__recycler);
        List<?> items = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (text.equals(((core.app.media.model.SelectDevItem) items.get(i)).getName())) {
                row(list, i).performClick();
                idle();
                return;
            }
        }
        // No entry with that name fails the test and names the missing text.
        throw new AssertionError(text);
    }

    /**
     * Each entry is built as "name type" in adapter order, so assertions check both the labels and
     * their order.
     */
    private static List<String> shown(AcUm1012CloudEventFragment f) {
        List<String> types = new ArrayList<>();
        for (Object bean : ((BaseQuickAdapter<?, ?>) f.um1012recyclerView.getAdapter()).getData()) {
            types.add(((Um1012AlarmBean) bean).getName() + " " + ((Um1012AlarmBean) bean).getAlarmType());
        }
        return types;
    }

    @Test
    public void deviceCloudAlarmsAreLabelledFilteredRefreshedAndOpenLiveView() throws Exception {
        cloud.reportAlarm(camA, 0, 1);
        // This alarm gets a fixed alarm_time so the date filter below has one day that matches
        // only it.
        cloud.reportAlarm(camA, 0, 3).alarm_time = "2026-01-05 10:00:00";
        cloud.reportAlarm(camB, 0, 1);
        FragmentActivity card = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // launch is called from a host activity, and the intent it starts is used to build the
        // screen through a controller, so configuration changes can be driven on it.
        AcUm1012AcAlarmEvent.launch(card, node(camA));
        Intent started = shadowOf(card).getNextStartedActivity();
        ActivityController<AcUm1012AcAlarmEvent> controller = Robolectric.buildActivity(AcUm1012AcAlarmEvent.class, started).setup();
        AcUm1012AcAlarmEvent screen = controller.get();
        idle();
        AcUm1012CloudEventFragment f = (AcUm1012CloudEventFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(AcUm1012CloudEventFragment.class.getName());
        // CamB's alarm is absent because the screen was launched for camA's node.
        assertEquals(List.of("CamA Video blocked", "CamA Device alarm"), shown(f));

        pick(f.um1012tv_filte_alarm, "Device alarm");
        // turning the phone keeps the screen, its list and its filter
        Configuration land = new Configuration(screen.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // assertSame then checks the same activity instance was kept through the orientation
        // change rather than recreated.
        controller.configurationChange(land);
        assertSame(screen, controller.get());
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());
        assertEquals(List.of("CamA Device alarm"), shown(f));
        assertEquals("Device alarm", f.um1012tv_filte_alarm.getText().toString());
        pick(f.um1012tv_filte_alarm, "All types");

        f.um1012tv_filte_time.performClick();
        MaterialCalendarView calendar = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.id__calendarView);
        // The calendar's onDateClicked is looked up as a declared method, made accessible, and
        // invoked with selected=true for the chosen day.
        Method tap = MaterialCalendarView.class.getDeclaredMethod("onDateClicked", CalendarDay.class, boolean.class);
        tap.setAccessible(true);
        // GregorianCalendar months are zero-based, so 0 is the first month.
        tap.invoke(calendar, CalendarDay.from(new GregorianCalendar(2026, 0, 5).getTime()), true);
        idle();
        assertEquals(List.of("CamA Video blocked"), shown(f));
        assertEquals("2026/01/05", f.um1012tv_filte_time.getText().toString());
        f.um1012tv_filte_time.performClick();
        // The no-filter entry clears the date, and both alarms come back.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.id__tv_no_filte_time).performClick();
        idle();
        assertEquals(2, shown(f).size());

        pick(f.um1012tv_filte_device, "CamB");
        // CamB matches nothing here, since the screen only holds camA's alarms.
        assertEquals(0, shown(f).size());
        pick(f.um1012tv_filte_device, "All devices");

        // dark mode re-creates the screen: one fragment again, for the same camera
        RuntimeEnvironment.setQualifiers("+night");
        // The no-argument configurationChange applies the night qualifier, and here the activity
        // is recreated, so the screen and fragment are looked up again.
        controller.configurationChange();
        screen = controller.get();
        // Exactly one fragment means re-creation did not stack a second one.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());
        f = (AcUm1012CloudEventFragment) screen.getSupportFragmentManager().findFragmentByTag(AcUm1012CloudEventFragment.class.getName());
        idle();
        assertEquals(2, shown(f).size());

        // pull to refresh brings a new alarm; the first row shown is the highlighted one
        cloud.reportAlarm(camA, 0, 0);
        f.um1012srl.autoRefresh();
        idle();
        // After autoRefresh the new alarm comes first, followed by the two older ones.
        assertEquals(List.of("CamA Motion detection", "CamA Video blocked", "CamA Device alarm"), shown(f));
        assertTrue(((Um1012AlarmBean) ((BaseQuickAdapter<?, ?>) f.um1012recyclerView.getAdapter()).getData().get(0)).isSelect());

        // Clicking a row starts the play activity with the camera's node first in the nodes extra.
        row(f.um1012recyclerView, 1).performClick();
        Intent live = shadowOf(screen).getNextStartedActivity();
        assertEquals(AcUm1012PlayActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(camA, ((List<Um1012PlayNode>) live.getSerializableExtra("nodes")).get(0).getDevId());
    }

    @Test
    public void typeLabelsMatchTheTypeFilterEntries() {
        // every alarm_event label the list sets must be an entry of the type filter
        List<String> entries = List.of(app.getResources().getStringArray(R.array.alarms));
        int[] labels = {R.string.s_alarminfo_move, R.string.s_alarminfo_equipment, R.string.s_alarminfo_video_cover,
                R.string.s_alarminfo_video_lose, R.string.s_alarminfo_probe, R.string.s_alarminfo_cross_line,
                R.string.s_alarminfo_area_intrusion, R.string.alarminfo_area_s_in, R.string.alarminfo_area_s_out,
                R.string.s_alarminfo_object_forget, R.string.alarminfo_object_s_pickup,
                R.string.alarminfo_object_s_face_recoginition, R.string.alarminfo_object_s_person_alert,
                R.string.alarminfo_object_s_temperature, R.string.alarminfo_object_s_uvlight};
        for (int id : labels) {
            assertTrue(app.getString(id), entries.contains(app.getString(id)));
        }
    }

    /**
     * The fragment is hosted in a plain FragmentActivity's content view, then its list is laid out
     * at 960×2000 so getChildAt and getCount reflect real rows.
     */
    private AlarmEventFragment openAlarmList() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlarmEventFragment f = new AlarmEventFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
        ListView list = f.alarmListView;
        list.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 960, 2000);
        return f;
    }

    /**
     * The ids come in application list order, and new alarms carry a trailing "*".
     */
    private List<String> alarmIds() {
        List<String> ids = new ArrayList<>();
        for (Um1012MessageInfo info : app.getAlarmList()) {
            ids.add(info.getAlarmId() + (info.isNew() ? "*" : ""));
        }
        return ids;
    }

    /**
     * The drag goes down 590 px, from y=10 through 300 to 600, over 100 ms, and idle lets the
     * refresh it triggers finish.
     */
    private static void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
        idle();
    }

    @Test
    public void alarmListLoadsMarksReadDeletesAndRefreshes() {
        app.getAlarmList().clear();
        String a1 = cloud.reportAlarm(camA, 0, 1).alarm_id;
        String a2 = cloud.reportAlarm(camB, 0, 3).alarm_id;
        AlarmEventFragment f = openAlarmList();
        assertEquals(List.of(a2 + "*", a1 + "*"), alarmIds());
        // The count is 3: the pull header plus the two alarms.
        assertEquals(3, f.alarmListView.getCount());

        // Position 1 is the first alarm, a2, because position 0 is the header; clicking it clears
        // its new mark.
        f.alarmListView.performItemClick(f.alarmListView.getChildAt(1), 1, 0);
        assertEquals(List.of(a2, a1 + "*"), alarmIds());

        // A long click on position 2, which is a1, followed by the dialog's positive button
        // deletes that alarm.
        f.alarmListView.getOnItemLongClickListener().onItemLongClick(f.alarmListView, null, 2, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of(a2), alarmIds());
        assertEquals(app.getString(R.string.delete_s_success), ShadowToast.getTextOfLatestToast());

        // deleted in the cloud: a refresh does not bring it back, and the read flag stays
        String a3 = cloud.reportAlarm(camA, 0, 4).alarm_id;
        pull(f.alarmListView);
        // a3 arrives marked new, and a2 keeps the read state it got earlier.
        assertEquals(List.of(a3 + "*", a2), alarmIds());
        assertEquals(3, f.alarmListView.getCount());
    }

    @Test
    public void deletingTheLastAlarmEmptiesTheList() {
        app.getAlarmList().clear();
        cloud.reportAlarm(camA, 0, 1);
        // laid out by the screen's own window only, as a phone shows it
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlarmEventFragment f = new AlarmEventFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
        assertEquals(2, f.alarmListView.getChildCount()); // the pull header and the alarm
        f.alarmListView.getOnItemLongClickListener().onItemLongClick(f.alarmListView, null, 1, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of(), alarmIds());
        // Only the header child remains, and the empty view is shown.
        assertEquals(1, f.alarmListView.getChildCount());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.id__layout_empty_view).getVisibility());
    }

    @Test
    public void deletingAnAlarmGoneFromTheCloudFails() {
        app.getAlarmList().clear();
        AlarmInfo gone = cloud.reportAlarm(camA, 0, 1);
        AlarmEventFragment f = openAlarmList();
        // The alarm is removed from the cloud first, so the fragment's own delete fails; the entry
        // stays in the list with its new mark.
        cloud.deleteAlarmById(gone.alarm_id, null);
        f.deleteAlarm(gone.alarm_id);
        idle();
        assertEquals(List.of(gone.alarm_id + "*"), alarmIds());
        assertEquals(app.getString(R.string.delete_s_failed), ShadowToast.getTextOfLatestToast());
    }

    /** The app's start after the privacy consent: init sets up push. */
    private String startPush() throws Exception {
        // init runs first so that PushManager can return a client id.
        AcUm1012Application.init(app);
        String cid = PushManager.getInstance().getClientid(app);
        assertNotNull(cid);
        // Both cameras register that client id for alarm push.
        cloud.setAlarmPush(camA, cid, 1, null);
        cloud.setAlarmPush(camB, cid, 1, null);
        return cid;
    }

    /**
     * getDeclaredField only looks at the object's runtime class, not its superclasses.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void pushAlarmNotifiesPlaysToneUpdatesListAndEachTapOpensItsCamera() throws Exception {
        String cid = startPush();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SessionManager.login(activity, 2, user, "pw", "", false, "", new ResultCallbacks.ResultCallback<Integer, Integer>() {
            public void onSuccess(Integer r) {
            }

            public void onFailure(Integer e) {
            }
        });
        idle();
        // After login, the cloud client's current session must hold the push client id as
        // pushToken.
        assertEquals(cid, field(field(cloud, "current"), "pushToken"));

        app.getAlarmList().clear();
        openAlarmList();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on adds its shadow to players, in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The literal must equal the generated id of the tone resource, so the URI built from it
        // names that resource.
        assertEquals(2131623937, R.raw.um1012_alarm_tone);
        Uri tone = Uri.parse("android.resource://" + app.getPackageName() + "/2131623937");
        // Registering media info for this source lets the shadow player prepare it, with a
        // duration of 300 and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(300, 0));

        cloud.reportAlarm(camA, 0, 1);
        cloud.reportAlarm(camB, 0, 3);
        idle();

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        List<String> cameras = new ArrayList<>();
        for (Notification n : shown) {
            assertEquals(R.layout.um1012_notification, n.contentView.getLayoutId());
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(AcUm1012PlayActivity.class.getName(), tap.getComponent().getClassName());
            TextView title = n.contentView.apply(app, null).findViewById(R.id.id__title);
            // The key joins the tapped camera's id, the title and the ticker, so containsAll can
            // check both notifications in any order.
            cameras.add(((List<Um1012PlayNode>) tap.getSerializableExtra("nodes")).get(0).getDevId() + " " + title.getText() + " " + n.tickerText);
        }
        assertTrue(cameras.toString(), cameras.containsAll(List.of(camA + " CamA alarm 1", camB + " CamB alarm 3")));

        assertEquals(2, players.size());
        // The second player plays the tone, while the first has been released and is in END.
        assertEquals(DataSource.toDataSource(app, tone), players.get(1).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        // the UPDATE_LISTVIEW broadcast reloaded the alarm list
        assertEquals(2, app.getAlarmList().size());
    }

    @Test
    public void mutedPushShowsTheNotificationWithoutTone() throws Exception {
        startPush();
        // Do-not-disturb is switched on only after push is set up, so the notification is still
        // posted but no player is created.
        SessionManager.noDisturbEnabled = true;
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        cloud.reportAlarm(camA, 0, 1);
        idle();
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertEquals(0, players.size());
    }
}
