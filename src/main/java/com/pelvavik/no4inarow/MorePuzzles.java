/*
 * Builds a static screen that advertises other puzzle apps, where each tile hands a store lookup
 * to the host when clicked. A full-size panel holds, in order, a background image, a thin shadow
 * strip, a 60-unit header with a back button, and a vertical scroll area under the header. The
 * scroll area holds an intro text and a grid of seven PuzzleItem tiles. The whole tree is built
 * once in the constructor, and both the header's back button and the system back action close the
 * activity through onBackPressed.
 */
package com.pelvavik.no4inarow;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.FixedDesignPanel;
import com.pelvavik.engine.Header;
import com.pelvavik.engine.Image;
import com.pelvavik.engine.Images;
import com.pelvavik.engine.MultylineText;
import com.pelvavik.engine.Screen;
import com.pelvavik.engine.ScreenView;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.TextAlignment;
import com.pelvavik.engine.VerticalGridLayout;
import com.pelvavik.engine.VerticalScrollLayout;
import com.pelvavik.engine.uHost;

public class MorePuzzles extends Screen {

    public MorePuzzles(ScreenView view, uHost host) {
        super(view, host);

        FixedDesignPanel panel = new FixedDesignPanel(480, 700, 700, 480);
        panel.setLeft(0);
        panel.setTop(0);
        panel.setRight(0);
        panel.setBottom(0);
        this.AddChild(panel);

        Image rulesBkg = new Image(App.theme.RULES_BKG_LAND, App.theme.RULES_BKG_PORT);
        rulesBkg.setLeft(0);
        rulesBkg.setTop(0);
        rulesBkg.setBottom(0);
        rulesBkg.setRight(0);
        panel.AddChild(rulesBkg);

        Image shadow = new Image(Images.shadow);
        shadow.setLeft(0);
        // The strip spans y 55 to 68, so it starts 5 units inside the 60-high header and shows 8
        // units below it.
        shadow.setTop(55);
        shadow.setHeight(13);
        shadow.setRight(0);
        panel.AddChild(shadow);

        Header header = new Header(AppResources.getString(Strings.more_puzzles_title), App.theme.HEADER_BKG, 480, 60,
                App.theme.HEADER_BACKBUTTON_IMAGE, App.theme.HEADER_LABEL_TEXT_COLOR, AppResources.Fonts.russo);
        header.setLeft(0);
        header.setTop(0);
        header.setRight(0);
        header.setHeight(60);
        // Routes the header's back button into the same override the system back action uses, so
        // both paths run host.CloseActivity.
        header.onBackPressed(() -> {onBackPressed();});
        panel.AddChild(header);

        VerticalScrollLayout container1 = new VerticalScrollLayout();
        container1.setLeft(0);
        container1.setRight(0);
        container1.setBottom(0);
        // A top of 60 equals the header height, so the scrolling content begins just below the
        // header and does not scroll under it.
        container1.setTop(60);
        panel.AddChild(container1);

        MultylineText more_puzzles_text = new MultylineText(AppResources.getString(Strings.more_puzzles_text));
        more_puzzles_text.setMarginTop(10);
        more_puzzles_text.setTextAlign(TextAlignment.CENTER);
        more_puzzles_text.setFontSize(28);
        more_puzzles_text.setLeft(0);
        more_puzzles_text.setRight(0);
        more_puzzles_text.setTextColor(App.theme.MORE_PUZZLES_TEXT_COLOR);
        container1.AddChild(more_puzzles_text);

        VerticalGridLayout grid = new VerticalGridLayout();
        // The grid is pinned to all four edges of the scroll container, and the tiles added below
        // are its only children.
        grid.setTop(0); grid.setLeft(0); grid.setRight(0); grid.setBottom(0);
        container1.AddChild(grid);

        // Every tile gets the same 220 by 280 size, and only its title, image and store arguments
        // differ; keep these in step when adding a tile.
        PuzzleItem btnPuzzleSuguru = new PuzzleItem("SUGURU", Images.suguru_400);
        btnPuzzleSuguru.setLeft(0);
        btnPuzzleSuguru.setTop(0);
        btnPuzzleSuguru.setWidth(220);
        btnPuzzleSuguru.setHeight(280);
        btnPuzzleSuguru.setOnClick(() -> {
            // The first argument is a package name and the second a store identifier string, and
            // both go unchanged to the host.
            host.OpenMarketApp("com.example.android.suguru", "APP_STORE_ID_SUGURU");
        });
        grid.AddChild(btnPuzzleSuguru);

        PuzzleItem btnPuzzleFutoshiki = new PuzzleItem("FUTOSHIKI", Images.futoshiki_400);
        btnPuzzleFutoshiki.setLeft(0);
        btnPuzzleFutoshiki.setTop(0);
        btnPuzzleFutoshiki.setWidth(220);
        btnPuzzleFutoshiki.setHeight(280);
        btnPuzzleFutoshiki.setOnClick(() -> {
            host.OpenMarketApp("com.example.android.futoshiki", "APP_STORE_ID_FUTOSHIKI");
        });
        grid.AddChild(btnPuzzleFutoshiki);

        PuzzleItem btnPuzzleBinary = new PuzzleItem("BINARY", Images.binary_400);
        btnPuzzleBinary.setLeft(0);
        btnPuzzleBinary.setTop(0);
        btnPuzzleBinary.setWidth(220);
        btnPuzzleBinary.setHeight(280);
        btnPuzzleBinary.setOnClick(() -> {
            host.OpenMarketApp("com.example.android.binary1001", "APP_STORE_ID_BINARY");
        });
        grid.AddChild(btnPuzzleBinary);

        PuzzleItem btnPuzzleSudoku = new PuzzleItem("SUDOKU", Images.sudoku_400);
        btnPuzzleSudoku.setLeft(0);
        btnPuzzleSudoku.setTop(0);
        btnPuzzleSudoku.setWidth(220);
        btnPuzzleSudoku.setHeight(280);
        btnPuzzleSudoku.setOnClick(() -> {
            // Sudoku, Sudoku X and Hexoku pass null as the second argument, while the other four
            // tiles pass an identifier string.
            host.OpenMarketApp("com.example.sudoku", null);
        });
        grid.AddChild(btnPuzzleSudoku);

        PuzzleItem btnPuzzleSudokuX = new PuzzleItem("SUDOKU X", Images.sudokux_400);
        btnPuzzleSudokuX.setLeft(0);
        btnPuzzleSudokuX.setTop(0);
        btnPuzzleSudokuX.setWidth(220);
        btnPuzzleSudokuX.setHeight(280);
        btnPuzzleSudokuX.setOnClick(() -> {
            host.OpenMarketApp("com.example.sudokux", null);
        });
        grid.AddChild(btnPuzzleSudokuX);

        PuzzleItem btnPuzzleHexoku = new PuzzleItem("HEXOKU", Images.hexoku_400);
        btnPuzzleHexoku.setLeft(0);
        btnPuzzleHexoku.setTop(0);
        btnPuzzleHexoku.setWidth(220);
        btnPuzzleHexoku.setHeight(280);
        btnPuzzleHexoku.setOnClick(() -> {
            host.OpenMarketApp("com.example.android.hexoku", null);
        });
        grid.AddChild(btnPuzzleHexoku);

        PuzzleItem btnPuzzleKropki = new PuzzleItem("KROPKI", Images.kropki_400);
        btnPuzzleKropki.setLeft(0);
        btnPuzzleKropki.setTop(0);
        btnPuzzleKropki.setWidth(220);
        btnPuzzleKropki.setHeight(280);
        btnPuzzleKropki.setOnClick(() -> {
            host.OpenMarketApp("com.example.android.kropki.puzzle", "APP_STORE_ID_KROPKI");
        });
        grid.AddChild(btnPuzzleKropki);

        // Runs after the widget tree is complete, so keep-screen-on is off whenever this screen is
        // on display.
        host.KeepScreenOn(false);

    }

    @Override
    public void onBackPressed() {
        // Closes the whole activity instead of switching to another screen inside it.
        host.CloseActivity();
    }

}
