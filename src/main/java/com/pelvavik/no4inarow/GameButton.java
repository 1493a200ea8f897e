/*
 * A toggleable game button: Draw paints the selected or plain theme image depending on isOn, then
 * centers the caption, fitting the font once; a touch passes the button's id to game.processUP and
 * requests a redraw.
 */
package com.pelvavik.no4inarow;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Bitmap;
import com.pelvavik.engine.Button;
import com.pelvavik.engine.Canvas;
import com.pelvavik.engine.TextAlignment;
import com.pelvavik.engine.TextVerticalAlignment;

public class GameButton extends Button {

    /**
     * Sent to game.processUP on touch; stays 0 unless setButtonId is called first.
     */
    int id = 0;

    boolean isOn = false;

    /**
     * Negative means the font has not been fitted yet; Draw sets it on its first call and does not
     * refit afterwards.
     */
    float computedFontSize = -1;

    Bitmap imgOn;
    Bitmap imgOff;

    Game game;

    public GameButton(Game game, String text) {
        super(text);
        this.game = game;
        imgOn = AppResources.getImage(App.theme.GAME_BUTTON_SELECTED_IMG);
        imgOff = AppResources.getImage(App.theme.GAME_BUTTON_IMG);

        font = AppResources.getFont(AppResources.Fonts.russo);
        font.setColor(App.theme.GAME_BUTTON_TEXT_COLOR);
    }


    @Override
    public void onTouchStart(boolean isPortrait, float x, float y) {
        game.processUP(id);
        invalidate();
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        float width = getComputedWidth(isPortrait);
        float height = getComputedHeight(isPortrait);

        if (computedFontSize < 0) {
            // The size shrinks one unit at a time from fontSize until the text is at most 90% of
            // the width, e.g. a width of 200 allows 180.
            float maxx = width * 0.9f;

            computedFontSize = fontSize;
            font.setSize(computedFontSize);
            while (canvas.measureText(text, font) > maxx) {
                computedFontSize--;
                font.setSize(computedFontSize);
            }
        }

        if (isOn)
            canvas.drawBitmap(imgOn, 0, 0, (int) width, (int) height);
        else
            canvas.drawBitmap(imgOff, 0, 0, (int) width, (int) height);

        canvas.drawText(text, width / 2, height / 2, font, TextAlignment.CENTER, TextVerticalAlignment.CENTER);
    }

    public void setOn() {
        isOn = true;
    }

    public void setOff() {
        isOn = false;
    }

    public void setButtonId(int id) {
        this.id = id;
    }
}
