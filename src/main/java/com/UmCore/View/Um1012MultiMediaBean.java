/*
 * One bean serves both row kinds of the album list. getItemType picks the row layout; file rows
 * use the path, selection, thumbnail and duration fields, and header rows use dateTitle. Several
 * getters read the same field, so setting one value changes what both names return.
 */
package com.UmCore.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the album grid: a photo or recording file (type 1) or a day header (type 2).
 */
public class Um1012MultiMediaBean implements MultiItemEntity {

    private int itemType;
    private String path;
    private String dateTitle;
    private boolean editMode;
    private boolean selected;
    private String thumbnail;
    private long duration;
    private String sortDate;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns the same value as getPath.
     */
    public String getFilePath() {
        return path;
    }

    public String getDateTitle() {
        return dateTitle;
    }

    public void setDateTitle(String dateTitle) {
        this.dateTitle = dateTitle;
    }

    /**
     * Returns the same value as getDateTitle.
     */
    public String getDate() {
        return dateTitle;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Returns the edit-mode flag set by setEditMode.
     */
    public boolean isShowCheckBox() {
        return editMode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the same flag as isSelected.
     */
    public boolean isChecked() {
        return selected;
    }

    /** Recordings are told from photos by the file's extension. */
    public boolean isVideo() {
        // Case is ignored: "clip.MP4" counts as a recording and "pic.jpg" does not. A null path
        // gives false.
        return path != null && path.toLowerCase().endsWith(".mp4");
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getSortDate() {
        return sortDate;
    }

    public void setSortDate(String sortDate) {
        this.sortDate = sortDate;
    }
}
