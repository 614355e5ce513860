/*
 * Alarm push payload, filled from JSON by field name: aps holds the text to display, and the other
 * fields name the device, channel, camera, time and images.
 */
package com.bellavo.lite.PushMessage;

import java.io.Serializable;

public class Um1012AlarmMessage implements Serializable{

    private static final long serialVersionUID = 7911065643097681072L;
    public Um1012AlarmMessageBody aps;
    public String DevUmid ;
    public int DevChNo ;
    public String AlarmTime ;
    public String AlarmSmallImg ;
    public String AlarmBigImg;
    public String CameraId ;
    public String CameraName ;
    public String AlarmId ;

}
