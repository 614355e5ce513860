package com.bellavo.lite;

import android.app.Application;
import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;

import com.UmCore.View.Um1012MessageInfo;
import com.UmCore.View.Um1012PlayNode;
import com.bellavo.lite.PushMessage.Um1012MyIntentService;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

import app.device.client.DeviceClient;
import common.app.session.SessionManager;
import common.sdk.cache.CachePaths;
import lib.common.util.DeviceClientProvider;

/**
 * The app's Application: loads the saved session and, once the user has agreed to the privacy
 * policy, initialises the app's services (init runs on the first agreement from the launch screen
 * and on every later start from here).
 */
public class AcUm1012Application extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
        SessionManager.load(this);
        if (getSharedPreferences("showPolicyPrivacy", Context.MODE_PRIVATE).getBoolean("IS_AGREE", false)) {
            init(this);
        }
    }

    public static void init(Application app) {
        CachePaths.init(app);
        // Push: the client id reaches the intent service (and the cloud user) once logged in.
        PushManager.getInstance().initialize(app);
        PushManager.getInstance().registerPushIntentService(app, Um1012MyIntentService.class);
    }

    private final List<Um1012MessageInfo> alarmList = new ArrayList<>();

    /** The app-wide alarm list (filled by AlarmRequest, shown by AlarmEventFragment). */
    public List<Um1012MessageInfo> getAlarmList() {
        return alarmList;
    }

    private final List<Um1012PlayNode> playNodes = new ArrayList<>();

    /** The user's device list from the cloud: every device node and every channel node. */
    public List<Um1012PlayNode> getPlayNodes() {
        return playNodes;
    }

    public void setDeviceList(List<Um1012PlayNode> list) {
        playNodes.clear();
        playNodes.addAll(list);
    }

    /** The devices of the list, without their channels (the device list's cards). */
    public List<Um1012PlayNode> getDeviceList() {
        List<Um1012PlayNode> devices = new ArrayList<>();
        for (Um1012PlayNode node : playNodes) {
            if ("0".equals(node.getParentId())) {
                devices.add(node);
            }
        }
        return devices;
    }

    /** The camera device client the settings screens share. */
    public DeviceClient getDeviceClient() {
        return DeviceClientProvider.getClient();
    }
}
