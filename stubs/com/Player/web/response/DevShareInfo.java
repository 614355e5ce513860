// Stand-in for one share of a device, as the cloud stand-in lists it.
package com.Player.web.response;

public class DevShareInfo {
    public String node_id;
    public String to_userid;
    public String to_username;
}
