package com.bellavo.lite.Json;

import com.bellavo.lite.Json.base.Um1012BaseReqCommand;

/**
 * A write of the device time (Operation 12, Request_Type 1): zone, time in seconds, how the time
 * is kept (1 = by hand, 2 = NTP) and the NTP server.
 */
public class Um1012DevTimeModify extends Um1012BaseReqCommand<Um1012DevTimeModify.ValueBean> {

    public static class ValueBean {
        private String Time_zone;
        private String Time_stamp;
        private int Time_type;
        private String Srv_addr;
        private int Srv_port;

        public void setTime_zone(String Time_zone) {
            this.Time_zone = Time_zone;
        }

        public void setTime_stamp(String Time_stamp) {
            this.Time_stamp = Time_stamp;
        }

        public void setTime_type(int Time_type) {
            this.Time_type = Time_type;
        }

        public void setSrv_addr(String Srv_addr) {
            this.Srv_addr = Srv_addr;
        }

        public void setSrv_port(int Srv_port) {
            this.Srv_port = Srv_port;
        }
    }
}
