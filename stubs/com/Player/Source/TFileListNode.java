// Stand-in for the vendor's device tree node record (ids, type, vendor, online state).
package com.Player.Source;

import java.io.Serializable;

public class TFileListNode implements Serializable {
    public String dwNodeId = "";
    public String dwParentNodeId = "";
    public String sNodeName = "";
    public String sDevId = "";
    /** 1 = device node, 2 = channel node. */
    public int iNodeType;
    /** 1 = added by id (umid), 0 = added by IP. */
    public int id_type;
    public int usVendorId;
    public int iConnMode;
    /** 1 = online. */
    public int ucDevState;
}
