/*
 * Base class for the settings screen tests under Robolectric. Before each test it registers and
 * logs in a fresh cloud user, adds an "NVR" with 2 channels and a "Cam" with 1 channel, then reads
 * the device list back and turns each entry into a play node that is handed to both DeviceNodes
 * and the application. Static helpers open activities, click views, read text, pump the main
 * looper and pass results from a started screen back to its caller. deviceAnswers swaps the shared
 * device client for a single test, and plainDevice clears that swap after every test.
 */
package com.bellavo.lite.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseDevList;
import com.UmCore.View.Um1012PlayNode;
import com.alibaba.fastjson.JSON;
import com.bellavo.lite.AcUm1012Application;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.device.client.DeviceClient;
import common.sdk.cloud.api.CloudApiClient;
import core.common.util.DeviceNodes;
import lib.common.util.DeviceClientProvider;

/** A signed-in user with a 2-channel DVR and a camera in the cloud stand-in; the screens' common steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class SettingsBaseTest {

    protected final AcUm1012Application app = (AcUm1012Application) RuntimeEnvironment.getApplication();
    protected final CloudApiClient cloud = CloudApiClient.getInstance();
    /**
     * camera is taken at index 3, so the list read back must hold at least four nodes or get
     * throws.
     */
    protected Um1012PlayNode dvr, camera;

    @Before
    public void addDevices() {
        // nanoTime keeps the user name unique per test, so devices added by earlier tests never
        // show in this user's list.
        String user = "set" + System.nanoTime();
        cloud.register(user, "pw1234", "", "", "", null);
        cloud.login(user, "pw1234");
        add("NVR", 5, 2);
        add("Cam", 0, 1);
        List<Um1012PlayNode> nodes = new ArrayList<>();
        for (DevItemInfo d : cloudNodes()) {
            nodes.add(Um1012PlayNode.ChangeData(d));
        }
        DeviceNodes.setNodes(nodes);
        app.setDeviceList(nodes);
        dvr = nodes.get(0);
        camera = nodes.get(3);
    }

    /** The screens' device client answers one operation with this reply and the rest as the stand-in does. */
    protected static void deviceAnswers(int operation, String reply) {
        // Replaces the static "client" field with a subclass that parses each request's bytes as
        // JSON; a request whose "Operation" equals the given number gets DevResponse(0, reply),
        // and every other request goes to the normal client. For example, after deviceAnswers(112,
        // r) only operation 112 returns r.
        ReflectionHelpers.setStaticField(DeviceClientProvider.class, "client", new DeviceClient() {
            @Override
            public DevResponse callCustomFunc(String connParams, int cmd, byte[] data) {
                return JSON.parseObject(new String(data)).getIntValue("Operation") == operation
                        ? new DevResponse(0, reply) : super.callCustomFunc(connParams, cmd, data);
            }
        });
    }

    @After
    public void plainDevice() {
        // Clears the override so it cannot reach the next test's screens.
        ReflectionHelpers.setStaticField(DeviceClientProvider.class, "client", null);
    }

    private void add(String name, int type, int channels) {
        DevItemInfo d = new DevItemInfo();
        d.node_name = name;
        // nanoTime keeps each device id unique across tests.
        d.dev_id = "fam" + name + System.nanoTime();
        d.dev_type = type;
        d.dev_ch_num = channels;
        d.vendor_id = 1009;
        d.dev_user = "admin";
        d.dev_pwd = "123456";
        cloud.addDevice(d, null);
    }

    protected List<DevItemInfo> cloudNodes() {
        List<DevItemInfo> list = new ArrayList<>();
        // The reply arrives as a message on the main looper, so idle must run before the list is
        // read; the list stays empty if no reply was posted.
        cloud.getDevList("0", 0, 100, new Handler(Looper.getMainLooper(), msg -> {
            list.addAll(((ResponseDevList) msg.obj).b.nodes);
            return true;
        }));
        idle();
        return list;
    }

    protected static void idle() {
        // Runs every task queued on the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screens' worker threads answer, then runs what they posted. */
    protected static void waitFor(BooleanSupplier done) {
        // Checks first, so a condition that already holds returns at once; otherwise each round
        // sleeps 10 ms so worker threads can answer and then idles so what they posted runs, for
        // about 3 s at most.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
            idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass points the intent at the screen, and setup drives the activity through create,
        // start and resume so its views exist on return.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs whatever the click posted before the caller looks at the result.
        idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen the activity started last, checked to be of that class. */
    protected static Intent started(Activity a, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so two calls give two different
        // starts; with none started it returns null and the next line throws.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the selector the caller started, taps its row and hands the selector's answer back. */
    protected static void pick(Activity caller, Class<? extends Activity> selector, int row) {
        Intent request = started(caller, selector);
        Activity s = open(selector, request);
        RecyclerView list = s.findViewById(com.meyetech.umeye.android.R.id.id__recycler);
        // row is an index among the children the RecyclerView has laid out, not an adapter
        // position.
        list.getChildAt(row).performClick();
        answer(caller, request, s);
    }

    protected static void answer(Activity caller, Intent request, Activity selector) {
        // The first idle lets the selector finish setting its result, and the second runs what the
        // caller posts in reply to it.
        idle();
        shadowOf(caller).receiveResult(request, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        idle();
    }

    protected void assertToast(int res) {
        // Only the latest toast is compared, so an earlier toast with the same text cannot satisfy
        // it.
        assertEquals(app.getString(res), ShadowToast.getTextOfLatestToast());
    }

    protected static View child(RecyclerView list, int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }
}
