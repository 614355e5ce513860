/*
 * Holds one option of a multiple-choice list: display text, an int value, a string value and a
 * checked flag. It implements Parcelable so that options can be put into Intents or Bundles.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.bellavo.lite.DbModel;

import android.os.Parcel;
import android.os.Parcelable;

public class Um1012MultipleSelectBean implements Parcelable {
    private int intValue;
    private boolean isCheck;
    private String stringValue;
    private String text;

    public int getIntValue() {
        return intValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public String getText() {
        return text;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Um1012MultipleSelectBean() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest , int flags) {
        dest.writeInt(this.intValue);
        dest.writeString(this.stringValue);
        dest.writeString(this.text);
        // The flag is stored as one byte, 1 for true and 0 for false, and is read back as true for
        // any nonzero byte.
        dest.writeByte((byte) (this.isCheck ? 1 : 0));
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, string value, text, then the flag
     * byte. Reordering either side corrupts every field after the change.
     */
    public Um1012MultipleSelectBean(Parcel in) {
        this.intValue = in.readInt();
        this.stringValue = in.readString();
        this.text = in.readString();
        this.isCheck = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild single instances and arrays
     * when unparceling.
     */
    public static final Parcelable.Creator<Um1012MultipleSelectBean> CREATOR = new Parcelable.Creator<Um1012MultipleSelectBean>() {
        @Override
        public Um1012MultipleSelectBean createFromParcel(Parcel source) {
            return new Um1012MultipleSelectBean(source);
        }

        @Override
        public Um1012MultipleSelectBean[] newArray(int size) {
            return new Um1012MultipleSelectBean[size];
        }
    };
}
