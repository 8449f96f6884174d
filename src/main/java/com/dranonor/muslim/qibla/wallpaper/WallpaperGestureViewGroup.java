/*
 * Lets the user drag each child view around inside this container while keeping it within the
 * container's measured area. onMeasure sizes the children and records the container's rectangle in
 * bounds. The touch listener attached to each child moves it by the finger's delta and clamps it
 * to bounds. onLayout centers a child the first time, then places it around the last stored
 * center, so later layout passes keep the dragged position instead of resetting it.
 */
package com.dranonor.muslim.qibla.wallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.AppLogger;

public class WallpaperGestureViewGroup extends ViewGroup {
    /**
     * Center of the most recently moved or laid-out child, in this container's coordinates. These
     * are single fields shared by all children, and onLayout reads them back to restore the
     * position.
     */
    int centerX;
    int centerY;
    /**
     * Set to (0, 0, measured width, measured height) in onMeasure; the drag and layout clamps read
     * its right and bottom edges.
     */
    private Rect bounds = new Rect();

    private OnTouchListener touchListener = new OnTouchListener() {
        // Last raw screen position of the pointer, updated on every move so each step applies only
        // the new delta.
        float lastRawX, lastRawY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates are used because the child itself moves under the
                    // finger, which would skew coordinates taken relative to it.
                    int offsetX = (int) (event.getRawX() - lastRawX);
                    int offsetY = (int) (event.getRawY() - lastRawY);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    int newLeft = v.getLeft() + offsetX;
                    int newTop = v.getTop() + offsetY;
                    int newRight = v.getRight() + offsetX;
                    int newBottom = v.getBottom() + offsetY;

                    if (newLeft < 0) newLeft = 0;
                    // The right check uses the unclamped edge. For example, with width 1000, a
                    // child 300 wide at left 650 dragged by +100 gives newRight 1050, so newLeft
                    // becomes 700.
                    if (newRight > bounds.right) {
                        newLeft = bounds.right - v.getMeasuredWidth();
                    }

                    if (newTop < 0) newTop = 0;
                    if (newBottom > bounds.bottom) {
                        newTop = bounds.bottom - v.getMeasuredHeight();
                    }
                    // Right and bottom are rebuilt from the measured size so the child keeps its
                    // size after clamping.
                    v.layout(newLeft, newTop, newLeft + v.getMeasuredWidth(), newTop + v.getMeasuredHeight());
                    centerX = (v.getLeft() + v.getRight()) / 2;
                    centerY = (v.getTop() + v.getBottom()) / 2;
                    break;
            }
            // Consuming every event, including the down, keeps the following move events coming to
            // this listener.
            return true;
        }
    };

    public WallpaperGestureViewGroup(Context context) {
        this(context, null);
    }

    public WallpaperGestureViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperGestureViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        // Only children present after inflation get the drag listener.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setOnTouchListener(touchListener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            int childWidthMeasureSpec = 0;
            // Children asking for MATCH_PARENT get exactly this container's measured size; others
            // use the standard spec rules with no padding.
            if (params.width == LayoutParams.MATCH_PARENT) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth()), MeasureSpec.EXACTLY);
            } else {
                childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, 0, params.width);

            }
            int childHeightMeasureSpec = 0;
            if (params.height == LayoutParams.MATCH_PARENT) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight()), MeasureSpec.EXACTLY);
            } else {
                childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, 0, params.height);

            }
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = getMeasuredWidth();
        bounds.bottom = getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childLeft = child.getLeft();
            int childTop = child.getTop();
            int childRight = child.getRight();
            int childBottom = child.getBottom();

            AppLogger.log(childLeft + "," + childTop + "," + childRight + "," + childBottom);
            // All-zero edges mean the child has not been laid out yet. For example, a 1080x1920
            // container and a 400x400 child give left 340 and top 760.
            if (childLeft == 0 && childTop == 0 && childRight == 0 && childBottom == 0) {
                //中心居中显示
                int left = (getMeasuredWidth() - child.getMeasuredWidth()) / 2;
                int top = (getMeasuredHeight() - child.getMeasuredHeight()) / 2;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                centerX = (child.getLeft() + child.getRight()) / 2;
                centerY = (child.getTop() + child.getBottom()) / 2;
            } else {
                //继续之前显示位置显示
                int left = centerX - child.getMeasuredWidth() / 2;
                int top = centerY - child.getMeasuredHeight() / 2;
                // Clamping mirrors the drag rules; if the child is wider than the container, left
                // stays at 0.
                if (left < 0) {
                    left = 0;
                } else if ((left + child.getMeasuredWidth()) > bounds.right) {
                    left = bounds.right - child.getMeasuredWidth();
                }

                if (top < 0) {
                    top = 0;
                } else if ((top + child.getMeasuredHeight()) > bounds.bottom) {
                    top = bounds.bottom - child.getMeasuredHeight();
                }
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());

                centerX = (child.getLeft() + child.getRight()) / 2;
                centerY = (child.getTop() + child.getBottom()) / 2;
            }
        }
    }
}
