/*
 * Builds the start screen on a FixedDesignPanel: background, logo, version line and a column of
 * MenuButtons. Each control takes two placements, the first value for portrait and the second for
 * landscape. The buttons open other screens, switch the theme and reload, open the store page, or
 * sign in. The rate and sign-in buttons hide themselves after use.
 */
package com.pelvavik.no4inarow;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.FixedDesignPanel;
import com.pelvavik.engine.Image;
import com.pelvavik.engine.Label;
import com.pelvavik.engine.MessageFormat;
import com.pelvavik.engine.Screen;
import com.pelvavik.engine.ScreenView;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.uHost;

/**
 * The start screen: logo, version and the menu buttons.
 */
public class MainMenu extends Screen {
    /**
     * Kept as fields so their click lambdas can hide them. Those lambdas run only on a click,
     * after the fields are set.
     */
    MenuButton rateButton;
    MenuButton signInButton;

    public MainMenu(ScreenView view, uHost host) {
        super(view, host);

        // The layout uses design units, 480 by 700 in portrait and 700 by 480 in landscape, scaled
        // to the view.
        FixedDesignPanel panel = new FixedDesignPanel(480, 700, 700, 480);
        panel.setLeft(0);
        panel.setTop(0);
        panel.setRight(0);
        panel.setBottom(0);
        AddChild(panel);

        Image bkg = new Image(App.theme.MAINMENU_BKG_LAND, App.theme.MAINMENU_BKG_PORT);
        bkg.setLeft(0);
        bkg.setTop(0);
        bkg.setBottom(0);
        bkg.setRight(0);
        panel.AddChild(bkg);

        // Portrait: logo on top, buttons in one column below. Landscape: logo at the left, buttons
        // in a column at the right.
        Image logo = new Image(App.theme.MAINMENU_LOGO);
        // Portrait left 40 with width 400 centres the logo in 480 units. In landscape it sits at
        // 20, with width 320.
        logo.setLeft(40, 20);
        logo.setTop(30, 120);
        logo.setWidth(400, 320);
        logo.setHeight(150);
        logo.setSizeMode(Image.ImageSizeMode.FitInsideCentered);
        panel.AddChild(logo);

        Label version = new Label(MessageFormat.Format(AppResources.getString(Strings.version_text), BuildConfig.VERSION_NAME));
        version.setLeft(0, 20);
        version.setWidth(480, 320);
        // Right under the logo: the logo spans 30 to 180 in portrait and 120 to 270 in landscape.
        version.setTop(180, 270);
        version.setHeight(30);
        version.setFontSize(22);
        version.setColor(App.theme.VERSION_TEXT_COLOR);
        panel.AddChild(version);

        // Each button is 60 high and the next starts 70 lower. Portrait tops run 220 to 570, so
        // the last ends at 630, inside 700. Landscape tops run 40 to 390, in the column at x 360.
        panel.AddChild(new MenuButton(AppResources.getString(Strings.play_button_text),
                new int[][]{{40, 220, 400, 60}, {360, 40, 320, 60}}, () -> host.OpenActivity(SelectLevel.class)));

        panel.AddChild(new MenuButton(AppResources.getString(Strings.rules_button_text),
                new int[][]{{40, 290, 400, 60}, {360, 110, 320, 60}}, () -> host.OpenActivity(Rules.class)));

        panel.AddChild(new MenuButton(AppResources.getString(Strings.more_puzzles_button_text),
                new int[][]{{40, 360, 400, 60}, {360, 180, 320, 60}}, () -> host.OpenActivity(MorePuzzles.class)));

        // Switches the look and shows this menu again in it; the choice is stored as THEME.
        panel.AddChild(new MenuButton(AppResources.getString(App.theme.IS_NIGHT_THEME ? Strings.day_theme_button_text : Strings.night_theme_button_text),
                new int[][]{{40, 430, 400, 60}, {360, 250, 320, 60}}, () -> {
                    if (App.theme.IS_NIGHT_THEME)
                        App.theme.WhiteTheme(host);
                    else
                        App.theme.DarkTheme(host);
                    // Reloading builds a new menu, so MenuButton's bitmaps and colours are read
                    // from the new theme.
                    host.ReloadActivity();
                }));

        rateButton = new MenuButton(AppResources.getString(Strings.rate_button_text),
                new int[][]{{40, 500, 400, 60}, {360, 320, 320, 60}}, () -> {
                    host.RateButtonPressed();
                    // Stored false so later menus hide it too. A missing key reads as false, so
                    // the button shows only once something stores true.
                    host.localStorage_setBooleanItem("doShowRateButton", false);
                    // Hides it now, without waiting for a rebuild.
                    rateButton.setVisibility(false);
                });
        rateButton.setVisibility(host.localStorage_getBooleanItem("doShowRateButton"));
        panel.AddChild(rateButton);

        // Signing in brings the guest's progress into the new profile, then syncs it.
        signInButton = new MenuButton(AppResources.getString(Strings.signin_button_text),
                new int[][]{{40, 570, 400, 60}, {360, 390, 320, 60}}, () -> {
                    String uid = host.SignIn();
                    // null stands for the guest profile that progress is merged from.
                    App.MergeProfiles(host, null, uid);
                    App.SyncGame(host);
                    signInButton.setVisibility(false);
                });
        // Shown only while GetUserUID returns null, that is, when nobody is signed in.
        signInButton.setVisibility(host.GetUserUID() == null);
        panel.AddChild(signInButton);
    }
}
