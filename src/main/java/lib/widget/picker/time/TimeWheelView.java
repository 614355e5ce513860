/*
 * Builds five numeric wheels side by side, each taking an equal share of the width, and starts
 * them at the current time. Wheel positions are offsets: year position 0 is START_YEAR, month and
 * day positions are one less than their values, and hour and minute positions equal their values.
 * When the year, month, hour or minute wheel changes, the day wheel is rebuilt for the selected
 * month. Then the positions are converted back and the whole time is passed to the callback.
 */
package lib.widget.picker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bellavo.lite.Widget.TimeWheel.Um1012WheelView;

import java.util.Calendar;

import app.wheel.NumericWheelAdapter;
import app.wheel.OnWheelChangedListener;

/**
 * Five wheels (year, month, day, hour, minute). Every change of a wheel reports the whole time to
 * the callback; months and days count from 1.
 */
public class TimeWheelView extends LinearLayout {
    private static final int START_YEAR = 2000;
    private static final int END_YEAR = 2099;

    public interface TimeCallBack {
        void onTimeSelected(int year, int month, int date, int hour, int minute);
    }

    private TimeCallBack mCallBack;
    private final Um1012WheelView year, month, day, hour, minute;

    public TimeWheelView(Context context) {
        this(context, null);
    }

    public TimeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        year = addWheel(context, START_YEAR, END_YEAR, null);
        month = addWheel(context, 1, 12, "%02d");
        day = addWheel(context, 1, 31, "%02d");
        hour = addWheel(context, 0, 23, "%02d");
        minute = addWheel(context, 0, 59, "%02d");
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, so one is added to match the 1-based month argument.
        setTime(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        OnWheelChangedListener listener = (wheel, oldValue, newValue) -> {
            // A change on the day wheel cannot change the month's length, so the rebuild is
            // skipped then.
            if (wheel != day) {
                updateDays();
            }
            if (mCallBack != null) {
                mCallBack.onTimeSelected(year.getCurrentItem() + START_YEAR, month.getCurrentItem() + 1,
                        day.getCurrentItem() + 1, hour.getCurrentItem(), minute.getCurrentItem());
            }
        };
        // Listeners are attached only after setTime, so the starting values are not reported.
        for (Um1012WheelView wheel : new Um1012WheelView[]{year, month, day, hour, minute}) {
            wheel.addChangingListener(listener);
        }
    }

    private Um1012WheelView addWheel(Context context, int min, int max, String format) {
        Um1012WheelView wheel = new Um1012WheelView(context);
        wheel.setAdapter(new NumericWheelAdapter(min, max, format));
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows the given time without reporting it. */
    private void setTime(int y, int m, int d, int h, int min) {
        year.setValue(y - START_YEAR);
        month.setValue(m - 1);
        // Rebuilt between month and day so that the day wheel already has the chosen month's
        // length when its value is set.
        updateDays();
        day.setValue(d - 1);
        hour.setValue(h);
        minute.setValue(min);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // month.getCurrentItem() is already 0-based like Calendar's months. The day is set to 1 so
        // that a current day past the target month's end cannot roll the date into the next month;
        // for February 2024 this gives 29 days.
        calendar.set(year.getCurrentItem() + START_YEAR, month.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Replaces the adapter only when the length differs, leaving the wheel untouched when
        // moving between two 31-day months.
        if (day.getAdapter().getItemCount() != days) {
            day.setAdapter(new NumericWheelAdapter(1, days, "%02d"));
        }
    }

    public void setmCallBack(TimeCallBack callBack) {
        this.mCallBack = callBack;
    }
}
