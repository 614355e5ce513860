package com.bellavo.lite.Json;

import java.io.Serializable;

/**
 * A device's name, model, versions, channel count, serial numbers and cloud state (Operation 7).
 */
public class Um1012DevHardInfo implements Serializable {
    public String Dev_Name;
    public String Dev_Model;
    public String SYS_Version;
    public String Extern_Version;
    public String Publish_Date;
    public String P2P_Version;
    public int Cloud_State;
    public int Cloud_Fail;
    public int Channel_Num;
    public String Dev_Serial;
    public String P2p_Serial;
}
