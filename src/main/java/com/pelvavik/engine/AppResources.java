package com.pelvavik.engine;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

/**
 * The app's strings, images and fonts. The host sets the context before it builds a screen.
 */
public class AppResources {
    public enum Fonts {
        russo, arial
    }

    public static Context context;

    public static String getString(Strings s) {
        return context.getString(s.resourceId);
    }

    public static Bitmap getImage(Images image) {
        return new Bitmap(BitmapFactory.decodeResource(context.getResources(), image.resourceId));
    }

    /**
     * No font files ship: russo maps to the built-in bold sans serif, arial to the plain one.
     */
    public static Font getFont(Fonts font) {
        return new Font(font == Fonts.russo ? Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD) : Typeface.SANS_SERIF);
    }
}
