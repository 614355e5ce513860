/*
 * Drives the home activity's device list, card actions, QR scan flow, Me tab and the payment and
 * renewal pages under Robolectric, with state set directly on the CloudApiClient, DeviceClient and
 * PayClient singletons. login() resets the double-tap guard, the cache paths and FileProvider's
 * cached roots, then registers and logs in a fresh user. Devices are added before open(), or
 * followed by a bus event or refresh so the list reloads. Helpers lay the list out at a fixed size
 * to read its cards, click a view and then advance the main looper by 200 ms, and pop the next
 * activity the application started. close() tears the activity down so the list stops receiving
 * bus events.
 */
package com.bellavo.lite.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.Player.web.response.DevItemInfo;
import com.UmCore.View.Um1012PlayNode;
import com.bellavo.lite.Ui.AcUm1012AboutVersionActivity;
import com.bellavo.lite.Ui.AcUm1012MainHomeActivity;
import com.bellavo.lite.Ui.AcUm1012MyShareActivity;
import com.bellavo.lite.Ui.AcUm1012NativeSettingActivity;
import com.bellavo.lite.Ui.AcUm1012ScanQRCodeActivity;
import com.bellavo.lite.Ui.cloud.AcUm1012PayYunServiceActivity;
import com.bellavo.lite.Ui.cloud.AcUm1012WebActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012AddDeviceActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012ChooseAddDevActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012DvrSetActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012ShareDevActivity;
import com.bellavo.lite.Ui.main.AcUm1012AcAlarmEvent;
import com.bellavo.lite.Ui.main.AcUm1012FgDevListManager;
import com.bellavo.lite.Ui.main.AcUm1012MineFragment;
import com.bellavo.lite.Ui.realview.AcUm1012PlayActivity;
import com.bellavo.lite.Ui.realview.AcUm1012PlayBackActivity;
import com.bellavo.lite.Ui.user.AcUm1012UserManagerActivity;
import com.google.zxing.client.android.Intents;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import common.config.app.settings.AppConfig;
import common.sdk.cache.CachePaths;
import common.sdk.cloud.api.CloudApiClient;
import app.device.client.DeviceClient;
import common.sdk.pay.PayClient;
import core.app.bus.event.NodeRefreshEvent;
import core.app.ui.event.DevRefreshEvent;
import core.app.ui.util.ClickUtils;

/** The home screen, its device list and its Me tab, with the cloud stand-in behind them. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A singleton whose data lasts across tests, which is why user names and device ids are made
     * unique.
     */
    private final CloudApiClient cloud = CloudApiClient.getInstance();
    /**
     * Set by login(); the Me tab is expected to show it.
     */
    private String user;
    private AcUm1012MainHomeActivity home;
    private ActivityController<AcUm1012MainHomeActivity> controller;

    @Before
    public void login() {
        ClickUtils.isFastClick(0, 0); // the double-tap guard forgets the last test's clicks
        CachePaths.init(app);
        // FileProvider keeps the roots it read first, under an earlier test's files dir
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        user = unique("home");
        cloud.register(user, "pw1234", "", "", "", null);
        // Failing here stops a test before any list behaviour is blamed for a missing login.
        assertEquals(CloudApiClient.OK, cloud.login(user, "pw1234"));
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy(); // the list leaves the event bus
        }
    }

    /** Names and device ids no other test has used: the stand-in keeps them for the whole run. */
    private static String unique(String prefix) {
        // For example, "home" plus up to nine digits of the nanoTime remainder.
        return prefix + System.nanoTime() % 1000000000L;
    }

    /**
     * Adds a one-channel device for the current user and returns its id, which the screens pass on
     * as "umid".
     */
    private String addDevice(String name) {
        DevItemInfo d = new DevItemInfo();
        d.dev_id = unique("UM");
        d.node_name = name;
        d.id_type = 1;
        d.dev_ch_num = 1;
        cloud.addDevice(d, null);
        return d.dev_id;
    }

    private static void idle() {
        // Unlike a plain idle, this also runs tasks scheduled up to 200 ms ahead, so short delayed
        // posts from clicks and reloads finish before asserting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private void open() {
        controller = Robolectric.buildActivity(AcUm1012MainHomeActivity.class).setup();
        home = controller.get();
        idle();
    }

    private AcUm1012FgDevListManager devices() {
        return (AcUm1012FgDevListManager) home.getSupportFragmentManager().findFragmentByTag("tab0");
    }

    private RecyclerView list() {
        // An 8000-pixel exact layout gives every card a child view, so getChildAt(i) matches the
        // i-th card from the top.
        RecyclerView rv = home.findViewById(R.id.id__lvLive);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    private View card(int i) {
        return list().getChildAt(i);
    }

    /** The empty view the list shows as its only row. */
    private String emptyText() {
        // With no devices the list holds a single empty view whose first child is its text.
        return ((TextView) ((ViewGroup) card(0)).getChildAt(0)).getText().toString();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Opens the card's "more" bubble and taps one of its rows. */
    private void more(int card, int row) {
        click(card(card), R.id.iv_more);
        // The "more" bubble is a dialog, so its rows are looked up in the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        idle();
    }

    private void assertNext(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so consecutive checks see the
        // screens in the order they were started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void deviceList_showsCloudDevices_andReloadsOnEvents() {
        open();
        // A fresh user has no devices, so the list shows its empty row.
        assertEquals(app.getString(R.string.um1012_s_empty), emptyText());

        String umid = addDevice("Front door");
        EventBus.getDefault().post(new DevRefreshEvent()); // as the add-device screen does
        idle();
        assertEquals(1, list().getChildCount());
        assertEquals("Front door", text(card(0), R.id.tv_dev_name));
        // A newly added device counts as online until DeviceClient is told otherwise.
        assertEquals(app.getString(R.string.home_s_online), text(card(0), R.id.tv_dev_state));

        // the settings screen posts the renamed node
        DevItemInfo renamed = new DevItemInfo();
        Um1012PlayNode shown = devices().nodes.get(0);
        // The event must carry the shown node's id and the device's id so the list updates that
        // card; the id goes through a string before parsing to an int.
        renamed.node_id = Integer.parseInt(String.valueOf(shown.getNodeId()));
        renamed.dev_id = umid;
        renamed.node_name = "Back door";
        EventBus.getDefault().post(new NodeRefreshEvent(Um1012PlayNode.ChangeData(renamed)));
        idle();
        assertEquals("Back door", text(card(0), R.id.tv_dev_name));

        addDevice("Garage");
        DeviceClient.setOnline(umid, false);
        // The refresh reloads from the cloud, picking up the second device and the offline flag
        // set just before.
        devices().onRefresh(); // the swipe's refresh
        idle();
        assertEquals(2, list().getChildCount());
        assertFalse(devices().nodes.isEmpty());
        assertEquals(app.getString(R.string.home_s_offline), text(card(0), R.id.tv_dev_state));
        // Turned back on so the flag does not outlast this test.
        DeviceClient.setOnline(umid, true);
    }

    @Test
    public void cardActions_openTheirScreens() {
        String umid = addDevice("Hall");
        open();
        // Each card action starts one screen, popped in turn by assertNext.
        click(card(0), R.id.play_iv);
        assertNext(AcUm1012PlayActivity.class);
        click(card(0), R.id.ll_playback);
        assertNext(AcUm1012PlayBackActivity.class);
        click(card(0), R.id.ll_cloud_event);
        assertNext(AcUm1012AcAlarmEvent.class);
        click(card(0), R.id.ll_shared);
        assertNext(AcUm1012ShareDevActivity.class);
        more(0, R.id.rl_set);
        assertNext(AcUm1012DvrSetActivity.class);
        click(card(0), R.id.play_iv);
        assertNext(AcUm1012PlayActivity.class);
        more(0, R.id.rl_share);
        assertNext(AcUm1012ShareDevActivity.class);

        click(card(0), R.id.ll_cloud_service);
        Intent buy = shadowOf(app).getNextStartedActivity();
        assertEquals(AcUm1012PayYunServiceActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(umid, buy.getStringExtra("umid"));
        // The pay screen is built from the intent the card started, so it carries the same umid.
        Activity pay = Robolectric.buildActivity(AcUm1012PayYunServiceActivity.class, buy).setup().get();
        click(pay.getWindow().getDecorView(), R.id.id__bt_pay);
        // Paying without a purchase is refused with this toast and the status shows nothing
        // bought.
        assertEquals(app.getString(R.string.home_s_pay_unpaid), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.home_s_cloud_not_bought), text(pay.getWindow().getDecorView(), R.id.id__tv_pay_status));
    }

    @Test
    public void unbind_confirmed_removesTheDevice() {
        addDevice("Kitchen");
        addDevice("Yard");
        open();
        assertEquals(2, list().getChildCount());
        more(0, R.id.rl_delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming unbinds the first card's device; the list reloads without it.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(app.getString(R.string.delete_s_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list().getChildCount());
        // The remaining card is the second device added, so cards follow the order devices were
        // added.
        assertEquals("Yard", text(card(0), R.id.tv_dev_name));
    }

    @Test
    public void unbind_ofADeviceGoneElsewhere_fails() {
        addDevice("Attic");
        open();
        Um1012PlayNode node = devices().nodes.get(0);
        // The node is removed through the cloud directly, so the card's later unbind fails.
        cloud.deleteNode(String.valueOf(node.getNodeId()), null);
        more(0, R.id.rl_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(app.getString(R.string.delete_s_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scan_withCamera_addsTheScannedId() {
        // With the camera already granted, the scan button opens the scan screen without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        open();
        click(home.getWindow().getDecorView(), R.id.id__ib_scan_pwd);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AcUm1012ScanQRCodeActivity.class.getName(), intent.getComponent().getClassName());

        AcUm1012ScanQRCodeActivity scan = Robolectric.buildActivity(AcUm1012ScanQRCodeActivity.class, intent).setup().get();
        // The scan screen starts a capture for a result; a RESULT_OK answer with the scanned text
        // makes it open add-device with that text as "umid" and finish.
        Intent capture = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "UM7788"));
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(AcUm1012AddDeviceActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("UM7788", add.getStringExtra("umid"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void scan_cameraDenied_explains_andAddOpensChooser() {
        open();
        click(home.getWindow().getDecorView(), R.id.id__ib_scan_pwd);
        // Without the grant the activity asks for the camera, which Robolectric records as a
        // started permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        // A denial delivered by hand brings the explanatory toast and starts no scan screen.
        home.onRequestPermissionsResult(1000, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_s_camrea), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        click(home.getWindow().getDecorView(), R.id.id__btn_add);
        assertNext(AcUm1012ChooseAddDevActivity.class);
    }

    @Test
    public void meTab_showsUser_rowsOpenScreens_feedbackSharesLogs() {
        open();
        View tabs = home.findViewById(R.id.id__tab_layout);
        ((ViewGroup) tabs).getChildAt(3).performClick();
        idle();
        AcUm1012MineFragment me = (AcUm1012MineFragment) home.getSupportFragmentManager().findFragmentByTag("tab3");
        assertTrue(me.isVisible());
        assertTrue(devices().isHidden());
        View root = me.getView();
        assertEquals(user, text(root, R.id.id__tv_personal_center));

        click(root, R.id.id__rl_personal_center);
        assertNext(AcUm1012UserManagerActivity.class);
        click(root, R.id.id__ll_about);
        assertNext(AcUm1012AboutVersionActivity.class);
        click(root, R.id.id__ll_settings);
        assertNext(AcUm1012NativeSettingActivity.class);
        click(root, R.id.rl_my_share);
        assertNext(AcUm1012MyShareActivity.class);

        // Feedback sends two files through one chooser; their Uris use the package's FileProvider
        // authority, whose roots were cleared in login() so they match this test's files dir.
        click(root, R.id.id__ll_feedback);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, files.size());
        assertEquals(app.getPackageName() + ".FileProvider", files.get(0).getAuthority());
    }

    @Test
    public void localLogin_meTabShowsLocalUser_listStaysEmpty() {
        // After logout a local user is signed in, so the Me tab shows that name while the device
        // list loads nothing; logout again leaves the next test a clean state.
        cloud.logout();
        cloud.loginLocal("nologinuser");
        open();
        ((ViewGroup) home.findViewById(R.id.id__tab_layout)).getChildAt(3).performClick();
        idle();
        View root = home.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        assertEquals("nologinuser", text(root, R.id.id__tv_personal_center));
        assertEquals(app.getString(R.string.um1012_s_empty), emptyText());
        cloud.logout();
    }

    @Test
    public void rechargeStatus_showsServicePeriod_renewalOpensWebPage() {
        String umid = addDevice("Cabin");
        addDevice("Shed");
        // Only the first device gets a service period, so only its card shows the service row,
        // with just the day part of each stored time.
        PayClient.setService(umid, "2026-01-01 08:00:00", "2027-01-01 08:00:00");
        open();
        View cabin = card(0);
        assertEquals(View.VISIBLE, cabin.findViewById(R.id.ll_4g_device).getVisibility());
        assertEquals(app.getString(R.string.home_s_service_time, "2026-01-01", "2027-01-01"), text(cabin, R.id.tv_service_time));
        assertEquals(View.GONE, card(1).findViewById(R.id.ll_4g_device).getVisibility());

        click(cabin, R.id.tv_traffic_btn);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(AcUm1012WebActivity.class.getName(), web.getComponent().getClassName());
        // The renewal link is the configured base URL, a fixed path and query, and the device id;
        // the next check expects that base to be the loopback address.
        assertEquals(AppConfig.baseUrl + "/boss-wx/?keyTime=1624440888266#/renew?sn=" + umid, web.getStringExtra("url"));
        assertTrue(web.getStringExtra("url").startsWith("http://127.0.0.1"));
        Activity page = Robolectric.buildActivity(AcUm1012WebActivity.class, web).setup().get();
        WebView view = page.findViewById(R.id.id__web_view);
        // The web screen loads the URL from its intent unchanged.
        assertEquals(web.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
    }
}
