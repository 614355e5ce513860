package com.UmCore.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.Player.Source.TVideoFile;

import java.util.List;

/**
 * A day's time bar (00:00 to 24:00): the recordings found are drawn as blocks, the playing time as
 * a line; a tap picks the time to play from.
 */
public class Um1012SeekTimeBar extends View {
    public static final int DAY_SECONDS = 24 * 3600;

    public interface OnTimeSelectListener {
        void onTimeSelected(int seconds);
    }

    private final Paint paint = new Paint();
    private List<TVideoFile> files;
    private int value = -1;
    private OnTimeSelectListener listener;

    public Um1012SeekTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The recordings to show; null clears the bar. */
    public void setTimeArea(List<TVideoFile> files) {
        this.files = files;
        if (files == null) {
            value = -1;
        }
        invalidate();
    }

    /** The playing time, in seconds of the day. */
    public void setValue(int seconds) {
        value = seconds;
        invalidate();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public static int startOf(TVideoFile file) {
        return file.shour * 3600 + file.sminute * 60 + file.ssecond;
    }

    /** End of a file in seconds of its start day (past 24:00 if it runs over midnight). */
    public static int endOf(TVideoFile file) {
        return (file.eday - file.sday) * DAY_SECONDS + file.ehour * 3600 + file.eminute * 60 + file.esecond;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, w, h, paint);
        if (files != null) {
            paint.setColor(Color.rgb(0x3C, 0x9B, 0xE8));
            for (TVideoFile file : files) {
                canvas.drawRect((float) w * startOf(file) / DAY_SECONDS, 0,
                        (float) w * Math.min(endOf(file), DAY_SECONDS) / DAY_SECONDS, h, paint);
            }
        }
        if (value >= 0) {
            paint.setColor(Color.RED);
            float x = (float) w * value / DAY_SECONDS;
            canvas.drawRect(x - 1, 0, x + 1, h, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && listener != null) {
            int seconds = (int) ((long) DAY_SECONDS * (long) Math.max(0, event.getX()) / getWidth());
            listener.onTimeSelected(Math.min(seconds, DAY_SECONDS - 1));
        }
        return true;
    }
}
