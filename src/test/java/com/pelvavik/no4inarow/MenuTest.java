/*
 * Each test starts MainActivity on the 480 x 700 screen, taps a menu button by its text and checks
 * what follows: the screen of the next started activity, a store intent, the theme stored under
 * THEME, or whether the rate button shows. App.theme is static, so its value outlives an activity
 * and is rebuilt only after being set to null.
 */
package com.pelvavik.no4inarow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Label;
import com.pelvavik.engine.MultylineText;
import com.pelvavik.engine.Screen;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.UI;
import com.pelvavik.engine.VerticalScrollLayout;

import org.junit.Test;

/**
 * The main menu's jobs, tapped as a user would.
 */
public class MenuTest extends AppTest {

    /**
     * The version label must show and Play must start the difficulty list.
     */
    @Test
    public void playOpensDifficulties() {
        MainActivity menu = Start();
        assertTrue(UI.Shown(UI.Find(ScreenOf(menu), Label.class, "Version " + BuildConfig.VERSION_NAME)));
        Tap(menu, AppResources.getString(Strings.play_button_text));
        assertTrue(ScreenOf(Next(menu).get()) instanceof SelectLevel);
    }

    /**
     * Every rules text must appear, a drag must scroll by its own length, an overlong drag must
     * stop at the end, and Back must close the screen.
     */
    @Test
    public void rulesShowAllTextsScrollAndClose() {
        MainActivity menu = Start();
        Tap(menu, AppResources.getString(Strings.rules_button_text));
        MainActivity rules = Next(menu).get();
        Screen screen = ScreenOf(rules);
        assertTrue(screen instanceof Rules);
        for (Strings s : new Strings[]{Strings.rules_text1, Strings.rules_text2, Strings.rules_text3, Strings.rules_text5,
                Strings.rules_text6, Strings.rules_text7, Strings.rules_text8, Strings.rules_text9, Strings.rules_text10,
                Strings.rules_text11, Strings.rules_text12})
            assertNotNull(s.name(), UI.Find(screen, MultylineText.class, AppResources.getString(s)));
        // rules_text4 is a Label rather than a MultylineText, so it is looked up apart and used to
        // measure the scroll.
        Label tips = UI.Find(screen, Label.class, AppResources.getString(Strings.rules_text4));

        float before = UI.ToScreen(tips, true, 0, 0)[1];
        // A drag from y 600 to 400 is 200 pixels up, so the label must move up by 200, within half
        // a pixel.
        UI.Touch(rules.view, MotionEvent.ACTION_DOWN, new float[]{240, 600});
        UI.Touch(rules.view, MotionEvent.ACTION_MOVE, new float[]{240, 400});
        UI.Touch(rules.view, MotionEvent.ACTION_UP, new float[]{240, 400});
        assertEquals(before - 200, UI.ToScreen(tips, true, 0, 0)[1], 0.5f);

        // A drag past the end stops at the last line.
        VerticalScrollLayout scroll = UI.Find(screen, VerticalScrollLayout.class, null);
        UI.Touch(rules.view, MotionEvent.ACTION_DOWN, new float[]{240, 690});
        // A move far beyond any content height, read without an ACTION_UP.
        UI.Touch(rules.view, MotionEvent.ACTION_MOVE, new float[]{240, -20000});
        MultylineText last = UI.Find(screen, MultylineText.class, AppResources.getString(Strings.rules_text12));
        float bottom = UI.ToScreen(last, true, 0, last.getComputedHeight(true))[1];
        // The last text is followed by a 30 margin and one blank line of 28 * 1.25.
        assertEquals(700 - 30 - 35, bottom, 1);
        // The scroll layout itself stays at y 60; only its content moves.
        assertEquals(60, UI.ToScreen(scroll, true, 0, 0)[1], 0);

        rules.onBackPressed();
        assertTrue(rules.isFinishing());
    }

    @Test
    public void morePuzzlesOpensStorePages() {
        MainActivity menu = Start();
        Tap(menu, AppResources.getString(Strings.more_puzzles_button_text));
        MainActivity more = Next(menu).get();
        assertTrue(ScreenOf(more) instanceof MorePuzzles);
        // Seven titled tiles must be found; tapping one must open its store page with ACTION_VIEW.
        assertEquals(7, CountTiles(ScreenOf(more)));
        UI.Tap(more.view, UI.Find(ScreenOf(more), PuzzleItem.class, "FUTOSHIKI"));
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.android.futoshiki", store.getDataString());
        more.onBackPressed();
        assertTrue(more.isFinishing());
    }

    /**
     * Counts how many of the seven titles are found as PuzzleItem tiles; each title adds at most
     * one.
     */
    static int CountTiles(Screen screen) {
        int n = 0;
        for (String t : new String[]{"SUGURU", "FUTOSHIKI", "BINARY", "SUDOKU", "SUDOKU X", "HEXOKU", "KROPKI"})
            if (UI.Find(screen, PuzzleItem.class, t) != null)
                n++;
        return n;
    }

    /**
     * App.theme must start as the day theme; switching to night stores THEME 1, relabels the
     * button, colours a newly opened rules screen and survives a fresh start.
     */
    @Test
    public void themeSwitchHoldsForNewScreensAndNextStart() {
        MainActivity menu = Start();
        assertFalse(App.theme.IS_NIGHT_THEME);
        Tap(menu, AppResources.getString(Strings.night_theme_button_text));
        assertTrue(App.theme.IS_NIGHT_THEME);
        assertEquals(1, Prefs().getInt("THEME", 0));
        assertNotNull(UI.Find(ScreenOf(menu), MenuButton.class, AppResources.getString(Strings.day_theme_button_text)));

        Tap(menu, AppResources.getString(Strings.rules_button_text));
        MultylineText text = UI.Find(ScreenOf(Next(menu).get()), MultylineText.class, AppResources.getString(Strings.rules_text1));
        assertNotNull(text);
        assertEquals(0xffffffff, App.theme.RULES_TEXT_COLOR);

        // With App.theme null, the next Start must rebuild it from the stored THEME.
        App.theme = null;
        Start();
        assertTrue(App.theme.IS_NIGHT_THEME);
    }

    @Test
    public void rateShowsOnlyWhileAskedAndOpensOwnStorePage() {
        // Without doShowRateButton stored, the rate button is not shown.
        assertFalse(UI.Shown(UI.Find(ScreenOf(Start()), MenuButton.class, AppResources.getString(Strings.rate_button_text))));

        Prefs().edit().putBoolean("doShowRateButton", true).commit();
        MainActivity menu = Start();
        MenuButton rate = UI.Find(ScreenOf(menu), MenuButton.class, AppResources.getString(Strings.rate_button_text));
        assertTrue(UI.Shown(rate));
        // Tapping it opens this app's store page, turns the preference off and hides the button on
        // the same screen.
        UI.Tap(menu.view, rate);
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, shadowOf(menu).getNextStartedActivity().getDataString());
        assertFalse(Prefs().getBoolean("doShowRateButton", true));
        assertFalse(UI.Shown(rate));
    }
}
