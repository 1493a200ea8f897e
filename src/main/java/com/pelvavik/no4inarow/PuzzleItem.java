/*
 * Draws a clickable puzzle tile as a rounded card with a centred title and a square image. Draw
 * fills the card, draws the image and the border, and shrinks the title font on the first call
 * until the title fits the width.
 */
package com.pelvavik.no4inarow;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Bitmap;
import com.pelvavik.engine.Button;
import com.pelvavik.engine.Canvas;
import com.pelvavik.engine.Color;
import com.pelvavik.engine.Images;
import com.pelvavik.engine.TextAlignment;
import com.pelvavik.engine.TextVerticalAlignment;

public class PuzzleItem extends Button {
    Bitmap img;

    public PuzzleItem(String title, Images image) {
        super(title);
        img = AppResources.getImage(image);
        setBackgroundColor(Color.rgb(221, 221, 221));
        setBorderColor(App.theme.MORE_PUZZLE_ITEM_BORDER_COLOR);
        fontSize = 28;
    }

    /**
     * A value of -1 means the title has not been fitted yet. After the first Draw it holds the
     * fitted size, and the fit never runs again, even if the width changes later.
     */
    float computedFontSize = -1;

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        int w = getComputedWidth(isPortrait);
        int h = getComputedHeight(isPortrait);

        canvas.drawRoundFilledRect(10, 20, w - 20, h - 20, 20, 20,
                isPressed ? pressedBkgColor : bkgColor);

        // Both size arguments come from the width, so the image is square; a 220-wide tile gives
        // 180.
        canvas.drawBitmap(img, 20, 80, w - 40, w - 40);

        canvas.drawRoundRect(11, 21, w - 21, h - 21, 20, 20, borderColor, borderWidth);

        // Shrink the title font once until the text fits the item width
        if (computedFontSize < 0) {
            // For a 220-wide tile the limit is 190. The size starts at fontSize (28) and drops by
            // 1 until the measured text fits.
            float maxTextWidth = w - 30;

            computedFontSize = fontSize;
            font.setSize(computedFontSize);
            while (canvas.measureText(text, font) > maxTextWidth) {
                computedFontSize = computedFontSize - 1;
                font.setSize(computedFontSize);
            }
        }

        // The title is centred at y 55, between the card's top at 20 and the image's top at 80.
        canvas.drawText(text, w / 2.0F, 55, font, TextAlignment.CENTER, TextVerticalAlignment.CENTER);
    }
}
