// Stand-in for the vendor player's device version record, filled by DeviceClient.queryDevVersion.
package com.Player.Source;

public class DevInfo {
    /** Firmware version number; below 535 the app treats the device as an old one. */
    public int usDevVerNo;
}
