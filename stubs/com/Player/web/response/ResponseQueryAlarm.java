// Stand-in for the cloud client's alarm-list reply.
package com.Player.web.response;

import com.Player.web.websocket.Header;

import java.util.List;

public class ResponseQueryAlarm {
    public Header h;
    public Body b;

    public static class Body {
        public List<AlarmInfo> alarms;
    }
}
