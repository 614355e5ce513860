// Stand-in for one node the user has shared, as the cloud stand-in lists it.
package com.Player.web.response;

public class ShareDeviceBean {
    public String node_id;
    public String parent_node_id;
    public String node_name;
    public String dev_id;
    public String share_to;
}
