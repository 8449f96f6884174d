/*
 * A TextView that can take its typeface from a layout attribute. When it is inflated from XML, it
 * reads a font name from the CustomTextView styleable and applies the typeface TypefaceCache
 * returns for that name. The constructor that takes only a Context skips this and keeps the
 * default typeface.
 */
package com.dranonor.muslim.qibla.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dranonor.muslim.qibla.R;

import unnamed.TypefaceCache;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // Index 0 is the first attribute of the CustomTextView styleable. A missing or empty value
        // returns early, leaving the inherited typeface untouched.
        String fontName = typedArray.getString(0);
        if (TextUtils.isEmpty(fontName)) {
            return;
        }
        Typeface typeface = TypefaceCache.loadTypeface(context, fontName);
        // If no typeface is found for the name, the view also keeps its default font.
        if (typeface == null) return;
        setTypeface(typeface);
    }
}
