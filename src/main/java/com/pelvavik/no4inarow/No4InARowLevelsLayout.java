/*
 * Draws one cell of a level grid, choosing its background from two per-level status arrays and
 * numbering it from 1. The constructor stores the arrays and sets up the inherited font and six
 * backgrounds once: a normal and a pressed image for each of the new, in-progress and complete
 * states. DrawItem is then called per index and reads only these fields and the inherited item
 * size.
 */
package com.pelvavik.no4inarow;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Bitmap;
import com.pelvavik.engine.Canvas;
import com.pelvavik.engine.LevelsLayout;
import com.pelvavik.engine.TextAlignment;
import com.pelvavik.engine.TextVerticalAlignment;

public class No4InARowLevelsLayout extends LevelsLayout {
    String currentDiff;

    /**
     * Both arrays are indexed by item index, and a nonzero entry means the flag is set. The
     * references are stored without copying, so the caller's later edits show on the next draw.
     * Each array must be at least as long as the number of items drawn.
     */
    int[] wonGames;
    int[] inProgressGames;

    Bitmap imgGray;
    Bitmap imgGrayPressed;
    Bitmap imgYellow;
    Bitmap imgYellowPressed;
    Bitmap imgGreen;
    Bitmap imgGreenPressed;

    public No4InARowLevelsLayout(String currentDiff, final int[] wonGames, final int[] inProgressGames) {
        this.currentDiff = currentDiff;

        this.wonGames = wonGames;
        this.inProgressGames = inProgressGames;

        // font is inherited from LevelsLayout; its color and its size of 45 are set here once and
        // reused for every item's number.
        font = AppResources.getFont(AppResources.Fonts.russo);
        font.setColor(App.theme.LEVEL_ITEM_TEXT_COLOR);
        font.setSize(45);

        imgGray = AppResources.getImage(App.theme.LEVEL_ITEM_BKG_IMAGE_NEW);
        imgGrayPressed = AppResources.getImage(App.theme.LEVEL_ITEM_BKG_IMAGE_NEW_PRESSED);
        imgYellow = AppResources.getImage(App.theme.LEVEL_ITEM_BKG_IMAGE_INPROGRESS);
        imgYellowPressed = AppResources.getImage(App.theme.LEVEL_ITEM_BKG_IMAGE_INPROGRESS_PRESSED);
        imgGreen = AppResources.getImage(App.theme.LEVEL_ITEM_BKG_IMAGE_COMPLETE);
        imgGreenPressed = AppResources.getImage(App.theme.LEVEL_ITEM_BKG_IMAGE_COMPLETE_PRESSED);
    }

    @Override
    public void DrawItem(Canvas canvas, int i, boolean pressed) {
        // The in-progress flag is checked first, so a level with both flags set draws the
        // in-progress image, not the complete one.
        if (inProgressGames[i] != 0) {
            if (pressed) {
                // All six branches pass the same position and size arguments, so only the choice
                // of image depends on state.
                canvas.drawBitmap(imgYellowPressed, 10, 10, itemWidth - 20, itemHeight - 20);
            } else {
                canvas.drawBitmap(imgYellow, 10, 10, itemWidth - 20, itemHeight - 20);
            }
        } else if (wonGames[i] != 0) {
            if (pressed) {
                canvas.drawBitmap(imgGreenPressed, 10, 10, itemWidth - 20, itemHeight - 20);
            } else {
                canvas.drawBitmap(imgGreen, 10, 10, itemWidth - 20, itemHeight - 20);
            }
        } else {
            if (pressed) {
                canvas.drawBitmap(imgGrayPressed, 10, 10, itemWidth - 20, itemHeight - 20);
            } else {
                canvas.drawBitmap(imgGray, 10, 10, itemWidth - 20, itemHeight - 20);
            }
        }

        // Labels are 1-based (index 0 shows "1"), placed 6 right and 4 below the item's centre.
        canvas.drawText("" + (i + 1), itemWidth / 2 + 6, itemHeight / 2 + 4, font,
                TextAlignment.CENTER, TextVerticalAlignment.CENTER);
    }
}
