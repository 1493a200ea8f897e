package com.pelvavik.engine;

/**
 * One line of text centred in its box. With no height and not both top and bottom set, the box is
 * one line high.
 */
public class Label extends Component {
    final String text;
    Font font = AppResources.getFont(AppResources.Fonts.arial);

    public Label(String text) {
        this.text = text;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setColor(int color) {
        font.setColor(color);
    }

    public void setFontSize(float size) {
        font.setSize(size);
    }

    @Override
    public int getComputedHeight(boolean isPortrait) {
        int i = Idx(isPortrait);
        if (height[i] == null && (top[i] == null || bottom[i] == null))
            return (int) (font.getSize() * 1.5f);
        return super.getComputedHeight(isPortrait);
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        canvas.drawText(text, getComputedWidth(isPortrait) / 2f, getComputedHeight(isPortrait) / 2f, font, TextAlignment.CENTER, TextVerticalAlignment.CENTER);
    }
}
