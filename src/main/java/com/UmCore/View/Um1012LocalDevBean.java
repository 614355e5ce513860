/*
 * Holds one LAN search hit in public fields. Getters cover the id, model, first IP address, port
 * and channel count. The MAC address has no getter and is read from its field directly.
 */
package com.UmCore.View;

/**
 * A device found by the LAN search.
 */
public class Um1012LocalDevBean {
    public String sDevId;
    public String sDevModel;
    public String sIpaddr_1;
    public int iDevPort;
    public int usChNum;
    public String sAdapterMac_1;

    public String getsDevId() {
        return sDevId;
    }

    public String getsDevModel() {
        return sDevModel;
    }

    public String getsIpaddr_1() {
        return sIpaddr_1;
    }

    public int getiDevPort() {
        return iDevPort;
    }

    public int getUsChNum() {
        return usChNum;
    }
}
