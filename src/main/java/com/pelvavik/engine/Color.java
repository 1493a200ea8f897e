/*
 * Packs channels into 0xAARRGGBB. Each channel must be within 0..255, because a larger value
 * spills into the next byte.
 */
package com.pelvavik.engine;

/**
 * Colours packed as 0xAARRGGBB ints.
 */
public class Color {
    public static int rgb(int r, int g, int b) {
        return argb(255, r, g, b);
    }

    public static int argb(int a, int r, int g, int b) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
