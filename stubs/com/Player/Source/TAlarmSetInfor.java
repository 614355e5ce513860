// Stand-in for the vendor's alarm push setting of one device, built from the cloud's reply.
package com.Player.Source;

import com.Player.web.response.DevAlarmInfo;

public class TAlarmSetInfor {
    /** 1 = alarm push on. */
    public int bIfSetAlarm;

    public static TAlarmSetInfor toTAlarmSetInfor(DevAlarmInfo info) {
        TAlarmSetInfor t = new TAlarmSetInfor();
        t.bIfSetAlarm = info.alarm_state;
        return t;
    }
}
