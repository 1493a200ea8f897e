package com.pelvavik.engine;

/**
 * The game's menu: a question with OK and cancel.
 */
public class GameMenuDialog extends ModalDialog {

    public GameMenuDialog(int pw, int ph, int lw, int lh, String text, String okText, String cancelText, AppResources.Fonts font) {
        super(pw, ph, lw, lh, null, text, okText, cancelText, font);
    }
}
