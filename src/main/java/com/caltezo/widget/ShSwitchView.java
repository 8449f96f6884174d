/*
 * Keeps a single boolean and redraws from it; onDraw works out every shape from the padded size
 * each time, with no drawables or animation. A click goes through reset, the only path that
 * notifies the listener, so setting the state from code never echoes back as a change.
 */
package com.caltezo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dranonor.muslim.qibla.R;

/**
 * On/off switch drawn as a rounded track with a round thumb (right and coloured when on). A tap or
 * reset() flips it and tells the listener; setOn only sets the state.
 */
public class ShSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean on);
    }

    private boolean on;
    private OnSwitchStateChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    /**
     * Flips the state and tells the listener.
     */
    public void reset() {
        // The state flips before the listener runs, so the listener gets the new value: a switch
        // that was off reports true.
        setOn(!on);
        if (listener != null) {
            listener.onSwitchStateChange(on);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        track.set(left, top, left + w, top + h);
        paint.setColor(getResources().getColor(on ? R.color.switch_on : R.color.switch_off));
        // A corner radius of h/2 turns the short ends into semicircles.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        // The thumb is inset by a tenth of the height: h = 40 gives radius 16, leaving 4 px of
        // track around it.
        float radius = h / 2 - h / 10;
        // The thumb's centre sits at the centre of one rounded end: with left = 0, w = 100, h = 40
        // it is x = 80 when on and x = 20 when off.
        float cx = on ? left + w - h / 2 : left + h / 2;
        paint.setColor(getResources().getColor(R.color.switch_thumb));
        canvas.drawCircle(cx, top + h / 2, radius, paint);
    }
}
