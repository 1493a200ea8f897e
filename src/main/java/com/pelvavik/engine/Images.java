/*
 * Maps each constant to an Android drawable id, which AppResources.getImage decodes into a Bitmap.
 */
package com.pelvavik.engine;

import com.pelvavik.no4inarow.R;

/**
 * Each constant wraps the drawable of the same name, as Strings wraps the strings.
 */
public enum Images {

    /**
     * Light set. Screen backgrounds come as landscape and _port pairs, which suit Image's
     * two-bitmap constructor.
     */
    menu_bkg_port(R.drawable.menu_bkg_port),
    menu_bkg(R.drawable.menu_bkg),
    logo(R.drawable.logo),
    rules_bkg_port(R.drawable.rules_bkg_port),
    rules_bkg(R.drawable.rules_bkg),
    button1(R.drawable.button1),
    button_pressed(R.drawable.button_pressed),
    top_bar(R.drawable.top_bar),
    back(R.drawable.back),
    undo(R.drawable.undo),
    menu(R.drawable.menu),
    gray_level(R.drawable.gray_level),
    gray_level_pressed(R.drawable.gray_level_pressed),
    green_level(R.drawable.green_level),
    green_level_pressed(R.drawable.green_level_pressed),
    yellow_level(R.drawable.yellow_level),
    yellow_level_pressed(R.drawable.yellow_level_pressed),
    number_box(R.drawable.number_box),
    number_box_selected(R.drawable.number_box_selected),
    bottom_bar(R.drawable.bottom_bar),
    bottom_bar_land(R.drawable.bottom_bar_land),
    /**
     * Dark counterparts of the light set, named with a _dark suffix. The two listings are not in
     * the same order, so match entries by name rather than by position.
     */
    menu_bkg_dark_port(R.drawable.menu_bkg_dark_port),
    menu_bkg_dark(R.drawable.menu_bkg_dark),
    logo_dark(R.drawable.logo_dark),
    button1_dark(R.drawable.button1_dark),
    button_pressed_dark(R.drawable.button_pressed_dark),
    rules_bkg_dark_port(R.drawable.rules_bkg_dark_port),
    rules_bkg_dark(R.drawable.rules_bkg_dark),
    top_bar_dark(R.drawable.top_bar_dark),
    back_dark(R.drawable.back_dark),
    undo_dark(R.drawable.undo_dark),
    menu_dark(R.drawable.menu_dark),
    gray_level_dark(R.drawable.gray_level_dark),
    gray_level_pressed_dark(R.drawable.gray_level_pressed_dark),
    green_level_dark(R.drawable.green_level_dark),
    green_level_pressed_dark(R.drawable.green_level_pressed_dark),
    yellow_level_dark(R.drawable.yellow_level_dark),
    yellow_level_pressed_dark(R.drawable.yellow_level_pressed_dark),
    number_box_selected_dark(R.drawable.number_box_selected_dark),
    number_box_dark(R.drawable.number_box_dark),
    bottom_bar_dark(R.drawable.bottom_bar_dark),
    bottom_bar_land_dark(R.drawable.bottom_bar_land_dark),
    /**
     * These have no _dark variants.
     */
    shadow(R.drawable.shadow),
    tip1(R.drawable.tip1),
    tip2(R.drawable.tip2),
    tip3(R.drawable.tip3),
    tip4(R.drawable.tip4),
    tip5(R.drawable.tip5),
    suguru_400(R.drawable.suguru_400),
    futoshiki_400(R.drawable.futoshiki_400),
    binary_400(R.drawable.binary_400),
    sudoku_400(R.drawable.sudoku_400),
    sudokux_400(R.drawable.sudokux_400),
    hexoku_400(R.drawable.hexoku_400),
    kropki_400(R.drawable.kropki_400);

    /**
     * The R.drawable id that AppResources passes to the resources when decoding. It is generated
     * by the Android build, so the enum breaks if a drawable is renamed or removed.
     */
    public final int resourceId;

    private Images(int resourceId) {
        this.resourceId = resourceId;
    }
}
