// Stand-in for the cloud client's generic reply: code and JSON data (its toString() is the JSON text).
package com.Player.web.response;

public class ResponseNewBaseDictionary {
    public int code;
    public String msg;
    public Object data;

    public ResponseNewBaseDictionary(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
