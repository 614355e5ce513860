// Stand-in for the vendor player's device-side date and time (record search bounds).
package com.Player.Source;

public class Date_Time {
    public short year;
    public short month;
    public byte day;
    public byte hour;
    public byte minute;
    public byte second;
}
