/*
 * Each entry's kind, icon resource and label are public fields set by the constructor. The
 * selected flag and position are private and change through setters, for example to mark one entry
 * as active.
 */
package com.UmCore.View;

/** One entry of the live-view menu grid: what it does, its icon and its label. */
public class Um1012MenuBean {

    public enum MenuType {Guard, Talk, OneScreen, FourScreen, NineScreen, SixteenScreen, HD, PTZ, Playback, Cloud, LightLamp, Traffic, AlarmNotify}

    public MenuType menuType;
    public int iconRes;
    public String name;
    private boolean selected;
    /**
     * Stays 0 until setPosition is called.
     */
    private int position;

    public Um1012MenuBean(MenuType menuType, int iconRes, String name) {
        this.menuType = menuType;
        this.iconRes = iconRes;
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
