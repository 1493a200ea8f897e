/*
 * Builds the whole dialog tree in the constructor. A full-screen dimmed panel holds a centred
 * design panel, which holds a fixed-height box with the title, wrapped message and buttons. The
 * dialog's panels cover the parent, so a tap outside the box still hits one of them and never
 * reaches the screen below. The buttons read onOk and onCancel at click time, so handlers can be
 * set after construction.
 */
package com.pelvavik.engine;

/**
 * A box over the dimmed screen, laid out in its own design units (portrait pw x ph, landscape
 * lw x lh): an optional title, the text, and an OK button with an optional cancel button beside
 * it. While shown it takes every touch.
 */
public class ModalDialog extends Panel {
    static final int BOX_HEIGHT = 320;

    ActionVoid onOk;
    ActionVoid onCancel;

    public ModalDialog(int pw, int ph, int lw, int lh, String title, String text, String okText, String cancelText, AppResources.Fonts font) {
        setBackgroundColor(Color.argb(160, 0, 0, 0));

        CenteredFixedDesignPanel design = new CenteredFixedDesignPanel(pw, ph, lw, lh);
        design.setLeft(0);
        design.setTop(0);
        design.setRight(0);
        design.setBottom(0);
        AddChild(design);

        Panel box = new Panel();
        box.setBackgroundColor(0xffeeeeee);
        box.setLeft(20);
        box.setRight(20);
        box.setHeight(BOX_HEIGHT);
        // Centres the 320-high box in each orientation's design height; for example, ph 800 gives
        // a top of 240.
        box.setTop((ph - BOX_HEIGHT) / 2, (lh - BOX_HEIGHT) / 2);
        design.AddChild(box);

        int y = 20;
        if (title != null) {
            Label titleLabel = new Label(title);
            titleLabel.setFont(AppResources.getFont(font));
            titleLabel.setFontSize(36);
            titleLabel.setLeft(10);
            titleLabel.setRight(10);
            titleLabel.setTop(y);
            titleLabel.setHeight(50);
            box.AddChild(titleLabel);
            // When a title is shown, the message starts 60 units lower, below the 50-unit title
            // label.
            y += 60;
        }

        MultylineText message = new MultylineText(text);
        message.setTextAlign(TextAlignment.CENTER);
        message.setFontSize(28);
        message.setLeft(20);
        message.setRight(20);
        message.setTop(y);
        // The message has no height set, so its height follows its wrapped lines, while the box
        // stays 320 high.
        box.AddChild(message);

        Button ok = DialogButton(okText, font, () -> {
            if (onOk != null)
                onOk.Invoke();
        });
        ok.setRight(20);
        // Alone, OK spans the box less 20 on each side. With cancel, both are 160 wide, with
        // cancel at the left and OK at the right.
        if (cancelText == null)
            ok.setLeft(20);
        else {
            ok.setWidth(160);
            Button cancel = DialogButton(cancelText, font, () -> {
                if (onCancel != null)
                    onCancel.Invoke();
            });
            cancel.setLeft(20);
            cancel.setWidth(160);
            box.AddChild(cancel);
        }
        box.AddChild(ok);
    }

    Button DialogButton(String text, AppResources.Fonts font, ActionVoid action) {
        Button b = new Button(text);
        // The Button's default font is replaced before the size is set, because setFontSize sizes
        // the current font object.
        b.font = AppResources.getFont(font);
        b.setFontSize(28);
        b.setBottom(20);
        b.setHeight(60);
        b.setOnClick(action);
        return b;
    }

    public void setOnOkClick(ActionVoid action) {
        onOk = action;
    }

    public void setOnCancelClick(ActionVoid action) {
        onCancel = action;
    }
}
