// Stand-in for the vendor's camera device client (no network): devices and their settings kept in memory for the run.
package app.device.client;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.DevInfo;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TSearchDev;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.appcore.ui.wifi.TokenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import common.sdk.cloud.api.CloudApiClient;

/**
 * A device is found by the umid of the connection parameters (DevItemInfo.toConnectParams), or by
 * ip:port when it has none, and is created on first use with the user and password those name.
 * The custom command (66051) takes the app's JSON requests ({Operation, Request_Type, Value}):
 * Request_Type 0 reads a setting, 1 writes it, and the reply mirrors the request with Result 1 and
 * the stored Value.
 */
public class DeviceClient {
    public static final int CUSTOM_FUNC = 66051;
    public static final int OP_HARD_INFO = 7;
    public static final int OP_REBOOT = 11;
    public static final int OP_TIME = 12;
    public static final int OP_WIFI = 20;
    public static final int OP_RECORD_PLAN = 106;
    public static final int OP_ABILITY = 109;
    public static final int OP_MULTI_ALARM = 112;
    public static final int OP_LIGHT = 113;

    public static final int PTZ_SET_PRESET = 15;
    public static final int PTZ_CLEAR_PRESET = 16;
    public static final int PTZ_GOTO_PRESET = 39;

    /** Firmware version the devices report; 535 and up answer the custom commands above. */
    public static int devVersion = 600;
    /** Id of the device that answers in hotspot (AP) mode and binds the Wi-Fi token with the cloud. */
    public static String apDeviceId = System.getProperty("device.ap.id", "fam00000002");
    /**
     * Devices a LAN search finds: "id@ip:port" entries, comma separated, from the system property
     * device.lan (default one local device). Code may change the list.
     */
    public static final List<TSearchDev> lanDevices = parseLan(System.getProperty("device.lan", "fam00000001@127.0.0.1:5800"));

    private static final Map<String, Device> devices = new HashMap<>();
    private static final Set<String> offline = new HashSet<>();

    private final List<TSearchDev> found = new ArrayList<>();
    private Device traced;

    static class Device {
        final String id;
        String user;
        String password;
        int channels;
        long clockOffset;
        final Map<String, JSONObject> settings = new HashMap<>();
        final Set<Integer> presets = new HashSet<>();
        int[] lastPtz;
        final ArrayDeque<String> log = new ArrayDeque<>();

        Device(String id) {
            this.id = id;
        }

        void log(String line) {
            log.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + id + " " + line);
            if (log.size() > 200) {
                log.poll();
            }
        }
    }

    private static List<TSearchDev> parseLan(String setting) {
        List<TSearchDev> list = new ArrayList<>();
        for (String entry : setting.split(",")) {
            int at = entry.indexOf('@');
            int colon = entry.lastIndexOf(':');
            if (at <= 0 || colon < at) {
                continue;
            }
            TSearchDev d = new TSearchDev();
            d.sDevId = entry.substring(0, at).trim();
            d.sIpaddr_1 = entry.substring(at + 1, colon);
            d.sIpaddr_2 = d.sIpaddr_1;
            d.iDevPort = Integer.parseInt(entry.substring(colon + 1).trim());
            d.sDevName = d.sDevId;
            d.sDevModel = "IPC";
            d.sDevUserName = "admin";
            d.usChNum = 1;
            d.dwVendorId = 1009;
            d.bIfSetPwd = 1;
            d.bIfEnableDhcp = 1;
            d.sAdapterName_1 = "eth0";
            d.sAdapterMac_1 = String.format(Locale.US, "00:12:34:%02x:%02x:%02x", list.size(), d.iDevPort / 256 % 256, d.iDevPort % 256);
            d.sNetmask_1 = "255.255.255.0";
            d.sGateway_1 = d.sIpaddr_1;
            list.add(d);
        }
        return list;
    }

    /** Takes a device off line (its commands get no answer) or back on. */
    public static synchronized void setOnline(String devId, boolean online) {
        if (online) {
            offline.remove(devId);
        } else {
            offline.add(devId);
        }
    }

    /** Whether the device (umid, or ip:port) is on line. */
    public static synchronized boolean isOnline(String devId) {
        return !offline.contains(devId);
    }

    /** The last PTZ command {cmd, param} the device got, or null. */
    public static synchronized int[] getLastPtz(String devId) {
        Device d = devices.get(devId);
        return d == null ? null : d.lastPtz;
    }

    /** The device the connection parameters name, or null when they name none or it is off line. */
    static synchronized Device device(String connParams) {
        if (connParams == null || connParams.isEmpty()) {
            return null;
        }
        String id;
        String user = "admin";
        String pwd = "";
        int chNum = 1;
        try {
            JSONObject o = JSON.parseObject(connParams);
            id = o.getString("umid");
            if (id == null || id.isEmpty()) {
                id = o.getString("ip") + ":" + o.getIntValue("port");
            }
            user = o.getString("user");
            pwd = o.getString("pwd");
            chNum = Math.max(1, o.getIntValue("ch_num"));
        } catch (JSONException e) {
            id = connParams;
        }
        if (offline.contains(id)) {
            return null;
        }
        Device d = devices.get(id);
        if (d == null) {
            d = new Device(id);
            d.user = user == null ? "admin" : user;
            d.password = pwd == null ? "" : pwd;
            d.channels = chNum;
            devices.put(id, d);
        }
        return d;
    }

    public static int channelOf(String connParams) {
        try {
            return JSON.parseObject(connParams).getIntValue("ch_no");
        } catch (JSONException e) {
            return 0;
        }
    }

    public void prepare() {
    }

    public void disconnect() {
    }

    public synchronized void release() {
        found.clear();
        traced = null;
    }

    /** Fills the firmware version; 0 = answered, -1 = no device. */
    public int queryDevVersion(String connParams, DevInfo info) {
        if (device(connParams) == null) {
            return -1;
        }
        info.usDevVerNo = devVersion;
        return 0;
    }

    /** 1 = changed, 111 = user refused, -102 = wrong old password, -1 = no device. */
    public int modifyDevicePassword(String connParams, String user, String oldPwd, String newPwd) {
        Device d = device(connParams);
        if (d == null) {
            return -1;
        }
        synchronized (DeviceClient.class) {
            if (user != null && !user.equals(d.user)) {
                return 111;
            }
            if (!d.password.equals(oldPwd == null ? "" : oldPwd)) {
                return -102;
            }
            d.password = newPwd == null ? "" : newPwd;
            d.log("password changed");
            return 1;
        }
    }

    /** The device's custom command: a JSON request in, a JSON reply out. */
    public DevResponse callCustomFunc(String connParams, int cmd, byte[] data) {
        Device d = device(connParams);
        if (d == null || cmd != CUSTOM_FUNC || data == null) {
            return new DevResponse(-1, null);
        }
        JSONObject req;
        try {
            req = JSON.parseObject(new String(data));
        } catch (JSONException e) {
            return new DevResponse(-1, null);
        }
        if (req == null) {
            return new DevResponse(-1, null);
        }
        synchronized (DeviceClient.class) {
            int op = req.getIntValue("Operation");
            int type = req.getIntValue("Request_Type");
            JSONObject value = req.getJSONObject("Value");
            JSONObject reply = new JSONObject();
            reply.put("Operation", op);
            reply.put("Request_Type", type);
            reply.put("Result", 1);
            d.log("command " + op + (type == 1 ? " write" : " read"));
            switch (op) {
                case OP_HARD_INFO:
                    reply.put("Value", hardInfo(d));
                    break;
                case OP_REBOOT:
                    break;
                case OP_ABILITY:
                    reply.put("Value", setting(d, op, 0));
                    break;
                case OP_TIME:
                    if (type == 1 && value != null) {
                        writeTime(d, value);
                    }
                    reply.put("Value", readTime(d));
                    break;
                case OP_WIFI:
                    if (type == 1 && value != null) {
                        setting(d, op, 0).putAll(value);
                        bindWifiToken(value);
                    }
                    reply.put("Value", setting(d, op, 0));
                    break;
                case OP_RECORD_PLAN:
                case OP_MULTI_ALARM:
                case OP_LIGHT:
                    int ch = value != null && value.containsKey("Channel") ? value.getIntValue("Channel") : channelOf(connParams);
                    JSONObject stored = setting(d, op, ch);
                    if (type == 1 && value != null) {
                        stored.putAll(value);
                        stored.put("Channel", ch);
                    }
                    reply.put("Value", stored);
                    break;
                default:
                    reply.put("Result", 0);
            }
            return new DevResponse(0, reply.toJSONString());
        }
    }

    /** A device that learns the Wi-Fi set-up comes on line and binds the set-up token with the cloud. */
    private static void bindWifiToken(JSONObject wifi) {
        String token = TokenUtil.createToken(wifi.getString("Ssid"), wifi.getString("Password"), wifi.getString("Dev_Id"));
        CloudApiClient.getInstance().bindToken(token, apDeviceId, "pk" + apDeviceId);
    }

    private static JSONObject hardInfo(Device d) {
        JSONObject v = new JSONObject();
        v.put("Dev_Name", d.id);
        v.put("Dev_Model", d.channels > 1 ? "NVR" : "IPC");
        v.put("SYS_Version", "V" + devVersion);
        v.put("Extern_Version", "V1.0");
        v.put("Publish_Date", "2024-01-01");
        v.put("P2P_Version", "V1.0");
        v.put("Cloud_State", 1);
        v.put("Cloud_Fail", 0);
        v.put("Channel_Num", d.channels);
        v.put("Dev_Serial", d.id);
        v.put("P2p_Serial", d.id);
        return v;
    }

    private static JSONObject readTime(Device d) {
        JSONObject v = setting(d, OP_TIME, 0);
        v.put("Time_stamp", String.valueOf(System.currentTimeMillis() / 1000 + d.clockOffset));
        return v;
    }

    private static void writeTime(Device d, JSONObject value) {
        JSONObject v = setting(d, OP_TIME, 0);
        for (String key : new String[]{"Time_zone", "Time_type"}) {
            if (value.containsKey(key)) {
                v.put(key, value.get(key));
            }
        }
        String stamp = value.getString("Time_stamp");
        if (stamp != null && !stamp.isEmpty()) {
            d.clockOffset = Long.parseLong(stamp) - System.currentTimeMillis() / 1000;
        }
        if (value.containsKey("Srv_addr")) {
            JSONObject srv = v.getJSONArray("Srv_list").getJSONObject(0);
            srv.put("Srv_addr", value.getString("Srv_addr"));
            srv.put("Srv_port", value.getIntValue("Srv_port"));
        }
    }

    /** The stored setting, made with the device's defaults on first use. */
    private static JSONObject setting(Device d, int op, int ch) {
        String key = op + "/" + ch;
        JSONObject v = d.settings.get(key);
        if (v == null) {
            v = defaults(op, ch);
            d.settings.put(key, v);
        }
        return v;
    }

    private static JSONObject defaults(int op, int ch) {
        JSONObject v = new JSONObject();
        switch (op) {
            case OP_TIME:
                v.put("Time_zone", TimeZone.getDefault().getID());
                v.put("Time_type", 1);
                JSONArray srv = new JSONArray();
                srv.add(new JSONObject().fluentPut("Srv_addr", "pool.ntp.org").fluentPut("Srv_port", 123));
                v.put("Srv_list", srv);
                break;
            case OP_ABILITY:
                v.put("Enable_Milti_Alarm", 1);
                v.put("Enable_Inversion", 1);
                v.put("Picture_Ctrl", 1);
                v.put("Lamp_Light", 1);
                v.put("Light_Conf", new JSONArray().fluentAdd(0).fluentAdd(1).fluentAdd(2));
                v.put("Talk_Local", 1);
                v.put("Talk_Radio", 1);
                v.put("Talk_Front_End", 1);
                break;
            case OP_RECORD_PLAN:
                v.put("Channel", ch);
                JSONArray swtich = new JSONArray();
                swtich.add(new JSONObject().fluentPut("Stream", 0).fluentPut("Record_state", 1));
                swtich.add(new JSONObject().fluentPut("Stream", 1).fluentPut("Record_state", 0));
                v.put("Swtich", swtich);
                JSONArray weeks = new JSONArray();
                for (int w = 0; w < 7; w++) {
                    JSONArray schedule = new JSONArray();
                    for (int s = 0; s < 4; s++) {
                        schedule.add(new JSONObject().fluentPut("Start_time", 0).fluentPut("End_time", s == 0 ? 86399 : 0)
                                .fluentPut("Ena_general", s == 0 ? 1 : 0).fluentPut("Ena_inputalarm", 0)
                                .fluentPut("Ena_motion", s == 0 ? 1 : 0).fluentPut("Ena_analyalarm", -1));
                    }
                    weeks.add(new JSONObject().fluentPut("Week", w).fluentPut("Schedule", schedule));
                }
                v.put("Plan", new JSONObject().fluentPut("Week_sect", weeks));
                break;
            case OP_MULTI_ALARM:
                v.put("Channel", ch);
                v.put("Motion", new JSONObject().fluentPut("Enable", 1).fluentPut("Level", 2));
                v.put("VideoLose", new JSONObject().fluentPut("Enable", 0).fluentPut("Level", 0));
                v.put("Human", new JSONObject().fluentPut("Enable", 0).fluentPut("Level", 2));
                v.put("SmartTrack", new JSONObject().fluentPut("Enable", 0).fluentPut("Level", 0));
                v.put("VideoBlind", new JSONObject().fluentPut("Enable", 0).fluentPut("Level", 1));
                break;
            case OP_LIGHT:
                v.put("Channel", ch);
                v.put("LightType", 0);
                v.put("Duration", 30);
                break;
            default:
                break;
        }
        return v;
    }

    /** Motion detection of a channel: the motion part of the channel's alarm setting. */
    public static synchronized long getMotionDetect(String connParams, int ch, TAlarmMotionDetect out) {
        Device d = device(connParams);
        if (d == null) {
            return -1;
        }
        JSONObject motion = setting(d, OP_MULTI_ALARM, ch).getJSONObject("Motion");
        out.bIfEnable = motion.getIntValue("Enable");
        out.iLevel = motion.getIntValue("Level");
        return 0;
    }

    public static synchronized long setMotionDetect(String connParams, int ch, TAlarmMotionDetect in) {
        Device d = device(connParams);
        if (d == null) {
            return -1;
        }
        setting(d, OP_MULTI_ALARM, ch).put("Motion", new JSONObject().fluentPut("Enable", in.bIfEnable).fluentPut("Level", in.iLevel));
        d.log("motion detect " + in.bIfEnable);
        return 0;
    }

    /** A PTZ command; presets are set, cleared and gone to by number. 0 = done, -1 = no device or preset. */
    public static synchronized int ptz(String connParams, int cmd, int param) {
        Device d = device(connParams);
        if (d == null) {
            return -1;
        }
        d.lastPtz = new int[]{cmd, param};
        d.log("ptz " + cmd + " " + param);
        if (cmd == PTZ_SET_PRESET) {
            d.presets.add(param);
        } else if (cmd == PTZ_CLEAR_PRESET) {
            d.presets.remove(param);
        } else if (cmd == PTZ_GOTO_PRESET && !d.presets.contains(param)) {
            return -1;
        }
        return 0;
    }

    /** Searches the LAN; returns how many devices answered. */
    public synchronized int searchDevices(int type) {
        found.clear();
        synchronized (DeviceClient.class) {
            for (TSearchDev d : lanDevices) {
                if (!offline.contains(d.sDevId)) {
                    found.add(d);
                }
            }
        }
        return found.size();
    }

    public synchronized TSearchDev getSearchResult(int index) {
        return index >= 0 && index < found.size() ? found.get(index) : null;
    }

    public synchronized void stopSearch() {
        found.clear();
        traced = null;
    }

    /** Follows the log of the LAN device with that MAC address; false when none has it. */
    public synchronized boolean startTrace(String mac) {
        synchronized (DeviceClient.class) {
            for (TSearchDev s : lanDevices) {
                if (s.sAdapterMac_1.equalsIgnoreCase(mac) && !offline.contains(s.sDevId)) {
                    traced = devices.get(s.sDevId);
                    if (traced == null) {
                        traced = new Device(s.sDevId);
                        traced.user = s.sDevUserName;
                        traced.password = "";
                        traced.channels = s.usChNum;
                        devices.put(s.sDevId, traced);
                    }
                    traced.log("trace started");
                    return true;
                }
            }
        }
        return false;
    }

    /** The next line of the traced device's log, or null when there is none yet. */
    public synchronized String readTraceLog() {
        if (traced == null) {
            return null;
        }
        synchronized (DeviceClient.class) {
            return traced.log.poll();
        }
    }
}
