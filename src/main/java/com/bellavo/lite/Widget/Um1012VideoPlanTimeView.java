/*
 * setSchedule stores the list by reference, or an empty one for null, and requests a redraw.
 * onDraw maps each section's start and end seconds linearly onto x positions across the full
 * width. getSchedule returns that same list, so edits made through it appear only on the next
 * redraw.
 */
package com.bellavo.lite.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bellavo.lite.Json.Um1012VideoPlanInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of a record plan: a grey 24-hour bar with each scheduled section (seconds of the day)
 * drawn over it in green.
 */
public class Um1012VideoPlanTimeView extends View {
    private static final int DAY_SECONDS = 24 * 3600;
    private final Paint paint = new Paint();
    private List<Um1012VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean> schedule = new ArrayList<>();

    public Um1012VideoPlanTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Um1012VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<Um1012VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean> schedule) {
        // Null becomes an empty list so that onDraw can always iterate.
        this.schedule = schedule == null ? new ArrayList<>() : schedule;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(Color.rgb(0x2e, 0xa0, 0x43));
        for (Um1012VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean bean : schedule) {
            // Sections whose end is not after their start are skipped, for example start 82800
            // with end 3600.
            if (bean.getEnd_time() > bean.getStart_time()) {
                // Example: width 480 with a section from 21600 to 43200 fills x from 120 to 240.
                // The float cast keeps width times the seconds out of int arithmetic.
                canvas.drawRect((float) width * bean.getStart_time() / DAY_SECONDS, 0,
                        (float) width * bean.getEnd_time() / DAY_SECONDS, height, paint);
            }
        }
    }
}
