/*
 * ViewPager whose swipe paging can be switched off with setScrollable. While it is off, the pager
 * neither intercepts nor handles touches, so they stay with its children and parents.
 */
package com.caltezo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollableViewPager extends ViewPager {

    private boolean scrollable = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable)
    {
        this.scrollable = scrollable;
    }

    /**
     * Handles touch events only while scrollable is true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // The short-circuit skips the super call entirely, so the pager never starts a drag.
        return scrollable && super.onTouchEvent(ev);

    }

    /**
     * Intercepts touch events only while scrollable is true.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return scrollable && super.onInterceptTouchEvent(ev);
    }
}
