/*
 * A Button that draws a themed background, with a pressed variant while isPressed, stretched to
 * its box and with its text centred. The constructor turns the portrait and landscape rectangles
 * into the paired position and size setters.
 */
package com.pelvavik.no4inarow;

import com.pelvavik.engine.ActionVoid;
import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Bitmap;
import com.pelvavik.engine.Button;
import com.pelvavik.engine.Canvas;
import com.pelvavik.engine.TextAlignment;
import com.pelvavik.engine.TextVerticalAlignment;

/**
 * Menu button in the current theme's look, placed at {x, y, w, h}: the first rectangle in
 * portrait, the second in landscape.
 */
public class MenuButton extends Button {
    /**
     * Read from App.theme when the button is built, so a theme switch shows only on buttons built
     * later, as after ReloadActivity.
     */
    Bitmap bkg = AppResources.getImage(App.theme.MENU_BUTTON_BKG);
    Bitmap bkgPressed = AppResources.getImage(App.theme.MENU_BUTTON_BKG_PRESSED);

    public MenuButton(String text, int[][] rects, ActionVoid onClick) {
        super(text);
        // Index 0 holds the portrait rectangle and index 1 the landscape one, each as x, y, width,
        // height.
        setLeft(rects[0][0], rects[1][0]);
        setTop(rects[0][1], rects[1][1]);
        setWidth(rects[0][2], rects[1][2]);
        setHeight(rects[0][3], rects[1][3]);
        setFontSize(32);
        font.setColor(App.theme.MENU_BUTTON_TEXT_COLOR);
        setOnClick(onClick);
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        int w = getComputedWidth(isPortrait);
        int h = getComputedHeight(isPortrait);
        // The background stretches to the full computed size, whatever the bitmap's own size.
        canvas.drawBitmap(isPressed ? bkgPressed : bkg, 0, 0, w, h);
        // Centred on the box midpoint: a 400 by 60 button puts its text at (200, 30).
        canvas.drawText(text, w / 2f, h / 2f, font, TextAlignment.CENTER, TextVerticalAlignment.CENTER);
    }
}
