// Stand-in for the vendor's LAN search result of one device.
package com.Player.Source;

public class TSearchDev {
    public int dwVendorId;
    public String sDevName = "";
    public String sDevId = "";
    public String sDevUserName = "";
    public int bIfSetPwd;
    public int bIfEnableDhcp;
    public String sAdapterName_1 = "";
    public String sAdapterMac_1 = "";
    public String sIpaddr_1 = "";
    public String sIpaddr_2 = "";
    public String sNetmask_1 = "";
    public String sGateway_1 = "";
    public String sCloudServerAddr = "";
    public String sCustomFlag = "";
    public String sDevModel = "";
    public int usChNum;
    public int iDevPort;
}
