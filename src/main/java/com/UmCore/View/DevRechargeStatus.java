package com.UmCore.View;

import java.io.Serializable;

/**
 * The recharge server's answer for 4G devices: one service record per device serial number.
 */
public class DevRechargeStatus implements Serializable {
    public boolean success;
    public DataBean[] data;

    public static class DataBean implements Serializable {
        public String sn;
        public String serverStartTime;
        public String serverEndTime;
    }
}
