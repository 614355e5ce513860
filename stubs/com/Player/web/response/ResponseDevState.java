// Stand-in for the cloud client's device-state reply.
package com.Player.web.response;

import com.Player.web.websocket.Header;

import java.util.List;

public class ResponseDevState {
    public Header h;
    public Body b;

    public static class Body {
        public List<DevState> devs;
    }
}
