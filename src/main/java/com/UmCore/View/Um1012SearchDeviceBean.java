/*
 * Holds one device found by a LAN search: vendor, name and id, login user, network adapter and
 * addressing, channel count, port and model, filled once through the constructor.
 */
package com.UmCore.View;

import java.io.Serializable;

/**
 * A device found by a LAN search, as the Wi-Fi set-up keeps it.
 */
public class Um1012SearchDeviceBean implements Serializable {
    public int dwVendorId;
    public String sDevName;
    public String sDevId;
    public String sDevUserName;
    public int bIfSetPwd;
    public int bIfEnableDhcp;
    public String sAdapterName;
    public String sAdapterMac;
    public String sIpaddr;
    public String sNetmask;
    public String sGateway;
    public int usChNum;
    public int iDevPort;
    public String sDevModel;

    /**
     * Fields go in declaration order; sIpaddr, sNetmask and sGateway are all strings, so a caller
     * that mixes up their order gets no compile error.
     */
    public Um1012SearchDeviceBean(int dwVendorId, String sDevName, String sDevId, String sDevUserName, int bIfSetPwd,
                                  int bIfEnableDhcp, String sAdapterName, String sAdapterMac, String sIpaddr,
                                  String sNetmask, String sGateway, int usChNum, int iDevPort, String sDevModel) {
        this.dwVendorId = dwVendorId;
        this.sDevName = sDevName;
        this.sDevId = sDevId;
        this.sDevUserName = sDevUserName;
        this.bIfSetPwd = bIfSetPwd;
        this.bIfEnableDhcp = bIfEnableDhcp;
        this.sAdapterName = sAdapterName;
        this.sAdapterMac = sAdapterMac;
        this.sIpaddr = sIpaddr;
        this.sNetmask = sNetmask;
        this.sGateway = sGateway;
        this.usChNum = usChNum;
        this.iDevPort = iDevPort;
        this.sDevModel = sDevModel;
    }
}
