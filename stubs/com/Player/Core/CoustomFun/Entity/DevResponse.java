// Stand-in for the vendor's reply to a device custom command: ret -1 = no answer, else the JSON reply.
package com.Player.Core.CoustomFun.Entity;

public class DevResponse {
    public int ret;
    public String responseJson;

    public DevResponse(int ret, String responseJson) {
        this.ret = ret;
        this.responseJson = responseJson;
    }
}
