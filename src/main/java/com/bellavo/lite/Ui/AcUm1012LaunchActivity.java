/*
 * Gates app start on privacy consent, then connects to the cloud server and chooses the next
 * screen. initData checks a stored consent flag and either shows a dialog or goes straight to
 * proceed; agreeing in the dialog saves the flag and initialises the application first.
 * fetchServerInfo calls connect and registers a Handler that reads the reply. On success,
 * SessionManager's autoLogin flag and mode pick the login screen, an authenticated auto login or a
 * local login. Every path that navigates also finishes this activity.
 */
package com.bellavo.lite.Ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.Player.web.response.ResponseServer;
import com.Player.web.websocket.Header;
import com.UmCore.Base.AcUm1012CommonActivity;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Ui.user.AcUm1012UserLoginActivity;

import common.sdk.cache.CachePaths;
import common.sdk.cloud.api.CloudApiClient;
import core.common.api.ResultCallbacks;
import common.app.session.SessionManager;
import core.common.util.DeviceNodes;
import common.app.util.DeviceInfo;
import common.app.util.LogRecorder;
import common.app.util.Logger;
import common.app.util.NetworkUtil;
import common.app.dialog.DialogUtil;
import common.config.app.settings.AppConfig;

public class AcUm1012LaunchActivity extends AcUm1012CommonActivity {

    private static final int REQUEST_CODE = 0x100;

    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    public boolean firstLaunch = true;

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_launch;
    }

    @SuppressLint("HandlerLeak")
    private void autoLogin() {
        // Sends the stored SessionManager mode, user name, password, address and port together
        // with the product id. Failure opens the login screen and success opens the home screen,
        // each finishing this one, and the Integer passed to either callback is never read.
        SessionManager.requestAuth(getActivity(), SessionManager.mode, SessionManager.userName, SessionManager.password, SessionManager.ipAddress, SessionManager.port, AppConfig.productId, new ResultCallbacks.ResultCallback<Integer, Integer>() {
            @Override
            public void onFailure(Integer integer) {
                Intent intent = new Intent(getActivity(), AcUm1012UserLoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onSuccess(Integer integer) {
                Intent intent = new Intent(getActivity(), AcUm1012MainHomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }




    /**
     * Mode 1 is the local login: the devices saved for the local user are loaded and home opens
     * without an account.
     */
    @SuppressLint("HandlerLeak")
    private void loginLocal() {
        // The fixed name nologinuser is used for both the device list load and the cloud client's
        // local login, so both refer to the same local user.
        DeviceNodes.loadForUser(getActivity(), AppConfig.webAddress, "nologinuser");
        CloudApiClient.getInstance().loginLocal("nologinuser");
        startActivity(new Intent(getActivity(), AcUm1012MainHomeActivity.class));
        finish();
    }

    public void proceed() {
        fetchServerInfo();
    }

    /**
     * The static follow flag is set to false before the instance is created. fetchServerInfo
     * starts it.
     */
    public LogRecorder createLogThread() {
        LogRecorder.follow = false;
        return new LogRecorder();
    }


    @SuppressLint("HandlerLeak")
    public void fetchServerInfo() {
        // A failure in cache path setup or in starting the LogRecorder is only printed. The server
        // connect below still runs.
        try {
            CachePaths.init(getApplicationContext());
            createLogThread().start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        CloudApiClient cloudApiClient = CloudApiClient.getInstance();
        // The fourth argument comes from DeviceInfo.isTablet, 2 for a tablet and 1 otherwise. The
        // last two arguments are passed as empty strings.
        cloudApiClient.connect(AppConfig.productId, 0, DeviceInfo.getDeviceId(this), DeviceInfo.isTablet(this) ? 2 : 1, AppConfig.appKey, DeviceInfo.getDeviceModel(this), "", "");
        // A Handler built without a Looper argument binds to the Looper of the thread that calls
        // fetchServerInfo, so replies are handled on that thread.
        cloudApiClient.addHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseServer response = (ResponseServer) msg.obj;
                // A null message object or a reply without a header counts as a failed connection.
                // msg.what is logged as the error, and the login screen replaces this one.
                Header header = response == null ? null : response.h;
                if (header == null) {
                    Logger.info("获取服务器失败! error=" + msg.what);
                    showToast(R.string.s_con_server_fail);
                    Intent intent = new Intent(getActivity(), AcUm1012UserLoginActivity.class);
                    startActivity(intent);
                    finish();
                } else if (header.e == 200) {
                    // The pay server is stored as ip:port before any navigation happens; for
                    // example, pay_ip h and pay_port 9 give h:9.
                    AppConfig.payServer = response.b.pay_ip + ":" + response.b.pay_port;
                    if (!SessionManager.autoLogin) {
                        Intent intent = new Intent(getActivity(), AcUm1012UserLoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (SessionManager.mode == 0 || SessionManager.mode == 2 || SessionManager.mode == 3) {
                        autoLogin();
                    } else if (SessionManager.mode == 1) {
                        loginLocal();
                    }
                } else {
                    // Any header code other than 200 only logs and shows a toast. The activity is
                    // not finished, so the launch screen remains.
                    Logger.info("获取服务器失败! code=" + response.h.e);
                    showToast(R.string.s_con_server_fail);
                }
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        // Consent is kept in the showPolicyPrivacy preferences under IS_AGREE. It defaults to
        // false, so the dialog shows until an agreement has been saved.
        final SharedPreferences sp = getSharedPreferences("showPolicyPrivacy", MODE_PRIVATE);
        if (!sp.getBoolean("IS_AGREE", false)) {
            String url = NetworkUtil.getPolicyUrl(this);
            DialogUtil.showPrivacyDialog(this, url, new DialogUtil.PrivacyDialogListener() {
                @Override
                public void onDisagree() {
                    // Declining saves nothing, so the dialog appears again on the next launch.
                    finish();
                }

                @Override
                public void onAgree() {
                    // The flag is written with apply, which returns before the disk write
                    // completes. Application init then runs ahead of proceed, matching the
                    // later-launch path.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("IS_AGREE", true);
                    editor.apply();
                    AcUm1012Application.init(getApplication());
                    proceed();
                }

                @Override
                public void onOpenPolicy() {
                    Intent intent = new Intent(AcUm1012LaunchActivity.this, AcUm1012PrivacyPolicyActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            // On launches after consent, AcUm1012Application.onCreate has run init.
            proceed();
        }
    }
}
