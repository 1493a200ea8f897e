/*
 * Draws the board from game.posibilities, which is stored column by column so that cell (i, j)
 * sits at i * FIELDSIZEY + j. The board is scaled to fit the view and given a quarter turn when
 * the view is wider than tall and the board is not square. Each cell shows O or X from
 * game.ConvertToRealNumber: values of 4 and up use a grey font, the selected cell is highlighted,
 * and runs of four equal symbols get a pink bar underneath. A touch reverses the same fit and turn
 * and picks the nearest cell center; if that cell's value is below 3, it becomes
 * game.selectedX/selectedY and game.UpdateButtonsStatus is called.
 */
package com.pelvavik.no4inarow;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Canvas;
import com.pelvavik.engine.Color;
import com.pelvavik.engine.Component;
import com.pelvavik.engine.Font;
import com.pelvavik.engine.TextAlignment;
import com.pelvavik.engine.TextVerticalAlignment;

public class GameField extends Component {

    Game game;

    int bkgColor = App.theme.GAME_FIELD_BACKGROUND_COLOR;

    int BLOCK_SPACE = 55;
    /**
     * Placeholders; the constructor replaces both with the board size plus margins.
     */
    float GAME_FIELD_WIDTH = 1000;
    float GAME_FIELD_HEIGHT = 1000;

    /**
     * Side of one cell in field units; all drawing and hit-testing work in these units before
     * scaling.
     */
    float BLOCK_WIDTH;

    float FIELD_LEFT;
    float FIELD_TOP;

    int FIELDSIZEX;
    int FIELDSIZEY;
    int MAXFIELDSIZE;

    Font initialNumbersFont;
    Font numbersFont;

    public GameField(Game game){
        this.game = game;
        FIELDSIZEX = game.FIELDSIZEX;
        FIELDSIZEY = game.FIELDSIZEY;
        MAXFIELDSIZE = com.pelvavik.engine.Math.Max(FIELDSIZEX, FIELDSIZEY);

        BLOCK_WIDTH = 160;

        // Cells plus an 18-unit margin on each side, matching FIELD_LEFT and FIELD_TOP: a 7 by 6
        // board gives 7 * 160 + 36 = 1156 by 6 * 160 + 36 = 996.
        GAME_FIELD_WIDTH = FIELDSIZEX * BLOCK_WIDTH + 36;
        GAME_FIELD_HEIGHT = FIELDSIZEY * BLOCK_WIDTH + 36;

        FIELD_LEFT = 18;
        FIELD_TOP = 18;

        initialNumbersFont = AppResources.getFont(AppResources.Fonts.arial);
        // Grey font for values of 4 and up, which Draw treats as initial symbols; numbersFont is
        // used for the rest.
        initialNumbersFont.setColor(0xFF888888);
        initialNumbersFont.setSize(130);

        numbersFont = AppResources.getFont(AppResources.Fonts.arial);
        numbersFont.setColor(App.theme.GAME_USER_DIGIT_COLOR);
        numbersFont.setSize(130);
    }

    @Override
    public void onTouchStart(boolean isPortrait, float x, float y) {
        float vw = getComputedWidth(isPortrait);
        float vh = getComputedHeight(isPortrait);

        float jx, jy;
        // This condition must stay identical to the one in Draw, or taps land on cells other than
        // the ones shown.
        if (vw > vh && FIELDSIZEX != FIELDSIZEY) {
            float dw = GAME_FIELD_WIDTH;
            float dh = GAME_FIELD_HEIGHT;
            // Fit scale: the turned board's width spans the view height, and if its height would
            // then overflow the view width the width limits the scale instead. For a 2000 by 1000
            // view and a 1156 by 996 field, f = 1000 / 1156 ≈ 0.865, and 996 * 0.865 ≈ 862 fits.
            float f = vh / dw;
            if (dh * f > vw) {
                f = vw / dh;
            }
            // Field is drawn rotated: screen x maps to field y, screen y to field x
            jy = (int) (x / f - (vw / f - dh) / 2);
            // Subtracting from dw undoes the quarter turn made in Draw, so the top of the screen
            // maps to the right end of the field.
            jx = dw - (int) (y / f - (vh / f - dw) / 2);

            // Taps outside the field rectangle, margins included, are ignored; taps inside the
            // margins still snap to the nearest cell below.
            if (jx < 0) {
                return;
            }

            if (jy < 0) {
                return;
            }

            if (jx > dw) {
                return;
            }

            if (jy > dh) {
                return;
            }
        }
        else {
            // The names are swapped here: dw holds the field height and dh the width, so f fits
            // the height first and falls back to the width.
            float dw = GAME_FIELD_HEIGHT;
            float dh = GAME_FIELD_WIDTH;
            float f = vh / dw;
            if (dh * f > vw) {
                f = vw / dh;
            }
            jx = (int) (x / f - (vw / f - dh) / 2);
            jy = (int) (y / f - (vh / f - dw) / 2);

            if (jx < 0) {
                return;
            }

            if (jy < 0) {
                return;
            }

            if (jx > dh) {
                return;
            }

            if (jy > dw) {
                return;
            }
        }

        // The nearest center wins; because the test is strict <, an equal distance keeps the
        // earlier cell.
        double mind = 9999999;
        int ix = -1;
        int iy = -1;

        for (int i = 0; i < FIELDSIZEX; i++) {
            for (int j = 0; j < FIELDSIZEY; j++) {
                double dx = (jx - (FIELD_LEFT + i * BLOCK_WIDTH + BLOCK_WIDTH / 2));
                double dy = (jy - (FIELD_TOP + j * BLOCK_WIDTH + BLOCK_WIDTH / 2));

                double len = com.pelvavik.engine.Math.Sqrt(dx * dx + dy * dy);
                if (len < mind) {
                    ix = i;
                    iy = j;
                    mind = len;
                }
            }
        }

        // Cells with a value of 3 or more cannot be selected.
        if (game.posibilities[ix * FIELDSIZEY + iy] < 3) {
            game.selectedX = ix;
            game.selectedY = iy;
            game.UpdateButtonsStatus();
        }
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        // A colour of 0, as set through setBackgroundColor, skips the fill.
        if (bkgColor != 0) {
            canvas.drawColor(bkgColor);
        }

        // Paired with the restore at the end so the scale, translate and rotate do not leak into
        // later drawing.
        canvas.save();
        float vw = getComputedWidth(isPortrait);
        float vh = getComputedHeight(isPortrait);

        float jx = 0, jy = 0;
        boolean rotated = false;
        if (vw > vh && FIELDSIZEX != FIELDSIZEY) {
            rotated = true;
            // Same fit scale as in onTouchStart; jx and jy are the letterbox offsets, in field
            // units, that center the turned field.
            float f = vh / GAME_FIELD_WIDTH;
            if (GAME_FIELD_HEIGHT * f > vw) {
                f = vw / GAME_FIELD_HEIGHT;
            }
            jx = (vw / f - GAME_FIELD_HEIGHT) / 2;
            jy = (vh / f - GAME_FIELD_WIDTH) / 2;
            canvas.scale(f, f);
            // The extra shift by GAME_FIELD_WIDTH offsets the quarter turn so the field lands
            // inside the view; it mirrors the dw - ... term in onTouchStart.
            canvas.translate(0, GAME_FIELD_WIDTH);
            canvas.translate(jx, jy);
            canvas.rotate(-90);
        }
        else {
            float f = vh / GAME_FIELD_HEIGHT;
            if (GAME_FIELD_WIDTH * f > vw) {
                f = vw / GAME_FIELD_WIDTH;
            }
            // Centers the field: for example, a view width of 1000 at f = 0.5 is 2000 field units,
            // so a 1156-wide field starts at (2000 - 1156) / 2 = 422.
            jx = (vw / f - GAME_FIELD_WIDTH) / 2;
            jy = (vh / f - GAME_FIELD_HEIGHT) / 2;
            canvas.scale(f, f);
            canvas.translate(jx, jy);
        }

        canvas.drawFilledRect(FIELD_LEFT, FIELD_TOP, BLOCK_WIDTH * FIELDSIZEX, BLOCK_WIDTH * FIELDSIZEY, App.theme.GAME_BACKGROUND_COLOR);

        // Drawn before the symbols so the pink bars lie underneath them.
        DrawErrorBackground(canvas);

        // Draw digits now
        for (int i = 0; i < FIELDSIZEX; i++) {
            for (int j = 0; j < FIELDSIZEY; j++) {
                int value = game.posibilities[i * FIELDSIZEY + j];
                int realValue = game.ConvertToRealNumber(value);

                float x = FIELD_LEFT + i * BLOCK_WIDTH;
                float y = FIELD_TOP + j * BLOCK_WIDTH;

                // To fill select square
                if (game.selectedX == i && game.selectedY == j) {
                    // The selected cell is highlighted and uses the normal font even when its
                    // value marks an initial symbol.
                    canvas.drawFilledRect(x, y, BLOCK_WIDTH, BLOCK_WIDTH, App.theme.GAME_BUTTON_ONBKG);
                    canvas.drawRect(x, y, BLOCK_WIDTH, BLOCK_WIDTH, 0xFF888888, 3);

                    if (realValue > 0) {
                        canvas.save();
                        canvas.translate(x + BLOCK_WIDTH / 2, y + BLOCK_WIDTH / 2);
                        // Turns the letter back upright inside the turned field.
                        if (rotated)
                            canvas.rotate(90);
                        canvas.drawText(realValue == 1 ? "O": "X", 0, 0, numbersFont, TextAlignment.CENTER, TextVerticalAlignment.CENTER);
                        canvas.restore();
                    }
                }
                else if (value >= 4) { // Initial number
                    canvas.drawRect(x, y, BLOCK_WIDTH, BLOCK_WIDTH, 0xFF888888, 3);

                    canvas.save();
                    canvas.translate(x + BLOCK_WIDTH / 2, y + BLOCK_WIDTH / 2);
                    if (rotated)
                        canvas.rotate(90);
                    canvas.drawText(realValue == 1 ? "O": "X", 0, 0, initialNumbersFont, TextAlignment.CENTER, TextVerticalAlignment.CENTER);
                    canvas.restore();
                }
                else {
                    canvas.drawRect(x, y, BLOCK_WIDTH, BLOCK_WIDTH, 0xFF888888, 3);

                    if (realValue > 0) {
                        canvas.save();
                        canvas.translate(x + BLOCK_WIDTH / 2, y + BLOCK_WIDTH / 2);
                        if (rotated)
                            canvas.rotate(90);
                        canvas.drawText(realValue == 1 ? "O": "X", 0, 0, numbersFont, TextAlignment.CENTER, TextVerticalAlignment.CENTER);
                        canvas.restore();
                    }
                }
            }
        }

        // The thick outer border is drawn last so it covers the edge lines of the outer cells.
        canvas.drawRect(FIELD_LEFT, FIELD_TOP, BLOCK_WIDTH * FIELDSIZEX, BLOCK_WIDTH * FIELDSIZEY, App.theme.GAME_BOLD_BORDER_COLOR, 10);
        // Restore
        canvas.restore();
    }

    /**
     * Joins the centers of cells (i1, j1) and (i, j) with a 135-wide pink line and puts a filled
     * 67 by 67 ellipse on each end.
     */
    private void DrawError(Canvas canvas, int i1, int j1, int i, int j) {
        canvas.drawLine(FIELD_LEFT + i1 * BLOCK_WIDTH + BLOCK_WIDTH / 2, FIELD_TOP + j1 * BLOCK_WIDTH + BLOCK_WIDTH / 2, FIELD_LEFT + i * BLOCK_WIDTH + BLOCK_WIDTH / 2, FIELD_TOP + j * BLOCK_WIDTH + BLOCK_WIDTH / 2, Color.rgb(255, 153, 153), 135);
        canvas.drawFilledElipse(FIELD_LEFT + i1 * BLOCK_WIDTH + BLOCK_WIDTH / 2, FIELD_TOP + j1 * BLOCK_WIDTH + BLOCK_WIDTH / 2, 67, 67, Color.rgb(255, 153, 153));
        canvas.drawFilledElipse(FIELD_LEFT + i * BLOCK_WIDTH + BLOCK_WIDTH / 2, FIELD_TOP + j * BLOCK_WIDTH + BLOCK_WIDTH / 2, 67, 67, Color.rgb(255, 153, 153));
    }

    // Marks every run of four equal symbols: horizontal, vertical and both diagonals
    private void DrawErrorBackground(Canvas canvas) {
        int cell3;
        int cell4;
        int line;
        int pos;
        int cell1;
        int cell2;
        for(line = 0; line < FIELDSIZEY; line++) {
            // pos stops three short of the row end so pos + 3 stays inside; a 7-wide board checks
            // starts 0 to 3. A run of five yields two overlapping bars.
            for(pos = 0; pos < FIELDSIZEX - 3; pos++) {
                cell1 = game.ConvertToRealNumber(game.posibilities[pos * FIELDSIZEY+ line]);
                cell2 = game.ConvertToRealNumber(game.posibilities[(pos + 1) * FIELDSIZEY + line]);
                cell3 = game.ConvertToRealNumber(game.posibilities[(pos + 2) * FIELDSIZEY + line]);
                cell4 = game.ConvertToRealNumber(game.posibilities[(pos + 3) * FIELDSIZEY + line]);

                // Requiring values above 0 keeps runs of empty cells from being marked.
                if(cell1 > 0 && cell2 > 0 && cell3 > 0 && cell4 > 0 && cell1 == cell2 && cell2 == cell3 && cell3 == cell4) {
                    DrawError(canvas, pos, line, pos + 3, line);
                }
            }

        }

        for(line = 0; line < FIELDSIZEX; line++) {
            // Vertical runs within each column.
            for(pos = 0; pos < FIELDSIZEY - 3; pos++) {
                cell1 = game.ConvertToRealNumber(game.posibilities[line * FIELDSIZEY + pos]);
                cell2 = game.ConvertToRealNumber(game.posibilities[line * FIELDSIZEY + pos + 1]);
                cell3 = game.ConvertToRealNumber(game.posibilities[line * FIELDSIZEY + pos + 2]);
                cell4 = game.ConvertToRealNumber(game.posibilities[line * FIELDSIZEY + pos + 3]);
                if (cell1 > 0 && cell2 > 0 && cell3 > 0 && cell4 > 0 && cell1 == cell2 && cell2 == cell3 && cell3 == cell4) {
                    DrawError(canvas, line, pos, line, pos + 3);
                }
            }

        }

        for(line = 0; line < FIELDSIZEY - 3; line++) {
            // Diagonals that go right and down from (pos, line).
            for(pos = 0; pos < FIELDSIZEX - 3; pos++) {
                cell1 = game.ConvertToRealNumber(game.posibilities[pos * FIELDSIZEY + line]);
                cell2 = game.ConvertToRealNumber(game.posibilities[(pos + 1) * FIELDSIZEY + line + 1]);
                cell3 = game.ConvertToRealNumber(game.posibilities[(pos + 2) * FIELDSIZEY + line + 2]);
                cell4 = game.ConvertToRealNumber(game.posibilities[(pos + 3) * FIELDSIZEY + line + 3]);
                if (cell1 > 0 && cell2 > 0 && cell3 > 0 && cell4 > 0 && cell1 == cell2 && cell2 == cell3 && cell3 == cell4) {
                    DrawError(canvas, pos, line, pos + 3, line + 3);
                }
            }

        }

        for(line = 0; line < FIELDSIZEY - 3; line++) {
            // Starting at pos 3 lets the diagonal step left and down to pos - 3 without leaving
            // the board.
            for (pos = 3; pos < FIELDSIZEX; pos++) {
                cell1 = game.ConvertToRealNumber(game.posibilities[pos * FIELDSIZEY + line]);
                cell2 = game.ConvertToRealNumber(game.posibilities[(pos - 1) * FIELDSIZEY + line + 1]);
                cell3 = game.ConvertToRealNumber(game.posibilities[(pos - 2) * FIELDSIZEY + line + 2]);
                cell4 = game.ConvertToRealNumber(game.posibilities[(pos - 3) * FIELDSIZEY + line + 3]);
                if (cell1 > 0 && cell2 > 0 && cell3 > 0 && cell4 > 0 && cell1 == cell2 && cell2 == cell3 && cell3 == cell4) {
                    DrawError(canvas, pos, line, pos - 3, line + 3);
                }
            }
        }
    }

    public void setBackgroundColor(int bkgColor) {
        this.bkgColor = bkgColor;
    }


}
