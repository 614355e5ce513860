/*
 * A serializable alarm entry with plain getters and setters, so it can be carried in an Intent or
 * Bundle extra.
 */
package com.UmCore.View;

import java.io.Serializable;

/**
 * One entry of the app-wide alarm list: a cloud alarm and whether the user has not read it yet.
 */
public class Um1012MessageInfo implements Serializable {
    private String alarmId;
    private String devId;
    private String devName;
    private int alarmEvent;
    private String alarmTime;
    /**
     * Starts as true, so every new entry counts as unread until setNew(false) is called.
     */
    private boolean isNew = true;

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getAlarmEvent() {
        return alarmEvent;
    }

    public void setAlarmEvent(int alarmEvent) {
        this.alarmEvent = alarmEvent;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
