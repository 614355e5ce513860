// Stand-in for the cloud client's device-list reply.
package com.Player.web.response;

import com.Player.web.websocket.Header;

import java.util.List;

public class ResponseDevList {
    public Header h;
    public Body b;

    public static class Body {
        public List<DevItemInfo> nodes;
    }
}
