// Stand-in for the vendor's connection record of a node, read from its connection parameters.
package com.Player.Source;

import org.json.JSONException;
import org.json.JSONObject;

public class TDevNodeInfor {
    public String pDevId = "";
    public String pAddress = "";
    public int devport;
    public String pDevUser = "";
    public int streamtype;

    /** Reads the JSON connection parameters (DevItemInfo.toConnectParams); other text is taken as a device id. */
    public static TDevNodeInfor changeToTDevNodeInfor(String connParams, int iConnMode) {
        TDevNodeInfor info = new TDevNodeInfor();
        if (connParams == null) {
            return info;
        }
        try {
            JSONObject o = new JSONObject(connParams);
            info.pDevId = o.optString("umid");
            info.pAddress = o.optString("ip");
            info.devport = o.optInt("port");
            info.pDevUser = o.optString("user");
            info.streamtype = o.optInt("stream");
        } catch (JSONException e) {
            info.pDevId = connParams;
        }
        return info;
    }
}
