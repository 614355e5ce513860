package com.bellavo.lite.Json;

import com.bellavo.lite.Json.base.Um1012BaseReqCommand;

/**
 * The Wi-Fi a device in hotspot mode joins: network, password and the set-up code the bind token
 * is made with.
 */
public class DevSetWifiReq extends Um1012BaseReqCommand<DevSetWifiReq.ValueBean> {
    public static final int OPERATION = 20;

    public DevSetWifiReq() {
        setOperation(OPERATION);
        setRequest_Type(1);
    }

    public static class ValueBean {
        private String Ssid;
        private String Password;
        private String Dev_Id;

        public ValueBean(String ssid, String password, String devId) {
            Ssid = ssid;
            Password = password;
            Dev_Id = devId;
        }

        public String getSsid() {
            return Ssid;
        }

        public String getPassword() {
            return Password;
        }

        public String getDev_Id() {
            return Dev_Id;
        }
    }
}
