package com.bellavo.lite.Json;

/** One event of the cloud's "/oss/event/get" answer, with the label the list shows for its type. */
public class Um1012QueryFileResult {
    public String id;
    public int type;
    public String start_time;
    private String alarmType;

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }
}
