/*
 * Carries one alarm entry for a list: name, image URL, connection parameters, alarm type, device
 * ids and the underlying AlarmInfo. It also holds UI flags for selection and for first and last
 * position. It is a plain Serializable holder with getters and setters and no logic of its own.
 */
package com.bellavo.lite.DbModel;

import com.Player.web.response.AlarmInfo;

import java.io.Serializable;

public class Um1012AlarmBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 633550967968406202L;
    /**
     * first and last are only stored here; whoever builds the list must set them, since nothing
     * ties them to an item's actual position.
     */
    private boolean first;
    private boolean last;
    private String name;
    /** 是否选中 */
    private boolean select;
    private String imgUrl;
    private String connParms;  //连接参数
    /** 报警类型 */
    private String alarmType;
    /**
     * 设备 ID
     */
    private String devIds ;
    /** 报警信息 */
    private AlarmInfo alarmInfo;

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getConnParms() {
        return connParms;
    }

    public void setConnParms(String connParms) {
        this.connParms = connParms;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getDevIds() {
        return devIds;
    }

    public void setDevIds(String devIds) {
        this.devIds = devIds;
    }

    public AlarmInfo getAlarmInfo() {
        return alarmInfo;
    }

    public void setAlarmInfo(AlarmInfo alarmInfo) {
        this.alarmInfo = alarmInfo;
    }
}
