// Stand-in for the vendor player's motion-detect setting of one channel.
package com.Player.Source;

public class TAlarmMotionDetect {
    public int bIfEnable;
    public int iLevel;
}
