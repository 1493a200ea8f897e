package com.pelvavik.engine;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A typeface with its size and colour, held in an Android Paint.
 */
public class Font {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Font(Typeface typeface) {
        paint.setTypeface(typeface);
        paint.setColor(0xff000000);
        paint.setTextSize(28);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setSize(float size) {
        paint.setTextSize(size);
    }

    public float getSize() {
        return paint.getTextSize();
    }
}
