/*
 * Builds a title bar from three stacked children: a tiled background filling the bar, a title
 * label between 60-unit side insets, and a 50 x 50 back image. Later children are drawn on top and
 * hit-tested first, so the back image takes taps over the label.
 */
package com.pelvavik.engine;

/**
 * A screen's title bar: tiled background, back image at the left and the title centred.
 */
public class Header extends Panel {
    final Image backButton;

    public Header(String title, Images bkg, int tileWidth, int tileHeight, Images backImage, int textColor, AppResources.Fonts font) {
        TiledImage background = new TiledImage(bkg, tileWidth, tileHeight);
        background.setLeft(0);
        background.setTop(0);
        background.setRight(0);
        background.setBottom(0);
        AddChild(background);

        Label titleLabel = new Label(title);
        // The 60-unit insets keep the centred title clear of the back image, which spans 5 to 55.
        titleLabel.setLeft(60);
        titleLabel.setTop(0);
        titleLabel.setHeight(55);
        titleLabel.setRight(60);
        titleLabel.setFont(AppResources.getFont(font));
        titleLabel.setColor(textColor);
        titleLabel.setFontSize(34);
        AddChild(titleLabel);

        backButton = new Image(backImage);
        backButton.setLeft(5);
        backButton.setTop(2);
        backButton.setWidth(50);
        backButton.setHeight(50);
        AddChild(backButton);
    }

    public void onBackPressed(ActionVoid action) {
        // The back image is a plain Image, so the click comes from Component.onTouchEnd and fires
        // only on a release inside its 50 x 50 box.
        backButton.setOnClick(action);
    }
}
