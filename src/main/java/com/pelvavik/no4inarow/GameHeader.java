/*
 * Builds a header bar with a tiled background stretched to all four edges and a centered caption.
 * A back image sits at the left, a menu image at the right, and an undo image, hidden at first,
 * sits left of the menu. Callers attach click actions through the on...Pressed methods, and
 * showUndo/hideUndo toggle the undo image while moving the caption insets.
 */
package com.pelvavik.no4inarow;

import com.pelvavik.engine.ActionVoid;
import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Image;
import com.pelvavik.engine.Label;
import com.pelvavik.engine.Panel;
import com.pelvavik.engine.TiledImage;

public class GameHeader extends Panel {

    Label headerText;
    String caption;

    Image backButton = null;
    Image undoButton = null;
    Image menuButton = null;

    public GameHeader(String _caption) {
        caption = _caption;

        setBackgroundColor(0);
        TiledImage headerBkg = new TiledImage(App.theme.HEADER_BKG, 480, 60);
        headerBkg.setLeft(0);
        headerBkg.setTop(0);
        headerBkg.setBottom(0);
        headerBkg.setRight(0);
        AddChild(headerBkg);

        headerText = new Label(caption);
        // The 60-unit insets keep the caption clear of the 50-wide images placed 5 units from each
        // edge.
        headerText.setLeft(60);
        headerText.setTop(0);
        headerText.setHeight(55);
        headerText.setRight(60);
        headerText.setFont(AppResources.getFont(AppResources.Fonts.russo));
        headerText.setColor(App.theme.HEADER_LABEL_TEXT_COLOR);
        headerText.setFontSize(40);
        AddChild(headerText);

        backButton = new Image(App.theme.HEADER_BACKBUTTON_IMAGE);
        backButton.setLeft(5);
        backButton.setTop(2);
        backButton.setWidth(50);
        backButton.setHeight(50);
        AddChild(backButton);

        undoButton = new Image(App.theme.HEADER_UNDOBUTTON_IMAGE);
        // Placed 60 from the right, next to the menu image, which spans 5 to 55.
        undoButton.setRight(60);
        undoButton.setTop(2);
        undoButton.setWidth(50);
        undoButton.setHeight(50);
        undoButton.setVisibility(false);
        AddChild(undoButton);

        menuButton = new Image(App.theme.HEADER_MENUBUTTON_IMAGE);
        menuButton.setRight(5);
        menuButton.setTop(2);
        menuButton.setWidth(50);
        menuButton.setHeight(50);
        AddChild(menuButton);
    }

    public void onBackPressed(ActionVoid event) {
        backButton.setOnClick(event);
    }

    public void onMenuPressed(ActionVoid event) {
        menuButton.setOnClick(event);
    }

    public void onUndoPressed(ActionVoid event) {
        undoButton.setOnClick(event);
    }

    public void showUndo() {
        // Both insets widen together so the caption stays centered once undo takes space on the
        // right; hideUndo restores them to 60.
        headerText.setRight(105);
        headerText.setLeft(105);
        undoButton.setVisibility(true);
        invalidate();
    }
    public void hideUndo() {
        headerText.setRight(60);
        headerText.setLeft(60);
        undoButton.setVisibility(false);
        invalidate();
    }
}
