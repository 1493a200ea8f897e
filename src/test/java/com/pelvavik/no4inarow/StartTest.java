/*
 * The launcher activity starts at 360 x 640 dp with xxhdpi density, three pixels per dp, so the
 * view is 1080 pixels wide. The drawn menu is written as a PNG and checked by counting pixels of
 * the text colour along the Play button's middle row, in the day theme on white and in a stored
 * night theme on black.
 */
package com.pelvavik.no4inarow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.UI;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the launcher activity on a phone-sized portrait screen shows the main menu, written
 * to target/start.png.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest extends AppTest {

    /**
     * Fills the bitmap with the given background first, so unpainted areas read as that colour.
     */
    static Bitmap Draw(MainActivity a, int background) {
        Bitmap bitmap = Bitmap.createBitmap(a.view.getWidth(), a.view.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(background);
        a.view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /**
     * Counts the pixels of one colour along the middle of the Play button.
     */
    static int PlayPixels(MainActivity a, Bitmap bitmap, int color) {
        // Scans one full row of the bitmap at half the Play button's height and counts exact
        // colour matches.
        MenuButton play = UI.Find(ScreenOf(a), MenuButton.class, AppResources.getString(Strings.play_button_text));
        float[] p = UI.ToScreen(play, true, 0, play.getComputedHeight(true) / 2f);
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            n += bitmap.getPixel(x, (int) p[1]) == color ? 1 : 0;
        return n;
    }

    @Test
    public void launcherShowsMainMenu() throws Exception {
        MainActivity activity = Start();
        assertTrue(ScreenOf(activity) instanceof MainMenu);
        assertEquals(1080, activity.view.getWidth());

        Bitmap bitmap = Draw(activity, 0xffffffff);
        // A relative path, resolved against the working directory of the test run.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen written to " + png.getAbsolutePath());
        assertTrue(PlayPixels(activity, bitmap, 0xff000000) > 10);
        assertNotNull(UI.Find(ScreenOf(activity), MenuButton.class, AppResources.getString(Strings.night_theme_button_text)));
    }

    @Test
    public void storedNightThemeShowsAtStart() {
        Prefs().edit().putInt("THEME", 1).commit();
        MainActivity activity = Start();
        assertTrue(App.theme.IS_NIGHT_THEME);
        // The night theme is checked on a black background by counting white pixels.
        assertTrue(PlayPixels(activity, Draw(activity, 0xff000000), 0xffffffff) > 10);
        assertNotNull(UI.Find(ScreenOf(activity), MenuButton.class, AppResources.getString(Strings.day_theme_button_text)));

        // A screen that Android brings back after ending the process starts without the launcher.
        App.theme = null;
        // Opening Rules without Start must still rebuild the night theme from the stored THEME.
        Open(Rules.class);
        assertTrue(App.theme.IS_NIGHT_THEME);
    }
}
