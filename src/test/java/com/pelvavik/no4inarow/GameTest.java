/*
 * Each test builds its scene through the AppTest helpers. Start or OpenGame launches the
 * activities on shared preferences, and Write and Tap send taps through UI. Results are read back
 * from screen fields, from Helpers storage, from preference keys or from colours drawn into a
 * bitmap. Preferences persist across all the activities of one test, so a later Open sees what an
 * earlier screen saved, and Next hands over the intent the last tap started. The rule tests near
 * the end call Solve, Runs and Game.processUP directly instead of tapping.
 */
package com.pelvavik.no4inarow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.WindowManager;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Label;
import com.pelvavik.engine.MessageFormat;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.UI;
import com.pelvavik.engine.uHost;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Stack;

/**
 * Difficulties, the level list and the game, tapped as a user would, then the rules they rest on.
 */
public class GameTest extends AppTest {

    /**
     * Ordered so that index d titles the button whose tap stores "diff" + (d + 1).
     */
    static final Strings[] DIFFICULTIES = {Strings.level1_diff, Strings.level2_diff, Strings.level3_diff,
            Strings.level4_diff, Strings.level5_diff, Strings.level6_diff};

    /**
     * Renders the whole view into a fresh bitmap and reads one pixel, truncating the point to
     * whole pixels; the point must lie inside the view, or getPixel throws.
     */
    static int Pixel(MainActivity a, float[] point) {
        Bitmap b = Bitmap.createBitmap(a.view.getWidth(), a.view.getHeight(), Bitmap.Config.ARGB_8888);
        // Filling with opaque white first makes any area the view leaves unpainted read as
        // 0xffffffff, so the expected colours do not depend on what the bitmap held.
        b.eraseColor(0xffffffff);
        a.view.draw(new android.graphics.Canvas(b));
        return b.getPixel((int) point[0], (int) point[1]);
    }

    /**
     * All six difficulty buttons are tapped on one SelectLevel activity; each tap must store its
     * key and start a Levels screen with a matching title and tile count.
     */
    @Test
    public void difficultyButtonsOpenTheirLevelLists() {
        Start();
        MainActivity select = Open(SelectLevel.class).get();
        for (int d = 0; d < 6; d++) {
            String title = AppResources.getString(DIFFICULTIES[d]);
            Tap(select, title);
            assertEquals("diff" + (d + 1), Prefs().getString("currentDiff", null));
            // Next consumes the intent started by this pass's tap, so each pass reads only its
            // own.
            MainActivity levels = Next(select).get();
            assertNotNull(UI.Find(ScreenOf(levels), Label.class, title));
            No4InARowLevelsLayout tiles = UI.Find(ScreenOf(levels), No4InARowLevelsLayout.class, null);
            assertEquals(Levels.LevelsOf("diff" + (d + 1)).length, tiles.itemsCount);
        }
    }

    /**
     * The run-day counter and the rate dialog are driven by editing the stored last-run stamp
     * between opens; each edit makes the next Open a new day.
     */
    @Test
    public void fifthDayShowsRateDialogOnceAndItTakesEveryTap() {
        Start();
        Open(SelectLevel.class);
        Open(SelectLevel.class);
        // Start and two Opens on the same day count as a single run day.
        assertEquals(1, Prefs().getInt("APP_RUN_DAYS_COUNTER", 0));

        // With the stamp moved back and the counter at 4, the next Open counts day 5, the day on
        // which the dialog must appear.
        Prefs().edit().putString("LAST_RUN_TIMESTAMP", "2000-01-01").putInt("APP_RUN_DAYS_COUNTER", 4).commit();
        MainActivity select = Open(SelectLevel.class).get();
        SelectLevel screen = (SelectLevel) ScreenOf(select);
        assertEquals(5, Prefs().getInt("APP_RUN_DAYS_COUNTER", 0));
        assertTrue(screen.rateDialog.isVisible());
        // While the dialog shows it takes the tap, so the difficulty button underneath starts no
        // activity.
        Tap(select, AppResources.getString(Strings.level1_diff));
        assertNull(shadowOf(select).getNextStartedActivity());
        // The first Back only closes the dialog; the second then finishes the activity.
        select.onBackPressed();
        assertFalse(screen.rateDialog.isVisible());
        assertFalse(select.isFinishing());
        select.onBackPressed();
        assertTrue(select.isFinishing());

        // A new day with isRateDialogShown reset brings the dialog back as day 6; its rate button
        // opens this app's store page and turns doShowRateButton off.
        Prefs().edit().putString("LAST_RUN_TIMESTAMP", "2000-01-02").putBoolean("isRateDialogShown", false).commit();
        select = Open(SelectLevel.class).get();
        Tap(select, AppResources.getString(Strings.ratebox_rate_button_text));
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, shadowOf(select).getNextStartedActivity().getDataString());
        assertFalse(Prefs().getBoolean("doShowRateButton", true));

        Prefs().edit().putString("LAST_RUN_TIMESTAMP", "2000-01-03").commit();
        // After rating, day 7 keeps the dialog hidden.
        assertFalse(((SelectLevel) ScreenOf(Open(SelectLevel.class).get())).rateDialog.isVisible());
        assertEquals(7, Prefs().getInt("APP_RUN_DAYS_COUNTER", 0));
    }

    @Test
    public void levelTilesShowStateAndOpenTheGame() {
        uHost host = ScreenOf(Start()).host;
        Prefs().edit().putString("currentDiff", "diff1").putString("currentDiffTitle", "T").commit();
        // Level 0 of diff1 is marked won for the guest (null uid).
        int[] won = new int[Helpers.TotalLevels];
        won[0] = 1;
        Helpers.SetWonGames(host, null, "diff1", won);
        ActivityController<MainActivity> levels = Open(Levels.class);
        Levels screen = (Levels) ScreenOf(levels.get());
        No4InARowLevelsLayout tiles = UI.Find(screen, No4InARowLevelsLayout.class, null);
        // Points in the tile layout's units: one inside the first tile, and one two steps of 115
        // further along x, inside the third.
        float[] first = UI.ToScreen(tiles, true, 20 + 57, 57);
        float[] third = UI.ToScreen(tiles, true, 20 + 2 * 115 + 20, 20);
        assertEquals(0xff8cd98c, Pixel(levels.get(), first));
        assertEquals(0xffc8c8c8, Pixel(levels.get(), third));

        // The tapped tile stores its 0-based id 2, while the game title shows the 1-based number
        // 3.
        UI.Tap(levels.get().view, third);
        assertEquals(2, Prefs().getInt("currentGameId", -1));
        MainActivity game = Next(levels.get()).get();
        // The list is paused while the game is in front, as Android would, and resumed after Back
        // so it redraws.
        levels.pause();
        assertNotNull(UI.Find(ScreenOf(game), Label.class, MessageFormat.Format(AppResources.getString(Strings.game_title), "3")));
        Game g = (Game) ScreenOf(game);
        // Cells are stored column by column and a diff1 field is 6 high, so index 20 would be
        // column 3, row 2.
        int free = g._gameFieldRaw.indexOf('.');
        Write(game, free / 6, free % 6, 1);
        game.onBackPressed();
        assertTrue(game.isFinishing());
        levels.resume();
        // A level with a move but no win is drawn in a third colour.
        assertEquals(0xfff2e27a, Pixel(levels.get(), third));
    }

    /**
     * One move is written, changed, undone, saved by leaving the game, restored on reopening, and
     * cleared by restart from the game menu.
     */
    @Test
    public void movesAreWrittenUndoneSavedAndRestarted() {
        ActivityController<MainActivity> c = OpenGame("diff1", 0);
        Game game = (Game) ScreenOf(c.get());
        String level = Levels1.levels[0];
        int given = level.indexOf('1');
        // The given '1' is stored as 6 here; masked with 3, as Game reads cells, it gives 2, the
        // value Solve takes for '1'.
        assertEquals(6, game.posibilities[given]);
        UI.Tap(c.get().view, CellPoint(game, given / 6, given % 6));
        assertEquals(-1, game.selectedX);

        int free = level.indexOf('.');
        int x = free / 6, y = free % 6;
        Write(c.get(), x, y, 1);
        assertEquals(x, game.selectedX);
        assertEquals(1, game.posibilities[free]);
        // With the cell still selected, the X button changes the same cell from 1 to 2.
        UI.Tap(c.get().view, game.gameButtonX);
        assertEquals(2, game.posibilities[free]);
        // Undo takes back only the change to X; one move remains, so the undo button stays shown.
        UI.Tap(c.get().view, game.header.undoButton);
        assertEquals(1, game.posibilities[free]);
        assertTrue(game.header.undoButton.isVisible());

        c.get().onBackPressed();
        // A full teardown before reopening shows that the move, the undo stack, both click
        // counters and the in-progress flag of level 0 come back from storage.
        c.pause().stop().destroy();
        game = (Game) ScreenOf(Open(Game.class).get());
        assertEquals(1, game.posibilities[free]);
        assertEquals(1, game.undoStack.size());
        assertEquals(2, game.userTotalClicks);
        assertEquals(1, game.userClicksWithUndo);
        assertEquals(1, Helpers.GetInProgressGames(game.host, null, "diff1")[0]);

        MainActivity a = Open(Game.class).get();
        game = (Game) ScreenOf(a);
        UI.Tap(a.view, game.header.menuButton);
        assertTrue(game.gameMenuDialog.isVisible());
        Tap(a, AppResources.getString(Strings.game_cb_cancel_button_text));
        assertFalse(game.gameMenuDialog.isVisible());
        UI.Tap(a.view, game.header.menuButton);
        Tap(a, AppResources.getString(Strings.game_cb_restart_button_text));
        // The screen is read again so the asserts use what the activity shows after restart.
        game = (Game) ScreenOf(a);
        assertEquals(0, game.posibilities[free]);
        assertEquals(0, game.undoStack.size());
        assertNull(Helpers.GetSavedGame(game.host, null, "diff1", 0));
        assertEquals(0, Helpers.GetInProgressGames(game.host, null, "diff1")[0]);
    }

    /**
     * A run of four O cells in one column must be drawn with a mark between two of its middle
     * cells.
     */
    @Test
    public void fourEqualInALineAreMarked() {
        MainActivity a = OpenGame("diff1", 0).get();
        Game game = (Game) ScreenOf(a);
        String level = Levels1.levels[0];
        // A column with four cells in a row that are free or hold O.
        for (int x = 0; x < 6; x++)
            for (int y = 0; y + 3 < 6; y++) {
                // Since y + 3 < 6 the four indices stay in column x; a '0' given is value 1 as
                // Solve reads it, the same value Write enters here.
                if (!level.substring(x * 6 + y, x * 6 + y + 4).matches("[.0]{4}"))
                    continue;
                for (int k = 0; k < 4; k++)
                    if (level.charAt(x * 6 + y + k) == '.')
                        Write(a, x, y + k, 1);
                // Clearing the selection before drawing keeps the selected cell's look out of the
                // sampled pixel.
                game.selectedX = -1;
                float[] p = CellPoint(game, x, y + 1);
                float[] between = CellPoint(game, x, y + 2);
                // The sample lies halfway between the centres of rows y + 1 and y + 2, moved 2
                // pixels down.
                int color = Pixel(a, new float[]{p[0], (p[1] + between[1]) / 2 + 2});
                assertEquals(0xffff9999, color);
                return;
            }
        throw new AssertionError("no column to test with");
    }

    @Test
    public void winningRecordsTheWinAndReturnsToTheList() {
        ActivityController<MainActivity> c = OpenGame("diff1", 3);
        Game game = (Game) ScreenOf(c.get());
        PlayToWin(c.get());
        // A win sets the won flag, clears the in-progress flag and deletes the saved game.
        assertTrue(game.wonDialog.isVisible());
        assertEquals(1, Helpers.GetWonGames(game.host, null, "diff1")[3]);
        assertEquals(0, Helpers.GetInProgressGames(game.host, null, "diff1")[3]);
        assertNull(Helpers.GetSavedGame(game.host, null, "diff1", 3));
        Tap(c.get(), AppResources.getString(Strings.game_won_ok_button_text));
        assertTrue(c.get().isFinishing());

        // Back instead shows the solved field, which takes no more moves.
        c = OpenGame("diff1", 3);
        // PlayToWin fills every free cell again, so the field ends complete before Back is
        // pressed.
        game = (Game) ScreenOf(c.get());
        PlayToWin(c.get());
        c.get().onBackPressed();
        // Back closes the won dialog but leaves the activity open on the solved field.
        assertFalse(game.wonDialog.isVisible() || c.get().isFinishing());
        int cell = game._gameFieldRaw.indexOf('.'), value = game.posibilities[cell];
        // 3 - value turns 1 into 2 and 2 into 1, so a real change is attempted; it must leave the
        // cell unchanged and mark no progress.
        Write(c.get(), cell / game.FIELDSIZEY, cell % game.FIELDSIZEY, 3 - value);
        assertEquals(value, game.posibilities[cell]);
        assertEquals(0, Helpers.GetInProgressGames(game.host, null, "diff1")[3]);
    }

    @Test
    public void screenIsReleasedAfterSeventeenIdleMinutes() {
        MainActivity a = OpenGame("diff1", 0).get();
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertTrue((a.getWindow().getAttributes().flags & keepOn) != 0);
        // idleFor advances the paused main looper's clock and runs the tasks that fall due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertTrue((a.getWindow().getAttributes().flags & keepOn) != 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(0, a.getWindow().getAttributes().flags & keepOn);
        int free = Levels1.levels[0].indexOf('.');
        // A move after the release sets the flag again.
        Write(a, free / 6, free % 6, 2);
        assertTrue((a.getWindow().getAttributes().flags & keepOn) != 0);
    }

    @Test
    public void everyLevelIsSolvableAndFitsTheSizeTable() {
        // Width and height per difficulty, indexed by d; diff6 is 10 x 12, so its strings hold 120
        // cells.
        int[][] sizes = {{6, 6}, {6, 8}, {8, 8}, {8, 10}, {10, 10}, {10, 12}};
        for (int d = 0; d < 6; d++)
            for (String level : Levels.LevelsOf("diff" + (d + 1))) {
                assertEquals(sizes[d][0] * sizes[d][1], level.length());
                // The level string is the failure message, naming the level Solve could not fill.
                assertNotNull(level, Solve(level, sizes[d][0], sizes[d][1]));
            }
    }

    /**
     * For each direction a board is built whose only lines of four lie along it, then its last
     * cell is entered through processUP; none may win, while the solution does.
     */
    @Test
    public void aLineOfFourInAnyDirectionIsNoWin() {
        ActivityController<MainActivity> c = OpenGame("diff6", 0);
        Game game = (Game) ScreenOf(c.get());
        int w = game.FIELDSIZEX, h = game.FIELDSIZEY;
        int[] solution = Solve(game._gameFieldRaw, w, h);
        for (int[] d : DIRECTIONS) {
            // The first line of four along d that spoils no other direction.
            int[] board = null;
            int last = -1;
            for (int i = 0; i < w * h && board == null; i++) {
                int[] b = solution.clone();
                int x = i / h, y = i % h;
                // Skips starts whose line would leave the board; d[0] is 0 or 1, so x needs only
                // the right edge, while d[1] can be -1 and needs both bounds. For d = {1, -1} at
                // (2, 1), y - 3 = -2 is out.
                if (x + 3 * d[0] >= w || y + 3 * d[1] < 0 || y + 3 * d[1] >= h)
                    continue;
                for (int k = 0; k < 4; k++)
                    b[(x + k * d[0]) * h + y + k * d[1]] = b[i];
                int others = 0;
                // o == d compares array references, which works because d walks the same
                // DIRECTIONS rows.
                for (int[] o : DIRECTIONS)
                    others += o == d ? 0 : Runs(b, w, h, o);
                // Copying can also create lines in other directions; such boards are passed over.
                if (others == 0 && Runs(b, w, h, d) > 0) {
                    board = b;
                    // The line's far end is the cell emptied and then entered, so the board is
                    // complete only on that entry.
                    last = (x + 3 * d[0]) * h + y + 3 * d[1];
                }
            }
            assertNotNull(board);
            // The board goes straight into posibilities with its last cell emptied and selected,
            // so processUP with the missing value completes it.
            game.posibilities = board.clone();
            game.posibilities[last] = 0;
            game.selectedX = last / h;
            game.selectedY = last % h;
            game.processUP(board[last]);
            assertFalse(game.wonDialog.isVisible());
        }
        // The same entry on the real solution, with cell 0 emptied, must bring up the won dialog.
        game.posibilities = solution.clone();
        game.posibilities[0] = 0;
        game.selectedX = 0;
        game.selectedY = 0;
        game.processUP(solution[0]);
        assertTrue(game.wonDialog.isVisible());
    }

    @Test
    public void undoRestoresCellAndValueOnTheLargestField() {
        MainActivity a = OpenGame("diff6", 0).get();
        Game game = (Game) ScreenOf(a);
        int cell = game._gameFieldRaw.lastIndexOf('.');
        // diff6 fields are 12 high, so the index splits by 12 into column and row.
        int x = cell / 12, y = cell % 12;
        Write(a, x, y, 1);
        Write(a, x, y, 2);
        // A third write, of empty at cell (0, 0), adds one more undo step.
        Write(a, 0, 0, 0);
        // The selection is cleared so the undos must set it back themselves: after two it points
        // at (x, y) again.
        game.selectedX = -1;
        UI.Tap(a.view, game.header.undoButton);
        UI.Tap(a.view, game.header.undoButton);
        assertEquals(1, game.posibilities[cell]);
        assertEquals(x, game.selectedX);
        assertEquals(y, game.selectedY);
        // The third undo empties the cell and leaves nothing to undo, which hides the button.
        UI.Tap(a.view, game.header.undoButton);
        assertEquals(0, game.posibilities[cell]);
        assertFalse(game.header.undoButton.isVisible());
    }

    @Test
    public void savedGameReadsBack() {
        MainActivity a = Start();
        Stack<Long> undo = new Stack<>();
        undo.push(351L);
        undo.push(9000L);
        int[] field = {0, 1, 2, 5, 6, 0};
        Helpers.SaveGame(ScreenOf(a).host, "u1", "diff2", 7, field, 2, 3, undo, 5, 4, 61);
        SavedGame sg = Helpers.GetSavedGame(ScreenOf(a).host, "u1", "diff2", 7);
        assertArrayEquals(field, sg.posibilities);
        assertArrayEquals(new int[]{2, 3}, sg.size);
        assertArrayEquals(new int[]{5, 4}, sg.clicks);
        assertEquals(61, sg.playedSeconds);
        // Stack equality compares entries in order, and peek shows 9000, pushed last, stays on
        // top.
        assertEquals(undo, sg.undo);
        assertEquals(Long.valueOf(9000L), sg.undo.peek());
        // The same difficulty and level under the guest have no save, so saves are kept per
        // player.
        assertNull(Helpers.GetSavedGame(ScreenOf(a).host, null, "diff2", 7));
        // Broken JSON under the entry for u1, diff2, level 7 must read as null rather than throw.
        Prefs().edit().putString("_NOXO19_GS_u1_diff2_7", "{not json").commit();
        assertNull(Helpers.GetSavedGame(ScreenOf(a).host, "u1", "diff2", 7));
    }

    /**
     * In landscape the buttons sit beside the field and taps must select the cell drawn under
     * them; a call back to portrait size restores the bottom row.
     */
    @Test
    @Config(qualifiers = "w700dp-h480dp-mdpi")
    public void landscapeMovesButtonsAsideAndTurnedFieldTakesTouchesWhereDrawn() {
        MainActivity a = OpenGame("diff2", 0).get();
        Game game = (Game) ScreenOf(a);
        assertFalse(game.bottomPanelPortrait.isVisible());
        float fieldRight = UI.ToScreen(game.gameField, false, game.gameField.getComputedWidth(false), 0)[0];
        assertTrue(UI.ToScreen(game.gameButtonX, false, 0, 0)[0] >= fieldRight);

        // Every tap either selects the free cell drawn under it, or, on a given cell, nothing.
        int selected = 0;
        // A 10 x 10 grid at fractions 0.05 to 0.95 of the field's size; the eleventh step, about
        // 1.05, ends each loop.
        for (float fx = 0.05f; fx < 1; fx += 0.1f)
            for (float fy = 0.05f; fy < 1; fy += 0.1f) {
                float[] p = UI.ToScreen(game.gameField, false, fx * game.gameField.getComputedWidth(false), fy * game.gameField.getComputedHeight(false));
                // Each tap starts unselected, so selectedX shows whether this tap alone selected a
                // cell.
                game.selectedX = -1;
                UI.Tap(a.view, p);
                int color = Pixel(a, p);
                boolean highlighted = (color & 0xffffff) == 0xffff3d;
                // Points whose RGB is 0x888888 are left out of the check.
                if ((color & 0xffffff) != 0x888888)
                    assertEquals(game.selectedX != -1, highlighted);
                selected += game.selectedX != -1 ? 1 : 0;
            }
        // More than 10 of the 100 taps must select, so the check did not pass on given cells
        // alone.
        assertTrue(selected > 10);

        // Back to portrait after landscape: the buttons sit in the bottom row again.
        game.onSizeChanged(480, 700);
        int clientHeight = game.containerT.getClientHeight(true);
        // The X button's x is 198 plus half the client width beyond 480, and its y sits 5 plus its
        // 86 height above the client bottom; at a client width of 480 the x is 198.
        assertEquals(198 + (game.containerT.getClientWidth(true) - 480) / 2, game.gameButtonX.getComputedX(true));
        assertEquals(clientHeight - 5 - 86, game.gameButtonX.getComputedY(true));
        assertEquals(86, game.gameButtonX.getComputedWidth(true));
    }
}
