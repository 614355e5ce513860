/*
 * Adds nothing to SwipeRefreshLayout. Only the attribute constructor exists, so it is created by
 * inflation from XML.
 */
package com.bellavo.lite.Widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The app's pull-to-refresh container.
 */
public class Um1012SimpleSwipeRefreshLayout extends SwipeRefreshLayout {

    public Um1012SimpleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
