/*
 * Offers four numeric wheels for the start and end hour and minute. The menu button converts each
 * pair to seconds since midnight. It returns both values along with the row position the caller
 * passed in.
 */
package com.bellavo.lite.Ui.dvr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;
import com.bellavo.lite.Widget.TimeWheel.Um1012WheelView;

import app.wheel.NumericWheelAdapter;

/**
 * Picks the start and end of one schedule row; returns them in seconds of the day ("startTime",
 * "endTime", at most 24:00) with the row's "position".
 */
public class AcUm1012SelectPlanTimeActivity extends AcUm1012WithBackActivity {
    private Um1012WheelView startHour, startMinute, endHour, endMinute;

    public static void launch(Activity activity, int requestCode, int position) {
        activity.startActivityForResult(new Intent(activity, AcUm1012SelectPlanTimeActivity.class)
                .putExtra("position", position), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_select_plan_time;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Hour wheels run from 0 to 24 so a row can end at 24:00; minute wheels run from 0 to 59.
        startHour = wheel(R.id.id__wheel_start_hour, 24);
        startMinute = wheel(R.id.id__wheel_start_minute, 59);
        endHour = wheel(R.id.id__wheel_end_hour, 24);
        endMinute = wheel(R.id.id__wheel_end_minute, 59);
        // The end wheel opens on hour 24, the end of the day.
        endHour.setCurrentItem(24);
        findViewById(R.id.id__menu_btn1).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra("startTime", seconds(startHour, startMinute))
                    .putExtra("endTime", seconds(endHour, endMinute))
                    .putExtra("position", getIntent().getIntExtra("position", 0)));
            finish();
        });
    }

    private Um1012WheelView wheel(int id, int max) {
        Um1012WheelView wheel = findViewById(id);
        wheel.setAdapter(new NumericWheelAdapter(0, max, "%02d"));
        return wheel;
    }

    private static int seconds(Um1012WheelView hour, Um1012WheelView minute) {
        // The sum is capped at 86400 so that hour 24 plus any minutes cannot pass the end of the
        // day: 24:30 gives 88200, which becomes 86400, while 23:59 stays 86340.
        return Math.min(hour.getCurrentItem() * 3600 + minute.getCurrentItem() * 60, 24 * 3600);
    }
}
