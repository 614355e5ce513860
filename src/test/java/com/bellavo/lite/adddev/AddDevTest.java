/*
 * Drives the add-device flows (by id, by IP, by scan and by LAN search), the edit screen and
 * sharing under Robolectric, and checks each screen's toasts and intents against what the cloud
 * client reports afterwards. Before each test a newly registered account is logged in, so its
 * device list starts empty and get(0) finds the device just added. Cloud replies arrive through
 * Handlers on the main looper, so cloudDevices, addToCloud and queryShares idle the looper before
 * returning what they collected. Tests that wait on background threads poll with real sleeps
 * between idles, and laidOut forces a layout so RecyclerView rows exist before a row is clicked.
 */
package com.bellavo.lite.adddev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Player.web.response.DevItemInfo;
import com.Player.web.response.DevShareInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.UmCore.View.Um1012PlayNode;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bellavo.lite.Ui.AcUm1012CustomCaptureActivity;
import com.bellavo.lite.Ui.AcUm1012MainHomeActivity;
import com.bellavo.lite.Ui.AcUm1012MyShareActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012AccountShareActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012AddDeviceActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012ChooseAddDevActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012ModifyDeviceActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012SearchLocalDevActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012ShareDevActivity;
import com.google.zxing.client.android.Intents;
import com.meyetech.umeye.android.R;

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

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.device.client.DeviceClient;
import common.sdk.cache.CachePaths;
import common.sdk.cloud.api.CloudApiClient;
import core.common.util.DeviceNodes;

/** Adding a device by id, IP, scan and LAN search, editing it and sharing it, with the stand-ins behind. */
@RunWith(RobolectricTestRunner.class)
public class AddDevTest {

    /** Each test runs in a new application. */
    static Application app;
    /**
     * One shared client; login() switches its session to each test's new account.
     */
    static final CloudApiClient cloud = CloudApiClient.getInstance();
    String user;

    @Before
    public void login() {
        app = RuntimeEnvironment.getApplication();
        CachePaths.init(app);
        user = unique("add");
        cloud.register(user, "pw1234", "", "", "", null);
        // Registration's result is not checked, but a failed register makes this login assertion
        // fail first.
        assertEquals(CloudApiClient.OK, cloud.login(user, "pw1234"));
    }

    /** The cloud stand-in keeps accounts and device ids for the whole run. */
    static String unique(String prefix) {
        // The remainder keeps at most nine digits of the clock, e.g. nanoTime 12345678901234 gives
        // 678901234 and so add678901234.
        return prefix + System.nanoTime() % 1000000000L;
    }

    static void idle() {
        // Runs only the main-looper tasks due within 100 ms of simulated time; work on other
        // threads is not awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click delivers any toast, dialog or cloud reply the click queued on the
     * main looper.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only the most recent toast is compared, so an earlier toast from the same step is not seen.
     */
    static void assertToast(int res) {
        assertEquals(app.getString(res), ShadowToast.getTextOfLatestToast());
    }

    /** The next started screen, which must be the given one. */
    static Intent next(Class<?> screen) {
        // getNextStartedActivity also removes the intent, so each started screen can be checked
        // once, in start order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Idles the main looper, with real time for background threads, until a screen starts. */
    static Intent awaitNext(Class<?> screen, int seconds) throws InterruptedException {
        // Up to seconds*10 rounds of 500 ms simulated idling plus 100 ms real sleep; e.g. seconds
        // = 3 gives 30 rounds and about 3 s of real waiting. peek leaves the intent in place so
        // next() can consume and check it, and after the last round next() fails if nothing
        // started.
        for (int i = 0; i < seconds * 10; i++) {
            Intent intent = shadowOf(app).peekNextStartedActivity();
            if (intent != null) {
                return next(screen);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        return next(screen);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume; a null intent is accepted and
        // used for screens that need no extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The user's device nodes (no channels) as the cloud stand-in lists them. */
    static List<DevItemInfo> cloudDevices() {
        final List<DevItemInfo> out = new ArrayList<>();
        // The handler fills the list only when idle() below delivers the reply; if no reply
        // arrives, the list comes back empty.
        cloud.getDevList("0", 0, 100, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                for (DevItemInfo d : ((ResponseDevList) msg.obj).b.nodes) {
                    // Nodes with parent_node_id 0 are the devices themselves; their channels are
                    // left out.
                    if (d.parent_node_id == 0) {
                        out.add(d);
                    }
                }
            }
        });
        idle();
        return out;
    }

    /**
     * Sets the fields the add call is given, with stream number 1 and one channel, and returns the
     * node from the cloud's reply, whose node_id the share tests use later; it returns null if no
     * reply is delivered.
     */
    static DevItemInfo addToCloud(String umid, String ip, int port) {
        DevItemInfo d = new DevItemInfo();
        d.dev_id = umid;
        d.ip = ip;
        d.port = port;
        d.node_name = "Cam";
        d.dev_user = "admin";
        d.dev_stream_no = 1;
        d.dev_ch_num = 1;
        // A one-element array lets the anonymous handler store the result, since captured locals
        // must be effectively final.
        final DevItemInfo[] added = new DevItemInfo[1];
        cloud.addDevice(d, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                added[0] = (DevItemInfo) ((ResponseCommon) msg.obj).b;
            }
        });
        idle();
        return added[0];
    }

    static RecyclerView laidOut(RecyclerView rv) {
        // RecyclerView creates and binds its row views only during layout, so an exact 1080x2000
        // measure and layout is forced before getChildAt is used.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        return rv;
    }

    static void clickInRow(RecyclerView rv, int row, int id) {
        // row is a child index among the laid-out views, which matches the adapter position only
        // for rows visible from the top.
        laidOut(rv).getChildAt(row).findViewById(id).performClick();
        idle();
    }

    static void confirmDialog() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    AcUm1012AddDeviceActivity openAddForm() {
        AcUm1012ChooseAddDevActivity choose = open(AcUm1012ChooseAddDevActivity.class, null);
        // The by-id button of the chooser leads to the add form; its intent is consumed and used
        // to build the form.
        click(choose, R.id.id__bt_add_by_id);
        return open(AcUm1012AddDeviceActivity.class, next(AcUm1012AddDeviceActivity.class));
    }

    @Test
    public void addById_joinsTheAccount_andGoesHome() {
        AcUm1012AddDeviceActivity add = openAddForm();
        click(add, R.id.id__bt_add);
        // An empty id is refused before anything reaches the cloud.
        assertToast(R.string.add_s_umid_empty);

        String umid = unique("UM");
        type(add, R.id.id__et_umid, umid);
        type(add, R.id.id__et_dev_name, "Porch");
        type(add, R.id.id__et_pwd, "secret");
        click(add, R.id.id__channel_4);
        click(add, R.id.id__tv_stream);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The first stream choice shows the s_maintype label and is saved as stream number 0,
        // unlike the 1 that addToCloud uses.
        idle();
        assertEquals(app.getString(R.string.s_maintype), text(add, R.id.id__tv_stream));
        click(add, R.id.id__bt_add);

        assertToast(R.string.add_s_success);
        // Adding by id opens the home screen, while the IP test below only finishes the form.
        next(AcUm1012MainHomeActivity.class);
        DevItemInfo d = cloudDevices().get(0);
        assertEquals(umid, d.dev_id);
        assertEquals("Porch", d.node_name);
        assertEquals("secret", d.dev_pwd);
        assertEquals(4, d.dev_ch_num);
        assertEquals(0, d.dev_stream_no);

        AcUm1012AddDeviceActivity again = openAddForm();
        type(again, R.id.id__et_umid, umid);
        // Adding the same id to the same account is refused.
        click(again, R.id.id__bt_add);
        assertToast(R.string.device_s_exists);
    }

    @Test
    public void addByIp_checksThePort() {
        AcUm1012AddDeviceActivity add = openAddForm();
        click(add, R.id.id__rb_ip_address);
        assertEquals(View.VISIBLE, add.findViewById(R.id.id__ll_ip_port).getVisibility());
        type(add, R.id.id__et_ip_address, "127.0.0.1");
        // A port that is not a number is refused and nothing is added, as the empty cloud list
        // confirms.
        type(add, R.id.id__et_port, "port");
        click(add, R.id.id__bt_add);
        assertToast(R.string.add_s_ip_port_error);
        assertTrue(cloudDevices().isEmpty());

        type(add, R.id.id__et_port, "8000");
        type(add, R.id.id__et_dev_name, "Shed");
        click(add, R.id.id__bt_add);
        assertToast(R.string.add_s_success);
        assertTrue(add.isFinishing());
        DevItemInfo d = cloudDevices().get(0);
        assertEquals("127.0.0.1", d.ip);
        assertEquals(8000, d.port);
        assertEquals("Shed", d.node_name);
    }

    @Test
    public void scan_fillsTheForm_fromJsonOrBareId() {
        AcUm1012AddDeviceActivity add = openAddForm();
        click(add, R.id.id__bt_scan);
        Intent scan = next(AcUm1012CustomCaptureActivity.class);
        AcUm1012CustomCaptureActivity capture = open(AcUm1012CustomCaptureActivity.class, scan);
        // Opened from the add form, the capture screen hides its other-add-way button.
        assertEquals(View.GONE, capture.findViewById(R.id.um1012_bt_other_add_way).getVisibility());
        click(capture, R.id.id__bt_flash);
        assertToast(R.string.offlines_);

        Intent result = new Intent().putExtra(Intents.Scan.RESULT,
                "{\"umid\":\"UMJSON1\",\"userName\":\"root\",\"password\":\"pw\",\"channelNum\":8}");
        // A JSON result fills the id, the user name and the password, copies the id into the name
        // field and selects the eight-channel option.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, result);
        assertEquals("UMJSON1", text(add, R.id.id__et_umid));
        assertEquals("UMJSON1", text(add, R.id.id__et_dev_name));
        assertEquals("root", text(add, R.id.id__et_uname));
        assertEquals("pw", text(add, R.id.id__et_pwd));
        assertTrue(add.findViewById(R.id.id__channel_8).isActivated());

        // A bare id replaces only the id field; the name set by the JSON scan stays.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "UMBARE2"));
        assertEquals("UMBARE2", text(add, R.id.id__et_umid));
        assertEquals("UMJSON1", text(add, R.id.id__et_dev_name));
    }

    @Test
    public void lanSearch_returnsTheChosenDevice() throws InterruptedException {
        AcUm1012AddDeviceActivity add = openAddForm();
        click(add, R.id.id__bt_local_search);
        Intent request = next(AcUm1012SearchLocalDevActivity.class);
        AcUm1012SearchLocalDevActivity search = open(AcUm1012SearchLocalDevActivity.class, request);
        RecyclerView rv = search.findViewById(R.id.id__rv_dev);
        // The search runs off the main thread, so this waits up to 50 rounds of a 50 ms sleep plus
        // an idle for the first result.
        for (int i = 0; i < 50 && rv.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        clickInRow(rv, 0, R.id.id__ll_local_dev);
        assertTrue(search.isFinishing());
        // Picking a row finishes the search screen with a result intent, which is handed back to
        // the add form as its activity result.
        Intent chosen = shadowOf(search).getResultIntent();

        shadowOf(add).receiveResult(request, Activity.RESULT_OK, chosen);
        assertEquals("fam00000001", text(add, R.id.id__et_umid));
        assertEquals("127.0.0.1", text(add, R.id.id__et_ip_address));
        assertEquals("5800", text(add, R.id.id__et_port));
        // The picked device fills the id, IP and port fields and selects the one-channel option.
        assertTrue(add.findViewById(R.id.id__channel_1).isActivated());
    }

    @Test
    public void lanSearch_traceEndsWithTheScreen() throws InterruptedException {
        // The trace writes under this directory, so it is created before the search screen starts.
        new File(DeviceNodes.LOG_DIR).mkdirs();
        ActivityController<AcUm1012SearchLocalDevActivity> screen = Robolectric.buildActivity(AcUm1012SearchLocalDevActivity.class, null).setup();
        AcUm1012SearchLocalDevActivity search = screen.get();
        RecyclerView rv = search.findViewById(R.id.id__rv_dev);
        for (int i = 0; i < 50 && rv.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        // A long press on a row asks to start a trace; after confirming, logFilePath is set from a
        // background thread, hence the polling for up to 50 sleeps of 50 ms.
        laidOut(rv).getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        for (int i = 0; i < 50 && search.logFilePath == null; i++) {
            Thread.sleep(50);
        }
        File log = new File(search.logFilePath);
        clickInRow(rv, 0, R.id.id__ll_local_dev); // the user picks the device, which closes the screen
        // The screen is closed and destroyed, then given 500 ms before the file length is taken.
        screen.pause().stop().destroy();
        Thread.sleep(500);
        long before = log.length();
        // A device call for the same id follows; the file must keep the length it had when the
        // screen closed.
        new DeviceClient().callCustomFunc("{\"umid\":\"fam00000001\"}", DeviceClient.CUSTOM_FUNC, "{\"Operation\":7}".getBytes());
        Thread.sleep(600);
        assertTrue(log.exists());
        assertEquals("the device's log goes on into the file", before, log.length());
    }

    @Test
    public void modify_savesNameStreamAndAddress() {
        // An empty id with an IP and port makes an address-only device.
        DevItemInfo d = addToCloud("", "127.0.0.1", 8000);
        AcUm1012ModifyDeviceActivity modify = open(AcUm1012ModifyDeviceActivity.class,
                new Intent(app, AcUm1012ModifyDeviceActivity.class).putExtra("node", Um1012PlayNode.ChangeData(d)));
        // The edit form opens with the stored port already filled in.
        assertEquals("8000", text(modify, R.id.id__et_port));
        type(modify, R.id.id__et_dev_name, "Gate");
        type(modify, R.id.id__et_ip_address, "127.0.0.2");
        type(modify, R.id.id__et_port, "8001");
        click(modify, R.id.id__bt_save);

        assertToast(R.string.modify_s_success);
        DevItemInfo saved = cloudDevices().get(0);
        assertEquals("Gate", saved.node_name);
        assertEquals("127.0.0.2", saved.ip);
        assertEquals(8001, saved.port);
        // Fields not on the form keep their stored values, e.g. the stream number 1 from
        // addToCloud.
        assertEquals(1, saved.dev_stream_no);
    }

    @Test
    public void share_toAnAccount_listed_andDeleted() {
        String friend = unique("friend");
        cloud.register(friend, "pw1234", "", "", "", null);
        // Logs in as the owner again after registering the friend, so the device below is added to
        // the owner's account.
        cloud.login(user, "pw1234");
        DevItemInfo d = addToCloud(unique("UM"), "", 0);
        Um1012PlayNode node = Um1012PlayNode.ChangeData(d);

        ActivityController<AcUm1012ShareDevActivity> controller = Robolectric.buildActivity(AcUm1012ShareDevActivity.class,
                new Intent(app, AcUm1012ShareDevActivity.class).putExtra("node", node)).setup();
        AcUm1012ShareDevActivity shareDev = controller.get();
        click(shareDev, R.id.account_share_tv);
        AcUm1012AccountShareActivity share = open(AcUm1012AccountShareActivity.class, next(AcUm1012AccountShareActivity.class));
        // Three tries in turn: an empty account, an unknown one, then the friend; only the last
        // succeeds and closes the share screen.
        click(share, R.id.id__bt_share);
        assertToast(R.string.share_s_account_empty);
        type(share, R.id.id__et_share_account, unique("nobody"));
        click(share, R.id.id__bt_share);
        assertToast(R.string.account_s_not_exist);
        type(share, R.id.id__et_share_account, friend);
        click(share, R.id.id__bt_share);
        assertToast(R.string.share_s_success);
        assertTrue(share.isFinishing());

        // Pausing and resuming the share list stands for returning from the share screen, which is
        // when it reloads.
        controller.pause().resume(); // back from the share screen
        idle();
        RecyclerView rv = shareDev.findViewById(R.id.recyclerView);
        assertEquals(1, laidOut(rv).getAdapter().getItemCount());
        clickInRow(rv, 0, R.id.tv_share_delete);
        confirmDialog();
        assertToast(R.string.delete_s_success);
        assertEquals(0, rv.getAdapter().getItemCount());
        // The removal is checked in the cloud as well as in the list.
        assertEquals(0, queryShares(d.dev_id).size());
    }

    @Test
    public void shares_ofDevicesAddedByIp_stayWithTheirDevice() {
        String friend = unique("friend");
        cloud.register(friend, "pw1234", "", "", "", null);
        cloud.login(user, "pw1234");
        // Both devices have an empty id, so their shares can only be told apart by node; the same
        // IP with different ports makes them separate nodes.
        DevItemInfo shed = addToCloud("", "127.0.0.1", 6001);
        DevItemInfo barn = addToCloud("", "127.0.0.1", 6002);
        ArrayList<String> ids = new ArrayList<>();
        // shareNodes takes node ids as strings.
        ids.add(String.valueOf(shed.node_id));
        cloud.shareNodes(ids, friend, new Handler(Looper.getMainLooper()));
        idle();
        for (DevItemInfo d : new DevItemInfo[]{shed, barn}) {
            AcUm1012ShareDevActivity screen = open(AcUm1012ShareDevActivity.class,
                    new Intent(app, AcUm1012ShareDevActivity.class).putExtra("node", Um1012PlayNode.ChangeData(d)));
            idle();
            RecyclerView rv = screen.findViewById(R.id.recyclerView);
            // Only the shared shed lists one share; barn lists none.
            assertEquals(d == shed ? 1 : 0, laidOut(rv).getAdapter().getItemCount());
        }
    }

    @Test
    public void myShares_listRootNodes_andCancelOne() {
        String friend = unique("friend");
        cloud.register(friend, "pw1234", "", "", "", null);
        cloud.login(user, "pw1234");
        DevItemInfo d = addToCloud(unique("UM"), "", 0);
        ArrayList<String> ids = new ArrayList<>();
        ids.add(String.valueOf(d.node_id));
        cloud.shareNodes(ids, friend, new Handler(Looper.getMainLooper()));
        idle();

        AcUm1012MyShareActivity my = open(AcUm1012MyShareActivity.class, null);
        idle();
        // The my-shares list shows one row for the shared root node, naming the account it was
        // shared to.
        RecyclerView rv = laidOut((RecyclerView) my.findViewById(R.id.recyclerView));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(friend, ((TextView) rv.getChildAt(0).findViewById(R.id.tv_share_to)).getText().toString());
        clickInRow(rv, 0, R.id.tv_cancel_share);
        confirmDialog();
        // Cancelling after confirming empties both the list and the cloud's shares for the device.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(0, queryShares(d.dev_id).size());
    }

    @SuppressWarnings("unchecked")
    static List<DevShareInfo> queryShares(String devId) {
        final List<DevShareInfo> out = new ArrayList<>();
        cloud.queryShares(devId, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                out.addAll((List<DevShareInfo>) ((ResponseCommon) msg.obj).b);
            }
        });
        idle();
        return out;
    }
}
