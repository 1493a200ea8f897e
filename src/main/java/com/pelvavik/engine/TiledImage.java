/*
 * Fills its computed box with copies of one image, row by row from the top left, each drawn at
 * tileWidth by tileHeight.
 */
package com.pelvavik.engine;

/**
 * Repeats a bitmap at a fixed tile size across its box.
 */
public class TiledImage extends Component {
    final Bitmap bitmap;
    final int tileWidth;
    final int tileHeight;

    public TiledImage(Images image, int tileWidth, int tileHeight) {
        bitmap = AppResources.getImage(image);
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        int w = getComputedWidth(isPortrait);
        int h = getComputedHeight(isPortrait);
        // Edge tiles are drawn whole: with w 100 and tileWidth 30, tiles start at x 0, 30, 60 and
        // 90, and the last reaches 120.
        for (int y = 0; y < h; y += tileHeight)
            for (int x = 0; x < w; x += tileWidth)
                canvas.drawBitmap(bitmap, x, y, tileWidth, tileHeight);
    }
}
