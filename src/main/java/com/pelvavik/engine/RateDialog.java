package com.pelvavik.engine;

/**
 * Asks for a rating: OK is the rate button.
 */
public class RateDialog extends ModalDialog {

    public RateDialog(int pw, int ph, int lw, int lh, String text, String cancelText, String rateText) {
        super(pw, ph, lw, lh, null, text, rateText, cancelText, AppResources.Fonts.russo);
    }
}
