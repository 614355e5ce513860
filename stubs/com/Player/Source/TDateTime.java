// Stand-in for the vendor player's date and time record (playback ranges, intent extras).
package com.Player.Source;

import java.io.Serializable;

public class TDateTime implements Serializable {
    public int iYear;
    public int iMonth;
    public int iDay;
    public int iHour;
    public int iMinute;
    public int iSecond;
}
