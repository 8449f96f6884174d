/*
 * Image view that sizes itself to a fixed width-to-height ratio taken from the sizeWidth and
 * sizeHeight attributes. sizeBase picks the driving side: 1 derives the width from the available
 * height, and any other value derives the height from the available width. When the derived side
 * would exceed its limit, onMeasure shrinks the driving side by ten percent per step until it
 * fits. The rate field only acts as a switch, where -1 falls back to normal ImageView measuring.
 */
package com.caltezo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.dranonor.muslim.qibla.R;

/**
 * 保持图片设定的宽高比
 */
public class SizeRatioImageView extends AppCompatImageView {

    /**
     * The -1 default for either size marks the ratio as unset.
     */
    private int sizeWidth, sizeHeight, sizeBase;
    private float rate;

    public SizeRatioImageView(Context context) {
        this(context, null);
    }

    public SizeRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SizeRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SizeRatioImageView);
        sizeBase = ta.getInt(R.styleable.SizeRatioImageView_sizeBase, 0);
        sizeWidth = ta.getInt(R.styleable.SizeRatioImageView_sizeWidth, -1);
        sizeHeight = ta.getInt(R.styleable.SizeRatioImageView_sizeHeight, -1);
        ta.recycle();
        // Otherwise rate stays at 0, so onMeasure applies the ratio; setRate(-1) can turn that off
        // later.
        if (sizeHeight == -1 || sizeWidth == -1)
            rate = -1;
    }

    public int getSizeWidth() {
        return sizeWidth;
    }

    public int getSizeHeight() {
        return sizeHeight;
    }

    public int getBase() {
        return sizeBase;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (rate == -1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        //获取最大的宽度以及高度
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        //测量以宽度为基础,要求的宽度能否在max范围内
        int newWidth, newHeight;
        // Example with sizeBase 0, sizeWidth 16, sizeHeight 9 and a max of 1000 by 400: the factor
        // 0.5625 gives a height of 562, which is too tall. The width then steps 900, 810, 729,
        // 656, and at 656 the height is 369, which fits, so the result is 656 by 369.
        if (sizeBase == 1) {
            float rate = sizeWidth * 1.0f / sizeHeight;
            newWidth = (int) (maxHeight * rate);
            // A zero max, as an unspecified spec gives, skips the loop and keeps the derived size
            // unchanged.
            while (newWidth > maxWidth && maxWidth > 0) {
                maxHeight *= 0.9f;
                newWidth = (int) (maxHeight * rate);
            }
            newHeight = maxHeight;
        } else {
            float rate = sizeHeight * 1.0f / sizeWidth;
            newHeight = (int) (maxWidth * rate);
            while (newHeight > maxHeight && maxHeight > 0) {
                maxWidth *= 0.9f;
                newHeight = (int) (maxWidth * rate);
            }
            newWidth = maxWidth;
        }
        setMeasuredDimension(newWidth, newHeight);
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

}
