// Stand-in for the cloud client's alarm-settings reply.
package com.Player.web.response;

import com.Player.web.websocket.Header;

public class ResponseQueryAlarmSettings {
    public Header h;
    public ResponseQueryAlarmSettingsBody b;
}
