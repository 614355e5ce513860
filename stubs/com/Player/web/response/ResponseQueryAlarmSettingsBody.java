// Stand-in for the body of the cloud client's alarm-settings reply.
package com.Player.web.response;

public class ResponseQueryAlarmSettingsBody {
    public DevAlarmInfo[] devs;
}
