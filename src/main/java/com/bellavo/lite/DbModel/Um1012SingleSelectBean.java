/*
 * Holds one option of a single-choice list: display text plus an int value and a string value. It
 * implements Parcelable so that it can travel in Intents or Bundles, with writing and reading kept
 * in the same field order.
 */
package com.bellavo.lite.DbModel;

import android.os.Parcel;
import android.os.Parcelable;

public class Um1012SingleSelectBean implements Parcelable {
    private int intValue;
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

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Um1012SingleSelectBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest , int flags) {
        // Writes the int, then the string value, then the text; the Parcel constructor must read
        // them back in this same order.
        dest.writeInt(this.intValue);
        dest.writeString(this.stringValue);
        dest.writeString(this.text);
    }

    /**
     * Mirrors writeToParcel field by field; a string written as null is read back as null.
     */
    public Um1012SingleSelectBean(Parcel in) {
        this.intValue = in.readInt();
        this.stringValue = in.readString();
        this.text = in.readString();
    }

    /**
     * The static CREATOR is required by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Um1012SingleSelectBean> CREATOR = new Parcelable.Creator<Um1012SingleSelectBean>() {
        @Override
        public Um1012SingleSelectBean createFromParcel(Parcel source) {
            return new Um1012SingleSelectBean(source);
        }

        @Override
        public Um1012SingleSelectBean[] newArray(int size) {
            return new Um1012SingleSelectBean[size];
        }
    };
}
