// Stand-in for the cloud client's reply header (no network): e is the status code, 200 = OK.
package com.Player.web.websocket;

public class Header {
    public int e;

    public Header() {
    }

    public Header(int e) {
        this.e = e;
    }
}
