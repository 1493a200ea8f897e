package com.pelvavik.engine;

/**
 * Title, text and a single OK button.
 */
public class WonDialog extends ModalDialog {

    public WonDialog(int pw, int ph, int lw, int lh, String title, String text, String okText) {
        super(pw, ph, lw, lh, title, text, okText, null, AppResources.Fonts.russo);
    }
}
