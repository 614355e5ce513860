/*
 * A ListView that detects a downward drag starting at the top and turns it into a refresh request.
 * ACTION_DOWN records Y only while the first visible row is the header. ACTION_UP measures the
 * drag, and past the threshold it sets refreshing, changes the header text and calls the listener.
 * The owner must call onRefreshComplete before another pull can trigger.
 */
package com.bellavo.lite.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.meyetech.umeye.android.R;

/**
 * A list with a header row (so item positions start at 1) that asks its listener to refresh when
 * the user pulls down from the top of the list.
 */
public class Um1012PullListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView header;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private float downY = -1;

    public Um1012PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        header.setPadding(pad, pad, pad, pad);
        header.setText(R.string.pull_s_to_refresh);
        // Not selectable and with no data, so the header never reports a click as an item.
        addHeaderView(header, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setText(R.string.pull_s_to_refresh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // -1 marks a gesture that did not begin at the top, so its ACTION_UP counts as no
                // pull.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                float pulled = downY < 0 ? 0 : ev.getY() - downY;
                downY = -1;
                // Example: with density 2 and a header 96 px tall, the drag must exceed 96 + 80 =
                // 176 px.
                if (!refreshing && pulled > header.getHeight() + 40 * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    header.setText(R.string.refreshing_);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                break;
        }
        // Every event still reaches ListView, so scrolling and item clicks work during a pull.
        return super.onTouchEvent(ev);
    }
}
