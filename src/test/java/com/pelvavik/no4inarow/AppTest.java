package com.pelvavik.no4inarow;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.pelvavik.engine.Button;
import com.pelvavik.engine.Screen;
import com.pelvavik.engine.UI;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Test base: a 480 x 700 pixel portrait screen, so that the 480 x 700 design units of the screens
 * are pixels. Activities are started and taken to the front as Android would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h700dp-mdpi")
public abstract class AppTest {

    static SharedPreferences Prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(App.APP_NAME, Context.MODE_PRIVATE);
    }

    static void SignInAs(String uid) {
        RuntimeEnvironment.getApplication().getSharedPreferences("signin", Context.MODE_PRIVATE).edit().putString("uid", uid).commit();
    }

    static MainActivity Start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The activity that a started, brought up, with a paused.
     */
    static ActivityController<MainActivity> Next(MainActivity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static Screen ScreenOf(MainActivity a) {
        return a.view.getScreen();
    }

    static void Tap(MainActivity a, String buttonText) {
        UI.Tap(a.view, UI.Find(a.view.getScreen(), Button.class, buttonText));
    }

    static void Idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the UI thread until the condition holds, for replies from another thread.
     */
    static void WaitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            if (!condition.getAsBoolean())
                Idle();
        }
        org.junit.Assert.assertTrue(condition.getAsBoolean());
    }

    static ActivityController<MainActivity> Open(Class<? extends Screen> screen) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.SCREEN, screen.getName())).setup();
    }

    /**
     * Starts the app, then opens level id (0-based) of difficulty diff ("diff1" ...).
     */
    static ActivityController<MainActivity> OpenGame(String diff, int id) {
        Start();
        Prefs().edit().putString("currentDiff", diff).putInt("currentGameId", id).putString("currentGameIdx", "" + (id + 1)).commit();
        return Open(Game.class);
    }

    static final int[][] DIRECTIONS = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};

    /**
     * Counts the lines of four equal filled cells along direction d of a w x h board stored
     * column by column, as Game reads cells (value & 3).
     */
    static int Runs(int[] board, int w, int h, int[] d) {
        int n = 0;
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++) {
                int v = board[x * h + y] & 3, k = 1;
                while (k < 4 && x + k * d[0] < w && y + k * d[1] >= 0 && y + k * d[1] < h
                        && (board[(x + k * d[0]) * h + y + k * d[1]] & 3) == v && v != 0)
                    k++;
                if (k == 4)
                    n++;
            }
        return n;
    }

    /**
     * A full board (1 = O, 2 = X) that keeps the level's givens and has no four in a line, or
     * null.
     */
    static int[] Solve(String level, int w, int h) {
        int[] b = new int[w * h];
        return Solve(level, w, h, b, 0) ? b : null;
    }

    static boolean Solve(String level, int w, int h, int[] b, int i) {
        if (i == b.length)
            return true;
        for (int v = 1; v <= 2; v++) {
            char c = level.charAt(i);
            if (c != '.' && c - '0' + 1 != v)
                continue;
            b[i] = v;
            boolean ok = true;
            // Cells are filled column by column, so only lines ending at cell i can be complete.
            for (int[] d : new int[][]{{-1, 0}, {0, -1}, {-1, -1}, {-1, 1}}) {
                int k = 1, x = i / h, y = i % h;
                while (k < 4 && x + k * d[0] >= 0 && y + k * d[1] >= 0 && y + k * d[1] < h && b[(x + k * d[0]) * h + y + k * d[1]] == v)
                    k++;
                ok &= k < 4;
            }
            if (ok && Solve(level, w, h, b, i + 1))
                return true;
        }
        b[i] = 0;
        return false;
    }

    /**
     * The screen pixel at the centre of cell (i, j) of a game's field drawn upright.
     */
    static float[] CellPoint(Game game, int i, int j) {
        GameField f = game.gameField;
        float vw = f.getComputedWidth(true), vh = f.getComputedHeight(true);
        float s = Math.min(vh / f.GAME_FIELD_HEIGHT, vw / f.GAME_FIELD_WIDTH);
        float jx = (vw / s - f.GAME_FIELD_WIDTH) / 2, jy = (vh / s - f.GAME_FIELD_HEIGHT) / 2;
        return UI.ToScreen(f, true, s * (jx + 18 + 160 * i + 80), s * (jy + 18 + 160 * j + 80));
    }

    /**
     * Taps cell (i, j), then the button of value v (0 empty, 1 O, 2 X).
     */
    static void Write(MainActivity a, int i, int j, int v) {
        Game game = (Game) ScreenOf(a);
        UI.Tap(a.view, CellPoint(game, i, j));
        UI.Tap(a.view, v == 1 ? game.gameButtonO : v == 2 ? game.gameButtonX : game.gameButtonE);
    }

    /**
     * Fills every free cell of the open game with its solution.
     */
    static void PlayToWin(MainActivity a) {
        Game game = (Game) ScreenOf(a);
        int[] solution = Solve(game._gameFieldRaw, game.FIELDSIZEX, game.FIELDSIZEY);
        for (int i = 0; i < solution.length; i++)
            if (game._gameFieldRaw.charAt(i) == '.')
                Write(a, i / game.FIELDSIZEY, i % game.FIELDSIZEY, solution[i]);
    }
}
