// Stand-in for the vendor player's record file entry that a record search returns.
package com.Player.Source;

import java.io.Serializable;

public class TVideoFile implements Serializable {
    public int syear;
    public int smonth;
    public int sday;
    public int shour;
    public int sminute;
    public int ssecond;
    public int eyear;
    public int emonth;
    public int eday;
    public int ehour;
    public int eminute;
    public int esecond;
    /** 0 = timed recording, 1 = alarm recording. */
    public int iCreateMode;
    public int iAlarmEvent;
    public int nChannel;
    public String sFileName;
}
