/*
 * Searches the local network in the background for a device to add, and opens the add-device
 * screen with that device's ID once one is accepted. initData creates the DeviceClient and calls
 * runSearchInBackground, which queues one task on a single-thread executor. That task runs at most
 * ten search rounds, picks an IP for each result, and filters results either by targetUmid, which
 * is read from the intent, or, when there is none, by the app's known play nodes and an ID prefix.
 * Failure is reported as a toast through runOnUiThread, and onDestroy shuts the executor down.
 */
package com.bellavo.lite.Ui.dvr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.Player.Source.TSearchDev;
import com.UmCore.View.Um1012PlayNode;
import com.UmCore.View.Um1012SearchDeviceBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.meyetech.umeye.android.R;
import com.stream.SLinkLibProtocol;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import common.app.util.NetworkUtil;
import common.sdk.cache.CachePaths;
import app.device.client.DeviceClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AcUm1012QRSet3Activity extends AcUm1012WithBackActivity {
    /**
     * Intent key for the device ID to look for; start writes it and initIntent reads it back into
     * targetUmid.
     */
    public static final String EXTRA_UMID = "umid";
    @BindView(R.id.id__gif_config_device)
    public ImageView um1012gif_config_device;
    private ExecutorService executor;
    private DeviceClient searcher;
    /**
     * ID of the one device to accept; null or empty makes the search accept any not-yet-added
     * device whose ID starts with "fam".
     */
    private String targetUmid;

    /**
     * Application instance whose play nodes are the already-added devices that the untargeted
     * search skips.
     */
    private AcUm1012Application app;

    public AcUm1012QRSet3Activity() {
    }

    /**
     * Opens this screen for one device ID; passing null or an empty string leaves the search
     * untargeted.
     */
    public static void start(Context context, String targetUmid) {
        Intent intent = new Intent(context, AcUm1012QRSet3Activity.class);
        intent.putExtra(EXTRA_UMID, targetUmid);
        context.startActivity(intent);
    }

    @SuppressLint("StaticFieldLeak")
    public class SearchTimeoutTask extends AsyncTask<Void, Integer, Void> {
        private int remainingSeconds = 120; // 倒计时时间，这里设置为120秒

        private SearchTimeoutTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                while (remainingSeconds > 0) {
                    publishProgress(remainingSeconds);
                    remainingSeconds--;
                    Thread.sleep(1000); // 等待1秒
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // 捕获中断异常，表示线程被中断
                Thread.currentThread().interrupt(); // 重新设置中断状态
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            showToast(R.string.no_search_s_device);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Creates a new single-thread executor and queues one search task on it. Each round calls
     * searchDevices, scans every result, then calls stopSearch; the loop ends after ten rounds or
     * after the first round that accepts a device. Because the inner loop keeps going after a
     * match, a later match in the same round replaces an earlier one.
     */
    private void runSearchInBackground() {
        executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // Sets the library-wide search timeout once, before any round starts.
            SLinkLibProtocol.searchTimeout = 5000;
            int i = 0;
            Um1012SearchDeviceBean targetDevice = null;
            boolean searchOver = false;
            while (!searchOver) {
                // i counts finished rounds from zero, so this caps the search at ten rounds.
                if (i == 10) {
                    break;
                }
                int nums = searcher.searchDevices(1);
                for (int d = 0; d < nums; d++) {
                    final TSearchDev tSearchDev = searcher.getSearchResult(d);
                    String IpAddr = null;
                    String localIp = NetworkUtil.getLocalIpAddress(getActivity());
                    if (null != localIp) {
                        // Picks the address on the phone's subnet. Both strings are cut at their
                        // last dot, so for dotted IPv4 the first three octets are compared. If
                        // they match, sIpaddr_1 is used; otherwise, or when the local IP is
                        // unknown, sIpaddr_2 is used.
                        if (localIp.substring(0, localIp.lastIndexOf(".")).equals(tSearchDev.sIpaddr_1.substring(0, tSearchDev.sIpaddr_1.lastIndexOf(".")))) {
                            IpAddr = tSearchDev.sIpaddr_1;
                        } else {
                            IpAddr = tSearchDev.sIpaddr_2;
                        }
                    } else {
                        IpAddr = tSearchDev.sIpaddr_2;
                    }
                    CachePaths.log("StartSearchDev", "tsearch.sDevId:" + tSearchDev.sDevId + "tsearch.sIpaddr_1 :" + tSearchDev.sIpaddr_1 + " , " + tSearchDev.sCloudServerAddr + " , " + tSearchDev.sDevName + " tsearch.sCustomFlag: " + tSearchDev.sCustomFlag);
                    // Results with an empty device ID are ignored; the rest must pass the filter
                    // below to be accepted.
                    if (!TextUtils.isEmpty(tSearchDev.sDevId)) {
                        //非指定设备：只接受尚未添加且以 fam 开头的设备
                        boolean hasIt = false;
                        if (TextUtils.isEmpty(targetUmid)) {
                            // Linear scan of the play nodes by exact, case-sensitive ID; one hit
                            // is enough to mark the device as already added.
                            for (Um1012PlayNode um1012PlayNode : app.getPlayNodes()) {
                                if (tSearchDev.sDevId.equals(um1012PlayNode.getUmid())) {
                                    hasIt = true;
                                    break;
                                }
                            }
                            if (hasIt || !tSearchDev.sDevId.startsWith("fam")) {
                                continue;
                            }
                        } else {
                            //指定设备
                            if (tSearchDev.sDevId.equals(targetUmid)) {
                                // With a target, only targetUmid itself is accepted.
                                CachePaths.log("StartSearchDev", "搜索到指定设备：" + tSearchDev.sDevId);
                            } else {
                                continue;
                            }
                        }

                        // Accepting a device ends the search after this round; the bean carries
                        // the chosen IP rather than always sIpaddr_1.
                        searchOver = true;
                        targetDevice = new Um1012SearchDeviceBean(tSearchDev.dwVendorId, tSearchDev.sDevName,
                                tSearchDev.sDevId, tSearchDev.sDevUserName, tSearchDev.bIfSetPwd,
                                tSearchDev.bIfEnableDhcp, tSearchDev.sAdapterName_1,
                                tSearchDev.sAdapterMac_1, IpAddr, tSearchDev.sNetmask_1,
                                tSearchDev.sGateway_1, tSearchDev.usChNum, tSearchDev.iDevPort, tSearchDev.sDevModel);
                    }
                }
                // Ends the current search round before the next round or the end of the task.
                searcher.stopSearch();
                i++;
            }

            final Um1012SearchDeviceBean finalTargetDevice = targetDevice;
            // This runs on the executor thread, so the failure toast goes through runOnUiThread to
            // reach the UI thread.
            if (null == finalTargetDevice) {
                //未能搜索到指定的设备
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.no_search_s_device);
                    }
                });
            } else if (!isFinishing()) {
                // Passes only the device ID to the add-device screen, and only while this activity
                // is not finishing, so a screen that has already closed does not launch it.
                AcUm1012AddDeviceActivity.launchWithUmid(getActivity(), finalTargetDevice.sDevId);
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        app = (AcUm1012Application) getApplicationContext();

        // Loads the configuring animation; when it decodes as a GIF, the listener limits playback
        // to 15 loops.
        Glide.with(getActivity()).load(R.drawable.um1012_configuring_device).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource instanceof GifDrawable) {//gif
                    ((GifDrawable) resource).setLoopCount(15);
                }
                // Returning false lets Glide put the drawable into the ImageView as usual;
                // onLoadFailed likewise leaves error handling to Glide.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        }).into(um1012gif_config_device);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown refuses new tasks but lets a running search finish its remaining rounds;
        // nulling the field keeps a later call from shutting it down again.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    @Override
    public boolean initIntent(Intent intent) {
        // A missing extra gives null, which the search treats as untargeted.
        targetUmid = intent.getStringExtra(EXTRA_UMID);
        return super.initIntent(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // The client is created before runSearchInBackground because the queued task uses it right
        // away.
        searcher = new DeviceClient();
        runSearchInBackground();
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_qrset3;
    }
}
