// Stand-in for the cloud's alarm push setting of one device: alarm_state 1 = push on, 0 = off.
package com.Player.web.response;

public class DevAlarmInfo {
    public String dev_id;
    public int alarm_state;
    public String client_id;
}
