/*
 * Draws one of two bitmaps, chosen by orientation, into its computed box.
 */
package com.pelvavik.engine;

/**
 * A bitmap over its box: stretched, or fitted inside and centred. It may have one bitmap for
 * landscape and one for portrait.
 */
public class Image extends Component {
    public enum ImageSizeMode {
        Stretch, FitInsideCentered
    }

    final Bitmap landscape;
    final Bitmap portrait;
    ImageSizeMode sizeMode = ImageSizeMode.Stretch;

    public Image(Images image) {
        this(image, image);
    }

    public Image(Images landscape, Images portrait) {
        // Both bitmaps are decoded at construction, which needs AppResources.context to be set.
        // The one-argument constructor decodes the same drawable twice.
        this.landscape = AppResources.getImage(landscape);
        this.portrait = AppResources.getImage(portrait);
    }

    public void setSizeMode(ImageSizeMode mode) {
        sizeMode = mode;
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        Bitmap b = isPortrait ? portrait : landscape;
        float w = getComputedWidth(isPortrait);
        float h = getComputedHeight(isPortrait);
        if (sizeMode == ImageSizeMode.FitInsideCentered) {
            // One scale fits both sides: a 200 x 100 bitmap in a 100 x 100 box gives s = 0.5,
            // drawn 100 x 50 at a y offset of 25.
            float s = java.lang.Math.min(w / b.getWidth(), h / b.getHeight());
            canvas.drawBitmap(b, (w - b.getWidth() * s) / 2, (h - b.getHeight() * s) / 2, b.getWidth() * s, b.getHeight() * s);
        }
        else
            canvas.drawBitmap(b, 0, 0, w, h);
    }
}
