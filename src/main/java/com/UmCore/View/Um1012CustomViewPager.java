/*
 * Lets a screen lock paging. When canScroll is false, both touch hooks return false, so the pager
 * neither intercepts nor handles swipes and its child views still get the touches. setCurrentItem
 * keeps working either way.
 */
package com.UmCore.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off; the pages then change only through setCurrentItem.
 */
public class Um1012CustomViewPager extends ViewPager {

    /**
     * Starts as true, so the pager swipes normally until it is locked.
     */
    private boolean canScroll = true;

    public Um1012CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
