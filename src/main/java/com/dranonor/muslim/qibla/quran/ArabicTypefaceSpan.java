/*
 * Text span that draws and measures its text with a given Typeface and color. Both overrides run
 * the base TypefaceSpan first and then replace the typeface and color, so the stored values take
 * precedence over the family name. Measuring uses the same typeface as drawing, so widths match.
 */
package com.dranonor.muslim.qibla.quran;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class ArabicTypefaceSpan extends TypefaceSpan {
    private Typeface typeface;
    private int color;

    public ArabicTypefaceSpan(String family, Typeface type, int color) {
        super(family);
        this.typeface = type;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setTypeface(this.typeface);
        ds.setColor(this.color);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        super.updateMeasureState(paint);
        paint.setTypeface(this.typeface);
        paint.setColor(this.color);
    }
}
