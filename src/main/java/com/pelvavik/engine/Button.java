/*
 * A pressable rounded box: a touch down sets isPressed and redraws, and release or a touch taken
 * away clears it again. On release, Component.onTouchEnd then fires onClick only if the point is
 * still inside the box. Draw picks the fill colour from isPressed.
 */
package com.pelvavik.engine;

/**
 * A rounded box with centred text; pressed while a touch is down on it, clicked when released
 * inside.
 */
public class Button extends Component {
    public String text;
    public Font font = AppResources.getFont(AppResources.Fonts.russo);
    public float fontSize = 28;
    public int bkgColor = Color.rgb(221, 221, 221);
    public int pressedBkgColor = Color.rgb(170, 170, 170);
    public int borderColor = 0xff000000;
    public float borderWidth = 2;
    public boolean isPressed = false;

    public Button(String text) {
        this.text = text;
        // The font is created when the field is initialised, so fontSize has to be pushed into it
        // here. Assigning the public fontSize field later does not resize the text; setFontSize
        // does.
        font.setSize(fontSize);
    }

    public void setBackgroundColor(int color) {
        bkgColor = color;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setFontSize(float size) {
        fontSize = size;
        font.setSize(size);
    }

    @Override
    public void onTouchStart(boolean isPortrait, float x, float y) {
        isPressed = true;
        invalidate();
    }

    @Override
    public void onTouchEnd(boolean isPortrait, float x, float y) {
        // The pressed look is cleared before the click check, so the button is drawn unpressed
        // whatever the handler goes on to do.
        onTouchCancel();
        super.onTouchEnd(isPortrait, x, y);
    }

    @Override
    public void onTouchCancel() {
        isPressed = false;
        invalidate();
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        int w = getComputedWidth(isPortrait);
        int h = getComputedHeight(isPortrait);
        canvas.drawRoundFilledRect(0, 0, w, h, 12, 12, isPressed ? pressedBkgColor : bkgColor);
        // The border is inset by one unit and drawn two units smaller. A stroke of width 2 is
        // centred on its path, so this keeps it inside the w x h clip.
        canvas.drawRoundRect(1, 1, w - 2, h - 2, 12, 12, borderColor, borderWidth);
        canvas.drawText(text, w / 2f, h / 2f, font, TextAlignment.CENTER, TextVerticalAlignment.CENTER);
    }
}
