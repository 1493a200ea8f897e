/*
 * Holds the colour and image choices that screens read through App.theme, in a light and a dark
 * variant. The constructor reads the stored THEME integer and applies DarkTheme when it is 1, and
 * WhiteTheme for any other value. Each variant writes its own number back to storage, so the
 * choice persists and a missing or unknown value settles on 0. The field initialisers repeat the
 * light values. The static argb packs float components in the range 0 to 1 into one ARGB int.
 */
package com.pelvavik.no4inarow;

import com.pelvavik.engine.Color;
import com.pelvavik.engine.Images;
import com.pelvavik.engine.uHost;

public class Theme {
    /**
     * Public and mutable. A later call to WhiteTheme or DarkTheme changes these fields in place,
     * but widgets that already copied values, as SelectLevel's do, keep the old ones.
     */
    public boolean IS_NIGHT_THEME = false;
    public Images MAINMENU_BKG_PORT = Images.menu_bkg_port;
    public Images MAINMENU_BKG_LAND = Images.menu_bkg;
    public Images MAINMENU_LOGO = Images.logo;
    public Images RULES_BKG_PORT = Images.rules_bkg_port;
    public Images RULES_BKG_LAND = Images.rules_bkg;

    public Images MENU_BUTTON_BKG = Images.button1;
    public Images MENU_BUTTON_BKG_PRESSED = Images.button_pressed;
    /**
     * Colour ints are packed as 0xAARRGGBB, and a leading ff means fully opaque. So 0xff000000 is
     * opaque black and 0xffffffff is opaque white.
     */
    public int MENU_BUTTON_TEXT_COLOR = 0xff000000;
    public int VERSION_TEXT_COLOR = 0xff888888;
    public int RULES_TEXT_COLOR = 0xff000000;

    public int HEADER_LABEL_TEXT_COLOR = 0xff000000;
    public Images HEADER_BKG = Images.top_bar;
    public Images HEADER_BACKBUTTON_IMAGE = Images.back;
    public Images HEADER_UNDOBUTTON_IMAGE = Images.undo;
    public Images HEADER_MENUBUTTON_IMAGE = Images.menu;

    public int MORE_PUZZLES_TEXT_COLOR = 0xff000000;
    public int MORE_PUZZLE_ITEM_BORDER_COLOR = 0xff000000;

    public int LEVEL_ITEM_TEXT_COLOR = 0xff000000;
    public Images LEVEL_ITEM_BKG_IMAGE_NEW = Images.gray_level;
    public Images LEVEL_ITEM_BKG_IMAGE_NEW_PRESSED = Images.gray_level_pressed;
    public Images LEVEL_ITEM_BKG_IMAGE_COMPLETE = Images.green_level;
    public Images LEVEL_ITEM_BKG_IMAGE_COMPLETE_PRESSED = Images.green_level_pressed;
    public Images LEVEL_ITEM_BKG_IMAGE_INPROGRESS = Images.yellow_level;
    public Images LEVEL_ITEM_BKG_IMAGE_INPROGRESS_PRESSED = Images.yellow_level_pressed;

    //Game Screen
    public int GAME_BACKGROUND_COLOR = 0xffffffff;
    public Images GAME_BUTTON_IMG = Images.number_box;
    public Images GAME_BUTTON_SELECTED_IMG = Images.number_box_selected;
    public int GAME_BUTTON_TEXT_COLOR = 0xff000000;
    public Images GAME_BOTTOM_BKG = Images.bottom_bar;
    public Images GAME_BOTTOM_BKG_LAND = Images.bottom_bar_land;
    public int GAME_USER_DIGIT_COLOR = 0xff000000;
    /**
     * The Color.rgb and Color.argb calls here take components on a 0 to 255 scale, unlike the
     * static argb below. An alpha of 194 is about 76%, so this yellow stays partly see-through.
     */
    public int GAME_FIELD_BACKGROUND_COLOR = Color.rgb(204,204,204);
    public int GAME_BUTTON_ONBKG = Color.argb(194,255,255,0);

    public int GAME_BOLD_BORDER_COLOR = 0xff000000;


    public Theme(uHost h){
        if(h.localStorage_getIntItem("THEME") == 1)
            DarkTheme(h);
        else
            WhiteTheme(h);
    }

    /**
     * WhiteTheme and DarkTheme each assign every field, so switching back and forth leaves no
     * value from the other variant behind. Writing THEME 0 means a first run with nothing stored
     * also records the light choice.
     */
    public void WhiteTheme(uHost h){
        IS_NIGHT_THEME = false;

        h.localStorage_setIntItem("THEME", 0);
        MAINMENU_BKG_PORT = Images.menu_bkg_port;
        MAINMENU_BKG_LAND = Images.menu_bkg;
        MAINMENU_LOGO = Images.logo;
        VERSION_TEXT_COLOR = 0xff888888;
        MENU_BUTTON_TEXT_COLOR = 0xff000000;
        MENU_BUTTON_BKG = Images.button1;
        MENU_BUTTON_BKG_PRESSED = Images.button_pressed;

        RULES_BKG_PORT = Images.rules_bkg_port;
        RULES_BKG_LAND = Images.rules_bkg;
        RULES_TEXT_COLOR = 0xff000000;

        HEADER_LABEL_TEXT_COLOR = 0xff000000;
        HEADER_BKG = Images.top_bar;
        HEADER_BACKBUTTON_IMAGE = Images.back;
        HEADER_UNDOBUTTON_IMAGE = Images.undo;
        HEADER_MENUBUTTON_IMAGE = Images.menu;

        MORE_PUZZLES_TEXT_COLOR = 0xff000000;
        MORE_PUZZLE_ITEM_BORDER_COLOR = 0xff000000;

        LEVEL_ITEM_TEXT_COLOR = 0xff000000;
        LEVEL_ITEM_BKG_IMAGE_NEW = Images.gray_level;
        LEVEL_ITEM_BKG_IMAGE_NEW_PRESSED = Images.gray_level_pressed;
        LEVEL_ITEM_BKG_IMAGE_COMPLETE = Images.green_level;
        LEVEL_ITEM_BKG_IMAGE_COMPLETE_PRESSED = Images.green_level_pressed;
        LEVEL_ITEM_BKG_IMAGE_INPROGRESS = Images.yellow_level;
        LEVEL_ITEM_BKG_IMAGE_INPROGRESS_PRESSED = Images.yellow_level_pressed;


        GAME_BOLD_BORDER_COLOR = 0xff000000;
        GAME_BUTTON_ONBKG = Color.argb(194,255,255,0);
        GAME_BACKGROUND_COLOR = 0xffffffff;
        GAME_BUTTON_SELECTED_IMG = Images.number_box_selected;
        GAME_BUTTON_IMG = Images.number_box;
        GAME_BUTTON_TEXT_COLOR = 0xff000000;
        GAME_BOTTOM_BKG = Images.bottom_bar;
        GAME_BOTTOM_BKG_LAND = Images.bottom_bar_land;
        GAME_USER_DIGIT_COLOR = 0xff000000;
        GAME_FIELD_BACKGROUND_COLOR = Color.rgb(204,204,204);
    }

    /**
     * Writes THEME 1 so the next Theme construction restores the dark set. The version text colour
     * is the same grey in both variants, while the text colours flip from black to white.
     */
    public void DarkTheme(uHost h){
        IS_NIGHT_THEME = true;

        h.localStorage_setIntItem("THEME", 1);
        MAINMENU_BKG_PORT = Images.menu_bkg_dark_port;
        MAINMENU_BKG_LAND = Images.menu_bkg_dark;
        MAINMENU_LOGO = Images.logo_dark;
        VERSION_TEXT_COLOR = 0xff888888;
        MENU_BUTTON_TEXT_COLOR = 0xffffffff;
        MENU_BUTTON_BKG = Images.button1_dark;
        MENU_BUTTON_BKG_PRESSED = Images.button_pressed_dark;

        RULES_BKG_PORT = Images.rules_bkg_dark_port;
        RULES_BKG_LAND = Images.rules_bkg_dark;
        RULES_TEXT_COLOR = 0xffffffff;

        HEADER_LABEL_TEXT_COLOR = 0xffffffff;
        HEADER_BKG = Images.top_bar_dark;
        HEADER_BACKBUTTON_IMAGE = Images.back_dark;
        HEADER_UNDOBUTTON_IMAGE = Images.undo_dark;
        HEADER_MENUBUTTON_IMAGE = Images.menu_dark;

        MORE_PUZZLES_TEXT_COLOR = 0xffffffff;
        MORE_PUZZLE_ITEM_BORDER_COLOR = 0xffffffff;

        LEVEL_ITEM_TEXT_COLOR = 0xffffffff;
        LEVEL_ITEM_BKG_IMAGE_NEW = Images.gray_level_dark;
        LEVEL_ITEM_BKG_IMAGE_NEW_PRESSED = Images.gray_level_pressed_dark;
        LEVEL_ITEM_BKG_IMAGE_COMPLETE = Images.green_level_dark;
        LEVEL_ITEM_BKG_IMAGE_COMPLETE_PRESSED = Images.green_level_pressed_dark;
        LEVEL_ITEM_BKG_IMAGE_INPROGRESS = Images.yellow_level_dark;
        LEVEL_ITEM_BKG_IMAGE_INPROGRESS_PRESSED = Images.yellow_level_pressed_dark;


        GAME_BOLD_BORDER_COLOR = 0xffffffff;
        // The dark highlight uses a dimmer yellow, with red and green at 206 instead of 255, and a
        // slightly higher alpha of 200 instead of 194.
        GAME_BUTTON_ONBKG = Color.argb(200,206,206,0);
        GAME_BACKGROUND_COLOR = 0xff000000;
        GAME_BUTTON_SELECTED_IMG = Images.number_box_selected_dark;
        GAME_BUTTON_IMG = Images.number_box_dark;
        GAME_BUTTON_TEXT_COLOR = 0xffffffff;
        GAME_BOTTOM_BKG = Images.bottom_bar_dark;
        GAME_BOTTOM_BKG_LAND = Images.bottom_bar_land_dark;
        GAME_USER_DIGIT_COLOR = 0xffffffff;
        // The dark field background is the same opaque black as GAME_BACKGROUND_COLOR, whereas the
        // light variant uses grey 204 against a white background.
        GAME_FIELD_BACKGROUND_COLOR = 0xff000000;
    }

    /**
     * Each component is scaled to 0 to 255, rounded by adding 0.5 before the int cast, and shifted
     * into its byte. For example, argb(1, 0.5f, 0, 0) gives 255 << 24 | 128 << 16, which is
     * 0xff800000. Inputs belong in 0 to 1, because a value above 1 scales past 255 and its extra
     * bits overlap the next component's byte.
     */
    public static int argb(
            float alpha, float red, float green, float blue) {
        return (int)(alpha * 255.0f + 0.5f) << 24 |
                (int)(red * 255.0f + 0.5f) << 16 |
                (int)(green * 255.0f + 0.5f) << 8 |
                (int)(blue * 255.0f + 0.5f);
    }
}
