package com.pelvavik.engine;

/**
 * An image loaded from the app's drawables.
 */
public class Bitmap {
    final android.graphics.Bitmap bitmap;

    public Bitmap(android.graphics.Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
