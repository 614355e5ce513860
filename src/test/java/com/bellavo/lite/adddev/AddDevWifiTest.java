/*
 * Robolectric tests drive the app's two Wi-Fi setups, the hotspot one and the QR code one, through
 * their screens using helpers and shared state imported from AddDevTest. setUp gives every test
 * the same starting point: the static WifiHelper is cleared, a fresh user is registered and logged
 * in, location is on, permission is granted, and the phone is joined to a single scanned network
 * called HomeNet. enterWifi walks the opening both setups share, which is the choose screen, the
 * password form and the prepare screen, and it returns the intent for the setup's own next screen.
 * Tests that change static DeviceClient state, such as the online flag or lanDevices, restore it
 * in finally because that state outlives the test.
 */
package com.bellavo.lite.adddev;

import static com.bellavo.lite.adddev.AddDevTest.app;
import static com.bellavo.lite.adddev.AddDevTest.assertToast;
import static com.bellavo.lite.adddev.AddDevTest.awaitNext;
import static com.bellavo.lite.adddev.AddDevTest.click;
import static com.bellavo.lite.adddev.AddDevTest.cloud;
import static com.bellavo.lite.adddev.AddDevTest.cloudDevices;
import static com.bellavo.lite.adddev.AddDevTest.idle;
import static com.bellavo.lite.adddev.AddDevTest.next;
import static com.bellavo.lite.adddev.AddDevTest.open;
import static com.bellavo.lite.adddev.AddDevTest.text;
import static com.bellavo.lite.adddev.AddDevTest.type;
import static com.bellavo.lite.adddev.AddDevTest.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;

import com.Player.Source.TSearchDev;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bellavo.lite.Ui.AcUm1012MainHomeActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012APSet1Activity;
import com.bellavo.lite.Ui.dvr.AcUm1012APSet2Activity;
import com.bellavo.lite.Ui.dvr.AcUm1012APSet3Activity;
import com.bellavo.lite.Ui.dvr.AcUm1012APSetWaitActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012AddAPDevActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012AddDeviceActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012ChooseAddDevActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012DevPrepareActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012QRSet1Activity;
import com.bellavo.lite.Ui.dvr.AcUm1012QRSet2Activity;
import com.bellavo.lite.Ui.dvr.AcUm1012QRSet3Activity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meyetech.umeye.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.device.client.DeviceClient;
import common.sdk.cache.CachePaths;
import common.wifi.config.util.WifiHelper;

/** The hotspot and the QR code Wi-Fi setups, with the device and cloud stand-ins behind them. */
@RunWith(RobolectricTestRunner.class)
public class AddDevWifiTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        // This must run first, because the imported helpers, CachePaths.init and wifi() all read
        // AddDevTest.app.
        AddDevTest.app = RuntimeEnvironment.getApplication();
        Field helper = WifiHelper.class.getDeclaredField("instance"); // it keeps the last test's WifiManager
        helper.setAccessible(true);
        // The field is static, so set ignores the null receiver and clears the stored instance for
        // this test.
        helper.set(null, null);
        CachePaths.init(app);
        String user = unique("wifi");
        // The login must return 200 here, so any cloud call a flow makes later runs as this fresh
        // user.
        cloud.register(user, "pw1234", "", "", "", null);
        assertEquals(200, cloud.login(user, "pw1234"));
        // location on, permission granted, one network in range
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ScanResult home = new ScanResult();
        home.SSID = "HomeNet";
        // The scan list holds exactly one network, HomeNet.
        shadowOf(wifi()).setScanResults(Collections.singletonList(home));
        // The hotspot flow takes this connected SSID as the home network, and the test asserts it
        // later as the wifiSSid extra.
        joinWifi("HomeNet");
    }

    /**
     * The manager is looked up from app on every call, so it always belongs to the application set
     * in setUp.
     */
    static WifiManager wifi() {
        return (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * This replaces the shadow's connection info, and tests call it again to move the phone onto
     * another network, such as the device hotspot.
     */
    static void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi()).setConnectionInfo(info);
    }

    /** Enters the Wi-Fi password on a setup's first screen and goes through the prepare screen. */
    static Intent enterWifi(Class<? extends Activity> first, int chooseButton, Class<?> after) {
        click(open(AcUm1012ChooseAddDevActivity.class, null), chooseButton);
        Activity form = open(first, next(first));
        // Pressing next before any password is typed must raise the input_wifi_s_pwd toast, which
        // proves an empty password is rejected.
        click(form, R.id.id__next);
        assertToast(R.string.input_wifi_s_pwd);
        type(form, R.id.id__et_pwd, "wifipass");
        click(form, R.id.id__next);
        Intent prepare = next(AcUm1012DevPrepareActivity.class);
        click(open(AcUm1012DevPrepareActivity.class, prepare), R.id.id__bt_prepare_next);
        // The returned intent is only checked to target after; the caller opens it.
        return next(after);
    }

    @Test
    public void hotspotSetup_bindsTheDevice_andAddsIt() throws InterruptedException {
        Intent apSet2 = enterWifi(AcUm1012APSet1Activity.class, R.id.id__bt_add_by_ap, AcUm1012APSet2Activity.class);
        assertEquals("HomeNet", apSet2.getStringExtra("wifiSSid"));
        joinWifi("TSAP_cam"); // the user joins the device's hotspot
        open(AcUm1012APSet2Activity.class, apSet2);
        // The AP set screen moves on asynchronously, so the test waits for its next screen with a
        // limit of 10 instead of calling next.
        Intent wait = awaitNext(AcUm1012APSetWaitActivity.class, 10);
        assertToast(R.string.wifi_set_successs_);

        click(open(AcUm1012APSetWaitActivity.class, wait), R.id.id__bt_AP_set_succeed);
        open(AcUm1012APSet3Activity.class, next(AcUm1012APSet3Activity.class));
        // The device search on the third hotspot screen gets the larger limit of 20 before the add
        // screen opens.
        Intent addAp = awaitNext(AcUm1012AddAPDevActivity.class, 20);

        AcUm1012AddAPDevActivity add = open(AcUm1012AddAPDevActivity.class, addAp);
        // The name field starts out filled with DeviceClient.apDeviceId and is then overwritten
        // with a user name.
        assertEquals(DeviceClient.apDeviceId, text(add, R.id.id__et_dev_name));
        type(add, R.id.id__et_dev_name, "Nursery");
        click(add, R.id.id__bt_add);
        next(AcUm1012MainHomeActivity.class);
        assertEquals(DeviceClient.apDeviceId, cloudDevices().get(0).dev_id);
        assertEquals("Nursery", cloudDevices().get(0).node_name);
    }

    @Test
    public void hotspotSetup_deviceNotAnswering_showsFailure() throws InterruptedException {
        joinWifi("TSAP_cam");
        // With this address marked offline the AP set screen gets no answer, and finally sets it
        // back online for later tests.
        DeviceClient.setOnline("127.0.0.1:5800", false);
        try {
            AcUm1012APSet2Activity ap = open(AcUm1012APSet2Activity.class,
                    new Intent(app, AcUm1012APSet2Activity.class).putExtra("wifiSSid", "HomeNet").putExtra("wifiPwd", "x"));
            // The loop polls up to 50 times at 100 ms, about 5 s, and idles the main looper each
            // round so posted toasts run; it stops at the first toast.
            for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(100);
                idle();
            }
            assertToast(R.string.wifi_set_fails_);
            // On failure no screen is started and the AP set screen stays open.
            assertEquals(null, shadowOf(app).getNextStartedActivity());
            assertEquals(false, ap.isFinishing());
        } finally {
            DeviceClient.setOnline("127.0.0.1:5800", true);
        }
    }

    @Test
    public void qrSetup_showsTheCode_findsTheDevice_andFillsTheForm() throws InterruptedException {
        Intent qr2 = enterWifi(AcUm1012QRSet1Activity.class, R.id.id__bt_add_by_qr, AcUm1012QRSet2Activity.class);
        AcUm1012QRSet2Activity code = open(AcUm1012QRSet2Activity.class, qr2);
        idle();
        // After idling, the QR image view must have a drawable, which means the code was drawn.
        assertNotNull(((ImageView) code.findViewById(R.id.id__iv_qrcode)).getDrawable());

        click(code, R.id.id__heard_bi_btn);
        open(AcUm1012QRSet3Activity.class, next(AcUm1012QRSet3Activity.class));
        Intent add = awaitNext(AcUm1012AddDeviceActivity.class, 10);
        AcUm1012AddDeviceActivity form = open(AcUm1012AddDeviceActivity.class, add);
        // The umid field is filled with fam00000001, the id of the device the search found.
        assertEquals("fam00000001", text(form, R.id.id__et_umid));
    }

    @Test
    public void qrSetup_codeKeepsQuotesAndBackslashes() throws Exception {
        AcUm1012QRSet2Activity code = open(AcUm1012QRSet2Activity.class, new Intent(app, AcUm1012QRSet2Activity.class)
                .putExtra("wifiSSid", "Home \"5G\"").putExtra("wifiPwd", "a\\b\"c"));
        idle();
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.id__iv_qrcode)).getDrawable()).getBitmap();
        int w = qr.getWidth() + 8, h = qr.getHeight() + 8; // a white quiet zone for the reader
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, 0xffffffff);
        // Offset 4*w+4 with stride w places the bitmap at row 4, column 4, leaving a 4-pixel white
        // border; for a 200×200 code the buffer is 208×208 and the image starts at index 836.
        qr.getPixels(pixels, 4 * w + 4, w, 0, 0, qr.getWidth(), qr.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // PURE_BARCODE tells the reader the image holds only the code, with no search for
        // position.
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        // The code's text is Base64 of UTF-8 JSON with keys s and p, and getting back the exact
        // SSID and password shows quotes and backslashes survived escaping.
        JSONObject wifi = JSON.parseObject(new String(Base64.decode(read, Base64.DEFAULT), StandardCharsets.UTF_8));
        assertEquals("Home \"5G\"", wifi.getString("s"));
        assertEquals("a\\b\"c", wifi.getString("p"));
    }

    @Test
    public void qrSetup_withATarget_takesThatDeviceOnly() throws InterruptedException {
        // A copy of the static list is taken so finally can restore it exactly.
        List<TSearchDev> saved = new ArrayList<>(DeviceClient.lanDevices);
        TSearchDev target = new TSearchDev();
        target.sDevId = "fam00000007";
        target.sIpaddr_1 = "127.0.0.1";
        DeviceClient.lanDevices.add(0, target); // the other fam device is found after it
        try {
            // With EXTRA_UMID set, only fam00000007 may be taken, even though another fam device
            // is also on the list.
            open(AcUm1012QRSet3Activity.class, new Intent(app, AcUm1012QRSet3Activity.class).putExtra(AcUm1012QRSet3Activity.EXTRA_UMID, "fam00000007"));
            Intent add = awaitNext(AcUm1012AddDeviceActivity.class, 10);
            assertEquals("fam00000007", text(open(AcUm1012AddDeviceActivity.class, add), R.id.id__et_umid));
        } finally {
            DeviceClient.lanDevices.clear();
            DeviceClient.lanDevices.addAll(saved);
        }
    }

    @Test
    public void qrSetup_onlyNewDevicesOfTheVendorCount() throws InterruptedException {
        List<TSearchDev> saved = new ArrayList<>(DeviceClient.lanDevices);
        TSearchDev other = new TSearchDev();
        other.sDevId = "xyz00000009";
        other.sIpaddr_1 = "127.0.0.1";
        // The list now holds only a device whose id has another prefix, so the screen must report
        // no_search_s_device and start nothing.
        DeviceClient.lanDevices.clear();
        DeviceClient.lanDevices.add(other);
        try {
            open(AcUm1012QRSet3Activity.class, new Intent(app, AcUm1012QRSet3Activity.class));
            for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(100);
                idle();
            }
            assertToast(R.string.no_search_s_device);
            assertEquals(null, shadowOf(app).getNextStartedActivity());
        } finally {
            DeviceClient.lanDevices.clear();
            DeviceClient.lanDevices.addAll(saved);
        }
    }
}
