/*
 * A NumberPicker used as a wheel, where the value is the item index and setAdapter copies the
 * adapter's strings in as displayed values for indexes 0 to count-1. NumberPicker's setValue does
 * not fire its own change listener, so setCurrentItem notifies the wheel listeners itself. Scroll
 * changes arrive through the listener set in the constructor.
 */
package com.bellavo.lite.Widget.TimeWheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import app.wheel.OnWheelChangedListener;
import app.wheel.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the items of a WheelAdapter. Its listeners hear every change of the current item,
 * from a scroll or from setCurrentItem.
 */
public class Um1012WheelView extends NumberPicker {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private WheelAdapter adapter;

    public Um1012WheelView(Context context) {
        this(context, null);
    }

    public Um1012WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocks focus on the picker's inner text field, so tapping the wheel does not open an
        // editor.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> notifyChangingListeners(oldVal, newVal));
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = adapter.getItemCount();
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = adapter.getItem(i);
        }
        // Keeps the current index inside the new range. For example, value 5 with a three-item
        // adapter becomes 2.
        int current = Math.min(getValue(), count - 1);
        // Displayed values are cleared first so the old array is never indexed with the new range
        // while min and max change.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(count - 1);
        setDisplayedValues(items);
        setValue(current);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        int old = getValue();
        // setValue may clamp or wrap the index, so the change is judged by reading getValue back
        // instead of trusting index.
        setValue(index);
        if (old != getValue()) {
            notifyChangingListeners(old, getValue());
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
