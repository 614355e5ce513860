// Stand-in for the cloud client's common reply: header h, and a body b when the call returns data.
package com.Player.web.response;

import com.Player.web.websocket.Header;

public class ResponseCommon {
    public Header h;
    public Object b;

    public ResponseCommon(int code, Object body) {
        this.h = new Header(code);
        this.b = body;
    }
}
