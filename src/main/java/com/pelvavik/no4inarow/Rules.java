/*
 * Builds a static rules page as one long scrolling column under a back-button header. The panel,
 * background, shadow and header match those of the puzzle list screen, and the scroll area starts
 * 60 units down. Rule texts are added in order, with tip images placed among them. Before each of
 * the first four tips and before the fifth, an empty text entry is added first. Each tip has a
 * fixed height and is fitted inside and centred. Everything is built once in the constructor. Both
 * the header's back button and the system back action close the activity.
 */
package com.pelvavik.no4inarow;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.FixedDesignPanel;
import com.pelvavik.engine.Header;
import com.pelvavik.engine.Image;
import com.pelvavik.engine.Images;
import com.pelvavik.engine.Label;
import com.pelvavik.engine.MultylineText;
import com.pelvavik.engine.Screen;
import com.pelvavik.engine.ScreenView;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.VerticalScrollLayout;
import com.pelvavik.engine.uHost;

public class Rules extends Screen {

    public Rules(ScreenView view, uHost host) {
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
        // The shadow runs from y 55 to 68, overlapping the header's lower 5 units and extending 8
        // below it.
        shadow.setTop(55);
        shadow.setHeight(13);
        shadow.setRight(0);
        panel.AddChild(shadow);

        Header header = new Header(AppResources.getString(Strings.rules_title), App.theme.HEADER_BKG, 480, 60,
                App.theme.HEADER_BACKBUTTON_IMAGE, App.theme.HEADER_LABEL_TEXT_COLOR, AppResources.Fonts.russo);
        header.setLeft(0);
        header.setTop(0);
        header.setRight(0);
        header.setHeight(60);
        // Sends the header's back button to onBackPressed, so it behaves like the system back
        // action.
        header.onBackPressed(() -> {onBackPressed();});
        panel.AddChild(header);

        VerticalScrollLayout container1 = new VerticalScrollLayout();
        container1.setLeft(0);
        container1.setRight(0);
        container1.setBottom(0);
        // Matches the 60-unit header height, so the rule text scrolls only in the area below the
        // header.
        container1.setTop(60);
        panel.AddChild(container1);

        MultylineText rulesText1 = new MultylineText(AppResources.getString(Strings.rules_text1));
        // Every rule text uses a top margin of 30, font size 28 and side insets of 10; keep new
        // entries consistent with these.
        rulesText1.setMarginTop(30);
        rulesText1.setFontSize(28);
        rulesText1.setLeft(10);
        rulesText1.setRight(10);
        rulesText1.setTextColor(App.theme.RULES_TEXT_COLOR);
        container1.AddChild(rulesText1);

        MultylineText rulesText2 = new MultylineText(AppResources.getString(Strings.rules_text2));
        rulesText2.setMarginTop(30);
        rulesText2.setFontSize(28);
        rulesText2.setLeft(10);
        rulesText2.setRight(10);
        rulesText2.setTextColor(App.theme.RULES_TEXT_COLOR);
        container1.AddChild(rulesText2);

        MultylineText rulesText3 = new MultylineText(AppResources.getString(Strings.rules_text3));
        rulesText3.setMarginTop(30);
        rulesText3.setFontSize(28);
        rulesText3.setLeft(10);
        rulesText3.setRight(10);
        rulesText3.setTextColor(App.theme.RULES_TEXT_COLOR);
        container1.AddChild(rulesText3);

        // Unlike its neighbours this entry is a Label. It sets its font explicitly to russo and
        // uses setColor rather than setTextColor, so a change to the other texts' styling does not
        // reach it.
        Label rulesText4 = new Label(AppResources.getString(Strings.rules_text4));
        rulesText4.setMarginTop(30);
        rulesText4.setFont(AppResources.getFont(AppResources.Fonts.russo));
        rulesText4.setFontSize(28);
        rulesText4.setLeft(10);
        rulesText4.setRight(10);
        rulesText4.setColor(App.theme.RULES_TEXT_COLOR);
        container1.AddChild(rulesText4);

        MultylineText rulesText5 = new MultylineText(AppResources.getString(Strings.rules_text5));
        rulesText5.setMarginTop(30);
        rulesText5.setFontSize(28);
        rulesText5.setLeft(10);
        rulesText5.setRight(10);
        rulesText5.setTextColor(App.theme.RULES_TEXT_COLOR);
        container1.AddChild(rulesText5);

        MultylineText rulesText6 = new MultylineText(AppResources.getString(Strings.rules_text6));
        rulesText6.setMarginTop(30);
        rulesText6.setFontSize(28);
        rulesText6.setLeft(10);
        rulesText6.setRight(10);
        rulesText6.setTextColor(App.theme.RULES_TEXT_COLOR);
        container1.AddChild(rulesText6);

        // This empty entry has no top margin and no color; its font size of 28 is its only sizing
        // setting, set like the text entries.
        MultylineText emptyLine1 = new MultylineText("");
        emptyLine1.setFontSize(28);
        emptyLine1.setLeft(10);
        emptyLine1.setRight(10);
        container1.AddChild(emptyLine1);

        // The tip variables and image constants are not paired in order: tip1 shows Images.tip2,
        // tip2 shows tip1, tip3 shows tip4, tip4 shows tip3, and only tip5 matches.
        Image tip1 = new Image(Images.tip2);
        tip1.setLeft(10);
        tip1.setRight(10);
        tip1.setHeight(80);
        // The height is fixed at 80, and FitInsideCentered fits the image inside that box and
        // centres it, so the side insets and the height bound it.
        tip1.setSizeMode(Image.ImageSizeMode.FitInsideCentered);
        container1.AddChild(tip1);

        MultylineText rulesText7 = new MultylineText(AppResources.getString(Strings.rules_text7));
        rulesText7.setMarginTop(30);
        rulesText7.setFontSize(28);
        rulesText7.setLeft(10);
        rulesText7.setRight(10);
        rulesText7.setTextColor(App.theme.RULES_TEXT_COLOR);
        container1.AddChild(rulesText7);

        MultylineText emptyLine2 = new MultylineText("");
        emptyLine2.setFontSize(28);
        emptyLine2.setLeft(10);
        emptyLine2.setRight(10);
        container1.AddChild(emptyLine2);

        Image tip2 = new Image(Images.tip1);
        tip2.setLeft(10);
        tip2.setRight(10);
        tip2.setHeight(80);
        tip2.setSizeMode(Image.ImageSizeMode.FitInsideCentered);
        container1.AddChild(tip2);

        MultylineText rulesText8 = new MultylineText(AppResources.getString(Strings.rules_text8));
        rulesText8.setMarginTop(30);
        rulesText8.setFontSize(28);
        rulesText8.setLeft(10);
        rulesText8.setRight(10);
        rulesText8.setTextColor(App.theme.RULES_TEXT_COLOR);
        container1.AddChild(rulesText8);

        MultylineText emptyLine3 = new MultylineText("");
        emptyLine3.setFontSize(28);
        emptyLine3.setLeft(10);
        emptyLine3.setRight(10);
        container1.AddChild(emptyLine3);

        Image tip3 = new Image(Images.tip4);
        tip3.setLeft(10);
        tip3.setRight(10);
        tip3.setHeight(80);
        tip3.setSizeMode(Image.ImageSizeMode.FitInsideCentered);
        container1.AddChild(tip3);

        MultylineText rulesText9 = new MultylineText(AppResources.getString(Strings.rules_text9));
        rulesText9.setMarginTop(30);
        rulesText9.setFontSize(28);
        rulesText9.setLeft(10);
        rulesText9.setRight(10);
        rulesText9.setTextColor(App.theme.RULES_TEXT_COLOR);
        container1.AddChild(rulesText9);

        MultylineText emptyLine4 = new MultylineText("");
        emptyLine4.setFontSize(28);
        emptyLine4.setLeft(10);
        emptyLine4.setRight(10);
        container1.AddChild(emptyLine4);

        Image tip4 = new Image(Images.tip3);
        tip4.setLeft(10);
        tip4.setRight(10);
        tip4.setHeight(80);
        tip4.setSizeMode(Image.ImageSizeMode.FitInsideCentered);
        container1.AddChild(tip4);

        MultylineText rulesText10 = new MultylineText(AppResources.getString(Strings.rules_text10));
        rulesText10.setMarginTop(30);
        rulesText10.setFontSize(28);
        rulesText10.setLeft(10);
        rulesText10.setRight(10);
        rulesText10.setTextColor(App.theme.RULES_TEXT_COLOR);
        container1.AddChild(rulesText10);

        MultylineText emptyLine5 = new MultylineText("");
        emptyLine5.setFontSize(28);
        emptyLine5.setLeft(10);
        emptyLine5.setRight(10);
        container1.AddChild(emptyLine5);

        Image tip5 = new Image(Images.tip5);
        tip5.setLeft(10);
        tip5.setRight(10);
        // This tip's box is 139 high rather than 80; the other four tips use 80.
        tip5.setHeight(139);
        tip5.setSizeMode(Image.ImageSizeMode.FitInsideCentered);
        container1.AddChild(tip5);

        MultylineText rulesText11 = new MultylineText(AppResources.getString(Strings.rules_text11));
        rulesText11.setMarginTop(30);
        rulesText11.setFontSize(28);
        rulesText11.setLeft(10);
        rulesText11.setRight(10);
        rulesText11.setTextColor(App.theme.RULES_TEXT_COLOR);
        container1.AddChild(rulesText11);

        MultylineText rulesText12 = new MultylineText(AppResources.getString(Strings.rules_text12));
        rulesText12.setMarginTop(30);
        rulesText12.setFontSize(28);
        rulesText12.setLeft(10);
        rulesText12.setRight(10);
        rulesText12.setTextColor(App.theme.RULES_TEXT_COLOR);
        container1.AddChild(rulesText12);

        // This closing empty entry is the only one with a top margin of 30, so the column ends
        // with space after the last rule text.
        MultylineText emptyLine6 = new MultylineText("");
        emptyLine6.setMarginTop(30);
        emptyLine6.setFontSize(28);
        emptyLine6.setLeft(10);
        emptyLine6.setRight(10);
        container1.AddChild(emptyLine6);

        // Runs once the whole column is built, leaving keep-screen-on off while the rules show.
        host.KeepScreenOn(false);

    }

    @Override
    public void onBackPressed() {
        // Closes the activity instead of moving to another screen within it.
        host.CloseActivity();
    }

}
