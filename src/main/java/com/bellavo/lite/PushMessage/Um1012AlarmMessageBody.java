/*
 * Display part of an alarm payload: the alert text plus sound and badge fields.
 */
package com.bellavo.lite.PushMessage;

import java.io.Serializable;

public class Um1012AlarmMessageBody implements Serializable{
    private static final long serialVersionUID = 7911065643097681072L;
    public Um1012AlarmMessageBodyAlert alert;
    public String sound;
    public int badge;
}
