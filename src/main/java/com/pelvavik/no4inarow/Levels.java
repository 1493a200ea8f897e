package com.pelvavik.no4inarow;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.FixedDesignPanel;
import com.pelvavik.engine.Header;
import com.pelvavik.engine.Image;
import com.pelvavik.engine.Images;
import com.pelvavik.engine.Screen;
import com.pelvavik.engine.ScreenView;
import com.pelvavik.engine.VerticalScrollLayout;
import com.pelvavik.engine.uHost;

/**
 * The levels of the difficulty stored as currentDiff, as tiles that show which are new, in
 * progress or won. A tap opens the game on that level.
 */
public class Levels extends Screen {
    final String currentDiff;
    final int[] wonGames;
    final int[] inProgressGames;

    public Levels(ScreenView view, uHost host) {
        super(view, host);

        currentDiff = host.localStorage_getStringItem("currentDiff");
        wonGames = Helpers.GetWonGames(host, host.GetUserUID(), currentDiff);
        inProgressGames = Helpers.GetInProgressGames(host, host.GetUserUID(), currentDiff);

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

        VerticalScrollLayout container = new VerticalScrollLayout();
        container.setLeft(0);
        container.setRight(0);
        container.setBottom(0);
        container.setTop(60);
        panel.AddChild(container);

        No4InARowLevelsLayout levels = new No4InARowLevelsLayout(currentDiff, wonGames, inProgressGames);
        levels.setMarginTop(20);
        levels.setLeft(10);
        levels.setRight(10);
        levels.itemWidth = 115;
        levels.itemHeight = 115;
        levels.itemsCount = LevelsOf(currentDiff).length;
        levels.setOnItemClick((i) -> {
            host.localStorage_setIntItem("currentGameId", i);
            host.localStorage_setStringItem("currentGameIdx", "" + (i + 1));
            host.OpenActivity(Game.class);
        });
        container.AddChild(levels);

        Image shadow = new Image(Images.shadow);
        shadow.setLeft(0);
        shadow.setTop(55);
        shadow.setHeight(13);
        shadow.setRight(0);
        panel.AddChild(shadow);

        Header header = new Header(host.localStorage_getStringItem("currentDiffTitle"), App.theme.HEADER_BKG, 480, 60,
                App.theme.HEADER_BACKBUTTON_IMAGE, App.theme.HEADER_LABEL_TEXT_COLOR, AppResources.Fonts.russo);
        header.setLeft(0);
        header.setTop(0);
        header.setRight(0);
        header.setHeight(60);
        header.onBackPressed(() -> onBackPressed());
        panel.AddChild(header);

        host.KeepScreenOn(false);
    }

    /**
     * The level table of a difficulty key ("diff1" to "diff6"), picked by its fifth character; any
     * other key has no levels. The level list and Game both read their levels through it.
     */
    static String[] LevelsOf(String diff) {
        switch (diff.charAt(4)) {
            case '1': return Levels1.levels;
            case '2': return Levels2.levels;
            case '3': return Levels3.levels;
            case '4': return Levels4.levels;
            case '5': return Levels5.levels;
            case '6': return Levels6.levels;
        }
        return new String[0];
    }

    /**
     * Back from a game: the tiles take the stored state again, into the arrays the layout holds.
     */
    @Override
    public void onResume() {
        int[] won = Helpers.GetWonGames(host, host.GetUserUID(), currentDiff);
        int[] inProgress = Helpers.GetInProgressGames(host, host.GetUserUID(), currentDiff);
        System.arraycopy(won, 0, wonGames, 0, won.length);
        System.arraycopy(inProgress, 0, inProgressGames, 0, inProgress.length);
        invalidate();
    }
}
