/*
 * Splits the text into paragraphs at newlines and fills each line with words for as long as the
 * measured width fits. Lines is recomputed for every height query and every draw, so changes to
 * size or width apply at once. The height is the line count times 1.25 font sizes, rounded up.
 */
package com.pelvavik.engine;

import java.util.ArrayList;

/**
 * Text wrapped at spaces to its width; its height follows the text, and an empty text is one
 * blank line.
 */
public class MultylineText extends Component {
    final String text;
    final Font font = AppResources.getFont(AppResources.Fonts.arial);
    TextAlignment align = TextAlignment.LEFT;

    public MultylineText(String text) {
        this.text = text;
    }

    public void setTextAlign(TextAlignment align) {
        this.align = align;
    }

    public void setTextColor(int color) {
        font.setColor(color);
    }

    public void setFontSize(float size) {
        font.setSize(size);
    }

    ArrayList<String> Lines(float width) {
        ArrayList<String> lines = new ArrayList<>();
        // The -1 limit keeps trailing empty paragraphs, so a text that ends in a newline gets a
        // blank last line.
        for (String paragraph : text.split("\n", -1)) {
            String line = "";
            // split keeps the empty strings between double spaces, so those spaces survive in the
            // joined line.
            for (String word : paragraph.split(" ")) {
                String longer = line.isEmpty() ? word : line + " " + word;
                // A word moves to a new line only when the line already holds something. A single
                // word wider than the box therefore stays alone on its line and overflows.
                if (!line.isEmpty() && font.paint.measureText(longer) > width) {
                    lines.add(line);
                    line = word;
                }
                else
                    line = longer;
            }
            lines.add(line);
        }
        return lines;
    }

    float LineHeight() {
        return font.getSize() * 1.25f;
    }

    @Override
    public int getComputedHeight(boolean isPortrait) {
        // For example, 3 lines at font size 28 give ceil(3 * 35) = 105.
        return (int) java.lang.Math.ceil(Lines(getComputedWidth(isPortrait)).size() * LineHeight());
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        float w = getComputedWidth(isPortrait);
        // x is the anchor for Canvas.drawText's horizontal alignment: the middle for CENTER and
        // the right edge for RIGHT.
        float x = align == TextAlignment.CENTER ? w / 2 : align == TextAlignment.RIGHT ? w : 0;
        float y = 0;
        for (String line : Lines(w)) {
            canvas.drawText(line, x, y, font, align, TextVerticalAlignment.TOP);
            y += LineHeight();
        }
    }
}
