// Stand-in for the vendor's alarm push setting of one device, built from the cloud's reply.
package com.Player.Source;

import com.Player.web.response.DevAlarmInfo;

public class TAlarmSetInfor {
    public String sDevId;
    /** 1 = alarm push on. */
    public int bIfSetAlarm;
    public String sClientId;

    public static TAlarmSetInfor toTAlarmSetInfor(DevAlarmInfo info) {
        TAlarmSetInfor t = new TAlarmSetInfor();
        t.sDevId = info.dev_id;
        t.bIfSetAlarm = info.alarm_state;
        t.sClientId = info.client_id;
        return t;
    }
}
