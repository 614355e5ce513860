// Stand-in for the cloud client's server-info reply.
package com.Player.web.response;

import com.Player.web.websocket.Header;

public class ResponseServer {
    public Header h;
    public Body b;

    public static class Body {
        public String pay_ip;
        public int pay_port;
        public String web_ip;
        public int web_port;
    }
}
