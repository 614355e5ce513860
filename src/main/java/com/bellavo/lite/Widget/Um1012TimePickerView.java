package com.bellavo.lite.Widget;

import android.content.Context;
import android.util.AttributeSet;

import lib.widget.picker.time.TimeWheelView;

/**
 * The date and time picker of the device time screen.
 */
public class Um1012TimePickerView extends TimeWheelView {

    public Um1012TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
