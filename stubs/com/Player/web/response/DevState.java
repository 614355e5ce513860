// Stand-in for the cloud client's online state of one device: state 1 = online, 0 = offline.
package com.Player.web.response;

public class DevState {
    public String dev_id;
    public int state;

    public DevState(String devId, int state) {
        this.dev_id = devId;
        this.state = state;
    }
}
