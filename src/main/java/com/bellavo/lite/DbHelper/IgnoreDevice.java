/*
 * A DBFlow model row that pairs a node id with an ignore flag; it extends BaseModel for
 * persistence and is Serializable.
 */
package com.bellavo.lite.DbHelper;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class IgnoreDevice extends BaseModel implements Serializable {

    public String dwNodeId;
    /**
     * Defaults to false, so rows built with the no-argument constructor are not ignored until set.
     */
    public boolean isIgnore = false;

    public IgnoreDevice() { }

    public String getDwNodeId() {
        return dwNodeId;
    }

    public boolean isIgnore() {
        return isIgnore;
    }

    public void setDwNodeId(String dwNodeId) {
        this.dwNodeId = dwNodeId;
    }

    public void setIgnore(boolean ignore) {
        isIgnore = ignore;
    }

    public IgnoreDevice(String dwNodeId , boolean isIgnore) {
        this.dwNodeId = dwNodeId;
        this.isIgnore = isIgnore;
    }
}
