// Stand-in for one device node in the cloud stand-in's device list (own or shared with the user).
package com.Player.web.response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class DevItemInfo implements Serializable {
    public int node_id;
    public int parent_node_id;
    public String node_name;
    /** Device id (umid); empty for a device added by IP. */
    public String dev_id;
    /** 5 = DVR/NVR with channels, otherwise a camera. */
    public int dev_type;
    public int node_type;
    /** 1 = added by id (umid), 0 = added by IP. */
    public int id_type;
    public int vendor_id;
    public String ip;
    public int port;
    public String dev_user;
    public String dev_pwd;
    public int dev_ch_num;
    public int dev_ch_no;
    public int dev_stream_no;
    public int conn_mode;
    /** 1 = online, 0 = offline. */
    public int state;
    /** Owner's account name; differs from the listing user when the node is shared with them. */
    public String owner;

    public String getConnParams() {
        return toConnectParams(vendor_id, dev_id, ip, port, dev_user, dev_pwd, dev_ch_num, dev_ch_no, dev_stream_no);
    }

    /** Connection parameters as one JSON text, read back with new JSONObject(params). */
    public static String toConnectParams(int vendorId, String umid, String ip, int port, String user, String pwd,
                                         int chNum, int chNo, int streamNo) {
        JSONObject o = new JSONObject();
        try {
            o.put("vendor", vendorId);
            o.put("umid", umid == null ? "" : umid);
            o.put("ip", ip == null ? "" : ip);
            o.put("port", port);
            o.put("user", user == null ? "" : user);
            o.put("pwd", pwd == null ? "" : pwd);
            o.put("ch_num", chNum);
            o.put("ch_no", chNo);
            o.put("stream", streamNo);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }
}
