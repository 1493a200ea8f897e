/*
 * Wraps an Android canvas with calls taking x, y, width and height, which it converts to left,
 * top, right and bottom. One Paint serves every shape: Fill and Stroke reset its style and colour,
 * and Stroke also its width, before each draw. Text is drawn with the Font's own Paint instead.
 * save, restore, translate, scale, rotate and clipRect pass straight through, so panels can nest
 * transforms.
 */
package com.pelvavik.engine;

import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Drawing surface of the screens, over Android's canvas. Rectangles are given as x, y, width,
 * height.
 */
public class Canvas {
    final android.graphics.Canvas canvas;
    /**
     * Shared by the shape calls and drawBitmap; drawBitmap passes it unchanged, with whatever
     * style and colour were last set.
     */
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Canvas(android.graphics.Canvas canvas) {
        this.canvas = canvas;
    }

    public void drawColor(int color) {
        canvas.drawColor(color);
    }

    public void save() {
        canvas.save();
    }

    public void restore() {
        canvas.restore();
    }

    public void scale(float sx, float sy) {
        canvas.scale(sx, sy);
    }

    public void translate(float dx, float dy) {
        canvas.translate(dx, dy);
    }

    public void rotate(float degrees) {
        canvas.rotate(degrees);
    }

    public void clipRect(float x, float y, float w, float h) {
        canvas.clipRect(x, y, x + w, y + h);
    }

    Paint Fill(int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    Paint Stroke(int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        return paint;
    }

    public void drawFilledRect(float x, float y, float w, float h, int color) {
        canvas.drawRect(x, y, x + w, y + h, Fill(color));
    }

    public void drawRect(float x, float y, float w, float h, int color, float stroke) {
        canvas.drawRect(x, y, x + w, y + h, Stroke(color, stroke));
    }

    public void drawRoundFilledRect(float x, float y, float w, float h, float rx, float ry, int color) {
        canvas.drawRoundRect(new RectF(x, y, x + w, y + h), rx, ry, Fill(color));
    }

    public void drawRoundRect(float x, float y, float w, float h, float rx, float ry, int color, float stroke) {
        canvas.drawRoundRect(new RectF(x, y, x + w, y + h), rx, ry, Stroke(color, stroke));
    }

    public void drawLine(float x1, float y1, float x2, float y2, int color, float width) {
        canvas.drawLine(x1, y1, x2, y2, Stroke(color, width));
    }

    public void drawFilledElipse(float cx, float cy, float rx, float ry, int color) {
        canvas.drawOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Fill(color));
    }

    public void drawBitmap(Bitmap bitmap, float x, float y, float w, float h) {
        // A null source rectangle draws the whole bitmap, scaled into the destination box.
        canvas.drawBitmap(bitmap.bitmap, null, new RectF(x, y, x + w, y + h), paint);
    }

    /**
     * Draws one line of text with (x, y) at the given side or centre of it.
     */
    public void drawText(String text, float x, float y, Font font, TextAlignment align, TextVerticalAlignment valign) {
        Paint p = font.paint;
        // Android places the text around x itself; only the vertical shift below is computed by
        // hand.
        p.setTextAlign(align == TextAlignment.LEFT ? Paint.Align.LEFT : align == TextAlignment.RIGHT ? Paint.Align.RIGHT : Paint.Align.CENTER);
        Paint.FontMetrics m = p.getFontMetrics();
        // Android draws text from its baseline, and ascent is negative. TOP moves the baseline
        // down by -ascent so glyph tops sit at y. CENTER moves it by -(ascent + descent) / 2, so
        // ascent -26 and descent 7 give y + 9.5. Otherwise the descent sits at y.
        if (valign == TextVerticalAlignment.TOP)
            y -= m.ascent;
        else if (valign == TextVerticalAlignment.CENTER)
            y -= (m.ascent + m.descent) / 2;
        else
            y -= m.descent;
        canvas.drawText(text, x, y, p);
    }

    public float measureText(String text, Font font) {
        // Measured at the font's current size; alignment does not change the width.
        return font.paint.measureText(text);
    }
}
