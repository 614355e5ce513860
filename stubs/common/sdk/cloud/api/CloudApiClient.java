// Stand-in for the vendor's cloud client (no network): accounts, devices, shares, alarms and server info kept in memory for the run.
package common.sdk.cloud.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.Player.web.response.AlarmInfo;
import com.Player.web.response.DevAlarmInfo;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.DevShareInfo;
import com.Player.web.response.DevState;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevState;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.Player.web.response.ResponseQueryAlarm;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.Player.web.response.ResponseQueryAlarmSettingsBody;
import com.Player.web.response.ResponseServer;
import com.Player.web.response.ShareDeviceBean;
import com.Player.web.response.UserInfo;
import com.Player.web.websocket.Header;
import com.igexin.sdk.PushManager;

import app.device.client.DeviceClient;
import common.sdk.pay.PayClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CloudApiClient {
    public static final String TAG = "CloudApiClient";
    public static final int OK = 200;
    public static final int ERR_PARAM = 400;
    public static final int ERR_NOT_LOGIN = 401;
    public static final int ERR_PASSWORD = 403;
    public static final int ERR_NOT_FOUND = 404;
    public static final int ERR_EXISTS = 409;
    /** The device is already bound to another account. */
    public static final int ERR_BOUND_ELSEWHERE = 412;
    public static final int ERR_VERIFY_CODE = 514;

    /** Settings: the server info this stand-in hands out points at this machine. */
    public static String localHost = "127.0.0.1";
    public static int webPort = 8080;
    public static int payPort = 8081;

    /** Account and password of the last login, kept across logout() for a later login(). */
    public static String userName = "";
    public static String password = "";
    /** Whether the server at localHost answers; when it does not, a connect reply carries no response. */
    public static boolean reachable = true;

    private static CloudApiClient instance;

    public static synchronized CloudApiClient getInstance() {
        if (instance == null) {
            instance = new CloudApiClient();
        }
        return instance;
    }

    static class Account {
        String id, name, pwd, email, phone, pushToken;
        int pushPlatform;
    }

    static class Share {
        int nodeId;
        String owner, toUser;
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<DevItemInfo> nodes = new ArrayList<>();
    private final List<Share> shares = new ArrayList<>();
    private final List<AlarmInfo> alarms = new ArrayList<>();
    private final Map<String, DevAlarmInfo> alarmSettings = new HashMap<>();
    private final Map<String, String[]> tokens = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;
    private Account current;
    private boolean localMode;
    private String localUser;
    private String serverIp = "";
    private int serverPort;
    /** The server the app pointed the client at (setupHost); the server info answers with it. */
    private String host = localHost;
    private int port = webPort;
    private List<DevItemInfo> savedDevList = new ArrayList<>();

    private void reply(Handler h, int code, Object obj) {
        if (h != null) {
            h.sendMessage(h.obtainMessage(code, obj));
        }
    }

    private ResponseCommon common(int code) {
        return new ResponseCommon(code, null);
    }

    // ---- server ----

    /** Connects; the server info goes once to each handler added before the reply. */
    public synchronized void connect(String productId, int type, String clientId, int clientKind, String appKey,
                                     String model, String s1, String s2) {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<Handler> waiting;
                ResponseServer info;
                synchronized (CloudApiClient.this) {
                    waiting = new ArrayList<>(handlers);
                    handlers.clear();
                    info = serverInfo();
                }
                int code = reachable ? info.h.e : -1;
                if (!reachable) {
                    info = null;
                } else if (productId == null || productId.isEmpty()) {
                    // an unknown product gets the server's refusal
                    code = ERR_PARAM;
                    info.h.e = ERR_PARAM;
                }
                for (Handler h : waiting) {
                    reply(h, code, info);
                }
            }
        });
    }

    public synchronized void addHandler(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public synchronized void setupHost(String host, int port, String lang, int netType, String clientType,
                                       String devName, String s1, String s2) {
        Log.i(TAG, "setupHost " + host + ":" + port + " (stand-in; answers locally)");
        this.host = host;
        this.port = port;
    }

    public synchronized void fetchServer(Handler handler) {
        reply(handler, OK, serverInfo());
    }

    private ResponseServer serverInfo() {
        serverIp = host;
        serverPort = port;
        ResponseServer r = new ResponseServer();
        r.h = new Header(OK);
        r.b = new ResponseServer.Body();
        r.b.pay_ip = host;
        r.b.pay_port = payPort;
        r.b.web_ip = host;
        r.b.web_port = port;
        return r;
    }

    public synchronized String[] getServerAddress() {
        return new String[]{serverIp, String.valueOf(serverPort)};
    }

    public synchronized void setServerAddress(String ip, int port) {
        serverIp = ip;
        serverPort = port;
    }

    /** Drops the connection: registered handlers and the session. */
    public synchronized void reset() {
        handlers.clear();
        current = null;
        localMode = false;
    }

    // ---- accounts ----

    public synchronized void getVerifyCode(int type, String account, Handler handler) {
        if (account == null || account.isEmpty()) {
            reply(handler, ERR_PARAM, common(ERR_PARAM));
            return;
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(account, code);
        Log.i(TAG, "verification code (type " + type + ") for " + account + ": " + code);
        reply(handler, OK, common(OK));
    }

    /** Registers an account; a phone account needs the code issued by getVerifyCode. */
    public synchronized void register(String account, String pwd, String email, String phone, String verifyCode,
                                      Handler handler) {
        int code = OK;
        if (account == null || account.isEmpty() || pwd == null || pwd.isEmpty()) {
            code = ERR_PARAM;
        } else if (accounts.containsKey(account)) {
            code = ERR_EXISTS;
        } else if (phone != null && !phone.isEmpty() && !takeCode(account, verifyCode)) {
            code = ERR_VERIFY_CODE;
        } else {
            Account a = new Account();
            a.id = String.valueOf(nextId++);
            a.name = account;
            a.pwd = pwd;
            a.email = email;
            a.phone = phone;
            accounts.put(account, a);
        }
        reply(handler, code, common(code));
    }

    private boolean takeCode(String account, String code) {
        String issued = codes.get(account);
        if (issued != null && issued.equals(code)) {
            codes.remove(account);
            return true;
        }
        return false;
    }

    private int checkLogin(String account, String pwd) {
        Account a = accounts.get(account);
        if (a == null) {
            return ERR_NOT_FOUND;
        }
        if (!a.pwd.equals(pwd)) {
            return ERR_PASSWORD;
        }
        current = a;
        localMode = false;
        userName = account;
        password = pwd;
        return OK;
    }

    /** Logs in at once and returns the code. */
    public synchronized int login(String account, String pwd) {
        return checkLogin(account, pwd);
    }

    /** Logs in; the reply's b is the UserInfo. */
    public synchronized void login(String account, String pwd, Handler handler) {
        int code = checkLogin(account, pwd);
        reply(handler, code, new ResponseCommon(code, code == OK ? getUserInfo() : null));
    }

    /** Works without the cloud under a local user name. */
    public synchronized void loginLocal(String user) {
        current = null;
        localMode = true;
        localUser = user;
    }

    public synchronized void logout() {
        current = null;
        localMode = false;
    }

    public synchronized void requestLogout(int type, Handler handler) {
        logout();
        reply(handler, OK, common(OK));
    }

    public synchronized boolean isLogin() {
        return current != null;
    }

    public synchronized boolean isLocalMode() {
        return localMode;
    }

    public synchronized UserInfo getUserInfo() {
        if (current != null) {
            return new UserInfo(current.id, current.name, current.name, current.email, current.phone);
        }
        if (localMode) {
            return new UserInfo("0", localUser, localUser, "", "");
        }
        return null;
    }

    public synchronized void resetPassword(String account, String verifyCode, String pwd, Handler handler) {
        int code;
        if (!takeCode(account, verifyCode)) {
            code = ERR_VERIFY_CODE;
        } else if (!accounts.containsKey(account)) {
            code = ERR_NOT_FOUND;
        } else {
            accounts.get(account).pwd = pwd;
            code = OK;
        }
        reply(handler, code, common(code));
    }

    public synchronized void modifyPassword(String oldPwd, String newPwd, Handler handler) {
        int code;
        if (current == null) {
            code = ERR_NOT_LOGIN;
        } else if (!current.pwd.equals(oldPwd)) {
            code = ERR_PASSWORD;
        } else {
            current.pwd = newPwd;
            password = newPwd;
            code = OK;
        }
        reply(handler, code, common(code));
    }

    /** Deletes the logged-in account with its devices and shares. */
    public synchronized void deleteAccount(Handler handler) {
        if (current == null) {
            reply(handler, ERR_NOT_LOGIN, common(ERR_NOT_LOGIN));
            return;
        }
        String name = current.name;
        for (DevItemInfo n : new ArrayList<>(nodes)) {
            if (name.equals(n.owner)) {
                removeNode(n);
            }
        }
        for (Iterator<Share> it = shares.iterator(); it.hasNext(); ) {
            if (current.id.equals(it.next().toUser)) {
                it.remove();
            }
        }
        accounts.remove(name);
        current = null;
        reply(handler, OK, common(OK));
    }

    public synchronized void setUserPush(int type, int platform, String token, int p4, int p5, String provider,
                                         int p7, Handler handler) {
        if (current == null) {
            reply(handler, ERR_NOT_LOGIN, common(ERR_NOT_LOGIN));
            return;
        }
        current.pushToken = token;
        current.pushPlatform = platform;
        reply(handler, OK, common(OK));
    }

    // ---- devices ----

    private DevItemInfo findNode(int nodeId) {
        for (DevItemInfo n : nodes) {
            if (n.node_id == nodeId) {
                return n;
            }
        }
        return null;
    }

    private boolean isShared(DevItemInfo n, String userId) {
        for (Share s : shares) {
            if (s.nodeId == n.node_id && s.toUser.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private List<DevItemInfo> visibleNodes() {
        List<DevItemInfo> list = new ArrayList<>();
        for (DevItemInfo n : nodes) {
            if (current.name.equals(n.owner) || isShared(n, current.id)) {
                list.add(n);
            }
        }
        return list;
    }

    private static DevItemInfo copy(DevItemInfo n) {
        DevItemInfo c = new DevItemInfo();
        c.node_id = n.node_id;
        c.parent_node_id = n.parent_node_id;
        c.node_name = n.node_name;
        c.dev_id = n.dev_id;
        c.dev_type = n.dev_type;
        c.node_type = n.node_type;
        c.id_type = n.id_type;
        c.vendor_id = n.vendor_id;
        c.ip = n.ip;
        c.port = n.port;
        c.dev_user = n.dev_user;
        c.dev_pwd = n.dev_pwd;
        c.dev_ch_num = n.dev_ch_num;
        c.dev_ch_no = n.dev_ch_no;
        c.dev_stream_no = n.dev_stream_no;
        c.conn_mode = n.conn_mode;
        c.state = DeviceClient.isOnline(key(n)) ? 1 : 0;
        c.owner = n.owner;
        return c;
    }

    /** Lists the user's devices and the ones shared with them: each device node, then its channel nodes. */
    public synchronized void getDevList(String parentId, int page, int size, Handler handler) {
        ResponseDevList r = new ResponseDevList();
        if (current == null) {
            r.h = new Header(ERR_NOT_LOGIN);
            reply(handler, ERR_NOT_LOGIN, r);
            return;
        }
        r.h = new Header(OK);
        r.b = new ResponseDevList.Body();
        r.b.nodes = new ArrayList<>();
        for (DevItemInfo n : visibleNodes()) {
            r.b.nodes.add(copy(n));
        }
        reply(handler, OK, r);
    }

    /** Keeps the last list the app received. */
    public synchronized void saveDevList(List<DevItemInfo> list, int type) {
        savedDevList = list == null ? new ArrayList<DevItemInfo>() : new ArrayList<>(list);
    }

    public synchronized void getDevStates(List<String> devIds, Handler handler) {
        ResponseDevState r = new ResponseDevState();
        if (current == null) {
            r.h = new Header(ERR_NOT_LOGIN);
            reply(handler, ERR_NOT_LOGIN, r);
            return;
        }
        r.h = new Header(OK);
        r.b = new ResponseDevState.Body();
        r.b.devs = new ArrayList<>();
        List<DevItemInfo> mine = visibleNodes();
        for (String id : devIds) {
            for (DevItemInfo n : mine) {
                if (n.parent_node_id == 0 && id != null && id.equals(key(n))) {
                    r.b.devs.add(new DevState(id, copy(n).state));
                    break;
                }
            }
        }
        reply(handler, OK, r);
    }

    /**
     * Adds a device for the logged-in user: the device node (node_type 1, parent 0) and one channel node
     * (node_type 2, parent = device node, dev_ch_no 0..n-1) for each of its dev_ch_num channels (at least one).
     * The reply's b is the new device node.
     */
    public synchronized void addDevice(DevItemInfo dev, Handler handler) {
        int code = OK;
        if (current == null) {
            code = ERR_NOT_LOGIN;
        } else if (dev == null || (isEmpty(dev.dev_id) && isEmpty(dev.ip))) {
            code = ERR_PARAM;
        } else if (isEmpty(dev.dev_id) && (dev.port < 1 || dev.port > 65535)) {
            code = ERR_PARAM;
        } else {
            for (DevItemInfo n : nodes) {
                if (n.parent_node_id != 0) {
                    continue;
                }
                boolean same = !isEmpty(dev.dev_id) ? dev.dev_id.equals(n.dev_id)
                        : dev.ip.equals(n.ip) && dev.port == n.port && isEmpty(n.dev_id);
                if (same) {
                    code = current.name.equals(n.owner) || isEmpty(dev.dev_id) ? ERR_EXISTS : ERR_BOUND_ELSEWHERE;
                    break;
                }
            }
        }
        if (code != OK) {
            reply(handler, code, common(code));
            return;
        }
        DevItemInfo d = copy(dev);
        d.node_id = nextId++;
        d.parent_node_id = 0;
        d.node_type = 1;
        d.owner = current.name;
        if (d.dev_ch_num < 1) {
            d.dev_ch_num = 1;
        }
        nodes.add(d);
        for (int i = 0; i < d.dev_ch_num; i++) {
            DevItemInfo c = copy(d);
            c.node_id = nextId++;
            c.parent_node_id = d.node_id;
            c.node_type = 2;
            c.dev_ch_no = i;
            c.node_name = d.node_name + "-" + (i + 1);
            nodes.add(c);
        }
        reply(handler, OK, new ResponseCommon(OK, copy(d)));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** A device's id as the app and the device client name it: dev_id, or ip:port for a device added by IP. */
    private static String key(DevItemInfo n) {
        return isEmpty(n.dev_id) ? n.ip + ":" + n.port : n.dev_id;
    }

    /** updateDevice for a node id as the device tree holds it (a decimal string). */
    public void updateDevice(String nodeId, String name, int nodeType, int idType, int vendorId,
                             String devId, String address, int port, String user, String pwd,
                             int chNum, int streamType, String s13, int i14, Handler handler) {
        updateDevice(Long.parseLong(nodeId), name, nodeType, idType, vendorId, devId, address, port, user, pwd,
                chNum, streamType, s13, i14, handler);
    }

    /** Updates a node the user owns; a device node passes its connection fields on to its channels. */
    public synchronized void updateDevice(long nodeId, String name, int nodeType, int idType, int vendorId,
                                          String devId, String address, int port, String user, String pwd,
                                          int chNum, int streamType, String s13, int i14, Handler handler) {
        if (current == null) {
            reply(handler, ERR_NOT_LOGIN, common(ERR_NOT_LOGIN));
            return;
        }
        DevItemInfo n = findNode((int) nodeId);
        if (n == null || !current.name.equals(n.owner)) {
            reply(handler, ERR_NOT_FOUND, common(ERR_NOT_FOUND));
            return;
        }
        if (name != null) {
            n.node_name = name;
        }
        List<DevItemInfo> targets = new ArrayList<>();
        targets.add(n);
        for (DevItemInfo c : nodes) {
            if (c.parent_node_id == n.node_id) {
                targets.add(c);
            }
        }
        for (DevItemInfo t : targets) {
            t.vendor_id = vendorId;
            t.dev_id = devId;
            t.ip = address;
            t.port = port;
            t.dev_user = user;
            t.dev_pwd = pwd;
            t.dev_stream_no = streamType;
        }
        reply(handler, OK, common(OK));
    }

    private void removeNode(DevItemInfo n) {
        List<DevItemInfo> gone = new ArrayList<>();
        gone.add(n);
        for (DevItemInfo c : nodes) {
            if (c.parent_node_id == n.node_id) {
                gone.add(c);
            }
        }
        for (DevItemInfo g : gone) {
            nodes.remove(g);
            for (Iterator<Share> it = shares.iterator(); it.hasNext(); ) {
                if (it.next().nodeId == g.node_id) {
                    it.remove();
                }
            }
        }
        if (n.parent_node_id == 0) {
            alarmSettings.remove(key(n));
        }
    }

    /** Unbinds a node: the owner deletes it with its channels; a user it was shared with drops the share. */
    public synchronized void deleteNode(String nodeId, Handler handler) {
        if (current == null) {
            reply(handler, ERR_NOT_LOGIN, common(ERR_NOT_LOGIN));
            return;
        }
        DevItemInfo n = findNode(parseId(nodeId));
        if (n == null) {
            reply(handler, ERR_NOT_FOUND, common(ERR_NOT_FOUND));
            return;
        }
        if (current.name.equals(n.owner)) {
            removeNode(n);
        } else {
            for (Iterator<Share> it = shares.iterator(); it.hasNext(); ) {
                Share s = it.next();
                DevItemInfo sn = findNode(s.nodeId);
                if (s.toUser.equals(current.id) && sn != null
                        && (sn.node_id == n.node_id || sn.parent_node_id == n.node_id)) {
                    it.remove();
                }
            }
        }
        reply(handler, OK, common(OK));
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Device-side requests; type "15" unbinds the device id from every account. */
    public synchronized void sendDeviceRequest(String type, String uid, String pk, String s4, String key,
                                               Handler handler) {
        if (!"15".equals(type) || isEmpty(uid)) {
            reply(handler, ERR_PARAM, common(ERR_PARAM));
            return;
        }
        for (DevItemInfo n : new ArrayList<>(nodes)) {
            if (n.parent_node_id == 0 && uid.equals(n.dev_id) && nodes.contains(n)) {
                removeNode(n);
            }
        }
        reply(handler, OK, common(OK));
    }

    /** Records that a device configured with token came online as uid (key pk); read by /iot/uid/token/bind. */
    public synchronized void bindToken(String token, String uid, String pk) {
        tokens.put(token, new String[]{uid, pk});
    }

    // ---- shares ----

    private Account accountById(String idOrName) {
        for (Account a : accounts.values()) {
            if (a.id.equals(idOrName) || a.name.equals(idOrName)) {
                return a;
            }
        }
        return null;
    }

    /** Shares the user's nodes (a device node with its channels) with another account, by id or name. */
    public synchronized void shareNodes(List<String> nodeIds, String toUser, Handler handler) {
        Account to = accountById(toUser);
        int code = current == null ? ERR_NOT_LOGIN : to == null ? ERR_NOT_FOUND : to == current ? ERR_PARAM : OK;
        if (code == OK) {
            List<DevItemInfo> targets = new ArrayList<>();
            for (String id : nodeIds) {
                DevItemInfo n = findNode(parseId(id));
                if (n == null || !current.name.equals(n.owner)) {
                    code = ERR_NOT_FOUND;
                    break;
                }
                targets.add(n);
                for (DevItemInfo c : nodes) {
                    if (c.parent_node_id == n.node_id) {
                        targets.add(c);
                    }
                }
            }
            if (code == OK) {
                for (DevItemInfo t : targets) {
                    if (!isShared(t, to.id)) {
                        Share s = new Share();
                        s.nodeId = t.node_id;
                        s.owner = current.name;
                        s.toUser = to.id;
                        shares.add(s);
                    }
                }
            }
        }
        reply(handler, code, common(code));
    }

    /** The user's own shares; the reply's b is a List of ShareDeviceBean. */
    public synchronized void getShareList(int type, Handler handler) {
        if (current == null) {
            reply(handler, ERR_NOT_LOGIN, common(ERR_NOT_LOGIN));
            return;
        }
        List<ShareDeviceBean> list = new ArrayList<>();
        for (Share s : shares) {
            DevItemInfo n = findNode(s.nodeId);
            if (n != null && current.name.equals(s.owner)) {
                ShareDeviceBean b = new ShareDeviceBean();
                b.node_id = String.valueOf(n.node_id);
                b.parent_node_id = String.valueOf(n.parent_node_id);
                b.node_name = n.node_name;
                b.dev_id = n.dev_id;
                Account to = accountById(s.toUser);
                b.share_to = to == null ? s.toUser : to.name;
                list.add(b);
            }
        }
        reply(handler, OK, new ResponseCommon(OK, list));
    }

    /** Shares of the user's device devId (device nodes only); the reply's b is a List of DevShareInfo. */
    public synchronized void queryShares(String devId, Handler handler) {
        if (current == null) {
            reply(handler, ERR_NOT_LOGIN, common(ERR_NOT_LOGIN));
            return;
        }
        List<DevShareInfo> list = new ArrayList<>();
        for (Share s : shares) {
            DevItemInfo n = findNode(s.nodeId);
            if (n != null && current.name.equals(s.owner) && n.parent_node_id == 0 && devId != null
                    && devId.equals(key(n))) {
                DevShareInfo i = new DevShareInfo();
                i.node_id = String.valueOf(n.node_id);
                i.to_userid = s.toUser;
                Account to = accountById(s.toUser);
                i.to_username = to == null ? "" : to.name;
                list.add(i);
            }
        }
        reply(handler, OK, new ResponseCommon(OK, list));
    }

    /** Ends the shares of the given nodes (and their channels) with one account. */
    public synchronized void deleteShares(List<String> nodeIds, String toUser, Handler handler) {
        if (current == null) {
            reply(handler, ERR_NOT_LOGIN, common(ERR_NOT_LOGIN));
            return;
        }
        Account to = accountById(toUser);
        String toId = to == null ? toUser : to.id;
        int removed = 0;
        for (Iterator<Share> it = shares.iterator(); it.hasNext(); ) {
            Share s = it.next();
            DevItemInfo n = findNode(s.nodeId);
            if (!current.name.equals(s.owner) || !s.toUser.equals(toId) || n == null) {
                continue;
            }
            if (nodeIds.contains(String.valueOf(n.node_id)) || nodeIds.contains(String.valueOf(n.parent_node_id))) {
                it.remove();
                removed++;
            }
        }
        int code = removed > 0 ? OK : ERR_NOT_FOUND;
        reply(handler, code, common(code));
    }

    // ---- alarms ----

    /** Records an alarm from a device and pushes it, titled with the device's name, to the owner when alarm push is on for the device. */
    public synchronized AlarmInfo reportAlarm(String devId, int channel, int alarmEvent) {
        AlarmInfo a = new AlarmInfo();
        a.alarm_id = String.valueOf(nextId++);
        a.dev_id = devId;
        a.dev_ch = channel;
        a.alarm_event = alarmEvent;
        a.alarm_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        alarms.add(0, a);
        DevAlarmInfo setting = alarmSettings.get(devId);
        if (setting != null && setting.alarm_state == 1) {
            String name = devId;
            for (DevItemInfo n : nodes) {
                if (n.parent_node_id == 0 && devId.equals(key(n))) {
                    name = n.node_name;
                }
            }
            try {
                JSONObject alert = new JSONObject().put("title", name).put("body", "alarm " + alarmEvent);
                JSONObject payload = new JSONObject().put("aps", new JSONObject().put("alert", alert))
                        .put("DevUmid", devId).put("DevChNo", channel).put("AlarmTime", a.alarm_time)
                        .put("CameraId", devId).put("CameraName", name).put("AlarmId", a.alarm_id);
                PushManager.deliver(null, payload.toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                Log.w(TAG, e);
            }
        }
        return a;
    }

    private boolean canSee(String devId) {
        for (DevItemInfo n : visibleNodes()) {
            if (devId != null && devId.equals(key(n))) {
                return true;
            }
        }
        return false;
    }

    /** Alarms of the given devices (newest first) that the user can see. */
    public synchronized void queryAlarm(int page, int size, String type, String[] devIds, String start, String end,
                                        String s7, Handler handler) {
        ResponseQueryAlarm r = new ResponseQueryAlarm();
        if (current == null) {
            r.h = new Header(ERR_NOT_LOGIN);
            reply(handler, ERR_NOT_LOGIN, r);
            return;
        }
        r.h = new Header(OK);
        r.b = new ResponseQueryAlarm.Body();
        r.b.alarms = new ArrayList<>();
        List<String> ids = devIds == null ? new ArrayList<String>() : Arrays.asList(devIds);
        for (AlarmInfo a : alarms) {
            if (ids.contains(a.dev_id) && canSee(a.dev_id)) {
                r.b.alarms.add(a);
            }
        }
        reply(handler, OK, r);
    }

    public synchronized void deleteAllAlarms(Handler handler) {
        if (current == null) {
            reply(handler, ERR_NOT_LOGIN, common(ERR_NOT_LOGIN));
            return;
        }
        for (Iterator<AlarmInfo> it = alarms.iterator(); it.hasNext(); ) {
            if (canSee(it.next().dev_id)) {
                it.remove();
            }
        }
        reply(handler, OK, common(OK));
    }

    public synchronized void deleteAlarmById(String alarmId, Handler handler) {
        if (current == null) {
            reply(handler, ERR_NOT_LOGIN, common(ERR_NOT_LOGIN));
            return;
        }
        for (Iterator<AlarmInfo> it = alarms.iterator(); it.hasNext(); ) {
            AlarmInfo a = it.next();
            if (a.alarm_id.equals(alarmId) && canSee(a.dev_id)) {
                it.remove();
                reply(handler, OK, common(OK));
                return;
            }
        }
        reply(handler, ERR_NOT_FOUND, common(ERR_NOT_FOUND));
    }

    /** Turns alarm push for a device on (state 1) or off (0) toward the push client id. */
    public synchronized void setAlarmPush(String devId, String clientId, int state, Handler handler) {
        if (current == null) {
            reply(handler, ERR_NOT_LOGIN, common(ERR_NOT_LOGIN));
            return;
        }
        if (!canSee(devId)) {
            reply(handler, ERR_NOT_FOUND, common(ERR_NOT_FOUND));
            return;
        }
        DevAlarmInfo info = new DevAlarmInfo();
        info.dev_id = devId;
        info.alarm_state = state;
        info.client_id = clientId;
        alarmSettings.put(devId, info);
        reply(handler, OK, common(OK));
    }

    public synchronized void queryAlarmSettings(String devId, Handler handler) {
        ResponseQueryAlarmSettings r = new ResponseQueryAlarmSettings();
        if (current == null || !canSee(devId)) {
            int code = current == null ? ERR_NOT_LOGIN : ERR_NOT_FOUND;
            r.h = new Header(code);
            reply(handler, code, r);
            return;
        }
        DevAlarmInfo info = alarmSettings.get(devId);
        if (info == null) {
            info = new DevAlarmInfo();
            info.dev_id = devId;
        }
        r.h = new Header(OK);
        r.b = new ResponseQueryAlarmSettingsBody();
        r.b.devs = new DevAlarmInfo[]{info};
        reply(handler, OK, r);
    }

    // ---- JSON requests (/iot/..., /oss/...) ----

    public synchronized void sendRequest(String version, String path, String json, Handler handler) {
        ResponseNewBaseDictionary r;
        try {
            JSONObject req = new JSONObject(json == null || json.isEmpty() ? "{}" : json);
            r = answer(path, req);
        } catch (JSONException e) {
            r = new ResponseNewBaseDictionary(ERR_PARAM, e.getMessage(), "");
        }
        reply(handler, r.code, r);
    }

    private ResponseNewBaseDictionary answer(String path, JSONObject req) throws JSONException {
        JSONArray data = new JSONArray();
        if ("/iot/uid/token/bind".equals(path)) {
            String[] dev = tokens.get(req.optString("token"));
            if (dev != null) {
                data.put(new JSONObject().put("uid", dev[0]).put("pk", dev[1]));
            }
            return new ResponseNewBaseDictionary(OK, "", data);
        }
        if (current == null) {
            return new ResponseNewBaseDictionary(ERR_NOT_LOGIN, "not logged in", "");
        }
        if ("/oss/event/get".equals(path)) {
            // Cloud events are the device's alarms in the time range; "yyyy-MM-dd HH:mm:ss" compares as text.
            String uid = req.optString("uid");
            String start = req.optString("start_time");
            String end = req.optString("end_time");
            for (AlarmInfo a : alarms) {
                // the app numbers channels from 1
                if (uid.equals(a.dev_id) && a.dev_ch + 1 == req.optInt("channel", 1) && canSee(uid) && a.alarm_time.compareTo(start) >= 0
                        && a.alarm_time.compareTo(end) <= 0) {
                    data.put(new JSONObject().put("id", a.alarm_id).put("uid", uid).put("channel", a.dev_ch)
                            .put("type", a.alarm_event).put("start_time", a.alarm_time).put("end_time", a.alarm_time));
                }
            }
            return new ResponseNewBaseDictionary(OK, "", data);
        }
        if ("/oss/file/getevent".equals(path)) {
            // An event's clip is stored, and served by this machine (file_type 1 = video, file_code 6 = stored),
            // only under a paid cloud-storage plan for its channel.
            String eventId = req.optString("event_id");
            JSONObject file = new JSONObject().put("event_id", eventId).put("file_url", "")
                    .put("file_type", 0).put("file_code", 0);
            for (AlarmInfo a : alarms) {
                if (a.alarm_id.equals(eventId) && canSee(a.dev_id) && PayClient.hasCloudStorage(a.dev_id, a.dev_ch)) {
                    file.put("file_url", "http://" + localHost + ":" + webPort + "/oss/event/" + eventId + ".mp4")
                            .put("file_type", 1).put("file_code", 6);
                }
            }
            return new ResponseNewBaseDictionary(OK, "", file);
        }
        if ("/oss/file/get".equals(path)) {
            // Nothing is stored, so no requested file id is found.
            return new ResponseNewBaseDictionary(OK, "", data);
        }
        return new ResponseNewBaseDictionary(ERR_NOT_FOUND, "unknown path " + path, "");
    }
}
