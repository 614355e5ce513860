/*
 * Carries a device's time setting as read back from it. The value holds the zone, the current time
 * as text, the keep-time mode and a list of NTP servers, each with an address and port. The write
 * request names a single server, while this reply holds a list.
 */
package com.bellavo.lite.Json;

import com.bellavo.lite.Json.base.Um1012BaseRepCommand;

import java.util.List;

/**
 * A device's time setting (Operation 12): zone, time in seconds, how the time is kept (1 = by
 * hand, 2 = NTP) and its NTP servers.
 */
public class Um1012DevTimeRep extends Um1012BaseRepCommand {
    /**
     * Null until set or filled from a reply.
     */
    private ValueBean Value;

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public static class ValueBean {
        private String Time_zone;
        /**
         * Seconds kept as text, not a number; parse it before doing arithmetic with it.
         */
        private String Time_stamp;
        private int Time_type;
        /**
         * Null until set, so check it before taking the first server.
         */
        private List<SrvListBean> Srv_list;

        public String getTime_zone() {
            return Time_zone;
        }

        public void setTime_zone(String Time_zone) {
            this.Time_zone = Time_zone;
        }

        public String getTime_stamp() {
            return Time_stamp;
        }

        public void setTime_stamp(String Time_stamp) {
            this.Time_stamp = Time_stamp;
        }

        public int getTime_type() {
            return Time_type;
        }

        public void setTime_type(int Time_type) {
            this.Time_type = Time_type;
        }

        public List<SrvListBean> getSrv_list() {
            return Srv_list;
        }

        public void setSrv_list(List<SrvListBean> Srv_list) {
            this.Srv_list = Srv_list;
        }

        public static class SrvListBean {
            private String Srv_addr;
            private int Srv_port;

            public String getSrv_addr() {
                return Srv_addr;
            }

            public void setSrv_addr(String Srv_addr) {
                this.Srv_addr = Srv_addr;
            }

            public int getSrv_port() {
                return Srv_port;
            }

            public void setSrv_port(int Srv_port) {
                this.Srv_port = Srv_port;
            }
        }
    }
}
