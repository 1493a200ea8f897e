/*
 * Builds the difficulty-choice screen. A full-screen design panel holds a themed background, a
 * shadow strip, a centred panel of six difficulty buttons and a header, and a rate dialog is added
 * directly to the screen after that panel. Each button stores its difficulty key and title in host
 * local storage, then opens Levels, which is how the choice reaches the next screen. The
 * constructor also counts distinct calendar days on which this screen was built, and it reveals
 * the rate dialog once on the fifth such day. Back presses from the header and from the system
 * both go through onBackPressed.
 */
package com.pelvavik.no4inarow;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.CenteredFixedDesignPanel;
import com.pelvavik.engine.FixedDesignPanel;
import com.pelvavik.engine.Header;
import com.pelvavik.engine.Image;
import com.pelvavik.engine.Images;
import com.pelvavik.engine.Panel;
import com.pelvavik.engine.RateDialog;
import com.pelvavik.engine.Screen;
import com.pelvavik.engine.ScreenView;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.uHost;

public class SelectLevel extends Screen {
    Image backButton;
    Panel headerPanel;
    /**
     * Kept as a field so onBackPressed can check whether it is showing and hide it.
     */
    RateDialog rateDialog;


    public SelectLevel(ScreenView view, uHost host){
        super(view, host);

        //Main panel
        FixedDesignPanel fp = new FixedDesignPanel(480, 700, 700, 480);
        // Setting all four edges to 0 stretches the panel over the whole screen. Its two size
        // pairs describe a 480x700 and a 700x480 layout, which the button rectangles below also
        // follow.
        fp.setLeft(0);
        fp.setTop(0);
        fp.setRight(0);
        fp.setBottom(0);
        AddChild(fp);

        //Background
        Image bkg = new Image(App.theme.MAINMENU_BKG_LAND, App.theme.MAINMENU_BKG_PORT);
        // Images are read from App.theme once, while this screen is built. Whichever light or dark
        // set is active at that moment is the one these widgets keep.
        bkg.setLeft(0);
        bkg.setTop(0);
        bkg.setBottom(0);
        bkg.setRight(0);
        fp.AddChild(bkg);

        //Shadow under the header
        Image shadow = new Image(Images.shadow);
        shadow.setLeft(0);
        // Top 55 with height 13 puts the shadow across the last 5 units of the header, which is 60
        // high and is added later in the constructor.
        shadow.setTop(55);
        shadow.setHeight(13);
        shadow.setRight(0);
        fp.AddChild(shadow);

        //Difficulty buttons
        CenteredFixedDesignPanel p = new CenteredFixedDesignPanel(480, 700, 700, 480);
        {
            p.setTop(0);
            p.setLeft(0);
            p.setBottom(0);
            p.setRight(0);
            fp.AddChild(p);

            // Each button gets two rectangles. The first set stacks all six in one column at x 40,
            // with y stepping by 100 from 90 to 590, inside the 480-wide design. The second set
            // puts them in two columns at x 10 and 365, with three rows each at y 120, 230 and
            // 340, inside 700 width.
            p.AddChild(new MenuButton(AppResources.getString(Strings.level1_diff),
                    new int[][]{{40, 90, 400, 60}, {10, 120, 320, 60}}, () -> {
                        // Both keys are written before OpenActivity so that Levels can read the
                        // chosen difficulty. The other five buttons differ only in the key, diff2
                        // to diff6, and in which string supplies the title.
                        host.localStorage_setStringItem("currentDiff", "diff1");
                        host.localStorage_setStringItem("currentDiffTitle", AppResources.getString(Strings.level1_diff));
                        host.OpenActivity(Levels.class);
                    }));

            p.AddChild(new MenuButton(AppResources.getString(Strings.level2_diff),
                    new int[][]{{40, 190, 400, 60}, {10, 230, 320, 60}}, () -> {
                        host.localStorage_setStringItem("currentDiff", "diff2");
                        host.localStorage_setStringItem("currentDiffTitle", AppResources.getString(Strings.level2_diff));
                        host.OpenActivity(Levels.class);
                    }));

            p.AddChild(new MenuButton(AppResources.getString(Strings.level3_diff),
                    new int[][]{{40, 290, 400, 60}, {10, 340, 320, 60}}, () -> {
                        host.localStorage_setStringItem("currentDiff", "diff3");
                        host.localStorage_setStringItem("currentDiffTitle", AppResources.getString(Strings.level3_diff));
                        host.OpenActivity(Levels.class);
                    }));
            p.AddChild(new MenuButton(AppResources.getString(Strings.level4_diff),
                    new int[][]{{40, 390, 400, 60}, {365, 120, 320, 60}}, () -> {
                        host.localStorage_setStringItem("currentDiff", "diff4");
                        host.localStorage_setStringItem("currentDiffTitle", AppResources.getString(Strings.level4_diff));
                        host.OpenActivity(Levels.class);
                    }));
            p.AddChild(new MenuButton(AppResources.getString(Strings.level5_diff),
                    new int[][]{{40, 490, 400, 60}, {365, 230, 320, 60}}, () -> {
                        host.localStorage_setStringItem("currentDiff", "diff5");
                        host.localStorage_setStringItem("currentDiffTitle", AppResources.getString(Strings.level5_diff));
                        host.OpenActivity(Levels.class);
                    }));
            p.AddChild(new MenuButton(AppResources.getString(Strings.level6_diff),
                    new int[][]{{40, 590, 400, 60}, {365, 340, 320, 60}}, () -> {
                        host.localStorage_setStringItem("currentDiff", "diff6");
                        host.localStorage_setStringItem("currentDiffTitle", AppResources.getString(Strings.level6_diff));
                        host.OpenActivity(Levels.class);
                    }));
        }

        //Header
        Header header = new Header(AppResources.getString(Strings.select_level_title), App.theme.HEADER_BKG, 480, 60,
                App.theme.HEADER_BACKBUTTON_IMAGE, App.theme.HEADER_LABEL_TEXT_COLOR, AppResources.Fonts.russo);
        header.setLeft(0);
        header.setTop(0);
        header.setRight(0);
        header.setHeight(60);
        // Routing the header's back arrow to onBackPressed means it hides an open rate dialog
        // first, just like the system back key.
        header.onBackPressed(() -> onBackPressed());
        fp.AddChild(header);


        rateDialog = new RateDialog(400, 520, 620, 420,
                AppResources.getString(Strings.ratebox_text),
                AppResources.getString(Strings.ratebox_cancel_button_text),
                AppResources.getString(Strings.ratebox_rate_button_text));
        rateDialog.setLeft(0);
        rateDialog.setTop(0);
        rateDialog.setRight(0);
        rateDialog.setBottom(0);
        // Hidden by default; the day-counting block at the end of the constructor is the only
        // place here that shows it.
        rateDialog.setVisibility(false);
        // Accepting calls the host's rate action, then clears doShowRateButton, the flag that is
        // set together with showing this dialog, and finally hides the dialog.
        rateDialog.setOnOkClick(() -> {
            host.RateButtonPressed();
            host.localStorage_setBooleanItem("doShowRateButton", false);
            rateDialog.setVisibility(false);
        });
        rateDialog.setOnCancelClick(() -> rateDialog.setVisibility(false));
        AddChild(rateDialog);


        // On a first run the stored stamp may be absent. String.equals returns false for a null
        // argument, so the branch below still runs and stores today's date.
        String last_run_date = host.localStorage_getStringItem("LAST_RUN_TIMESTAMP");
        String current_date = host.GetCurrentTimeFormated("yyyy-MM-dd");
        // Only the first build of this screen on a given date counts. Reopening it later on the
        // same day skips the whole block.
        if (!current_date.equals(last_run_date)) {
            host.localStorage_setStringItem("LAST_RUN_TIMESTAMP", current_date);
            int days_counter = host.localStorage_getIntItem("APP_RUN_DAYS_COUNTER");
            days_counter++;
            host.localStorage_setIntItem("APP_RUN_DAYS_COUNTER", days_counter);

            // Example: a stored counter of 4 plus a new date gives 5, so the check passes.
            // isRateDialogShown is then set, which keeps the dialog from appearing again on day 6
            // or later.
            if(days_counter >= 5) {
                if(!host.localStorage_getBooleanItem("isRateDialogShown")) {
                    host.localStorage_setBooleanItem("isRateDialogShown", true);
                    host.localStorage_setBooleanItem("doShowRateButton", true);
                    rateDialog.setVisibility(true);
                }
            }
        }


        host.KeepScreenOn(false);
    }


    @Override
    public void onBackPressed() {
        // With the dialog open, back only hides it; otherwise the activity is closed.
        if(rateDialog.isVisible())
            rateDialog.setVisibility(false);
        else
            host.CloseActivity();
    }



}
