package core.app.common.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One PTZ preset slot of a device: its number (1 to 6, also the preset number sent to the device)
 * and the thumbnail taken when it was set (empty when the slot is free).
 */
public class PrePointEntity extends BaseModel {
    private String devId;
    private int position;
    private boolean isDefault;
    private String imagePath;
    private transient boolean checked;
    private transient boolean editing;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The device's preset number: the slot's position. */
    public int getSerNum() {
        return position;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }
}
