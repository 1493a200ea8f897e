/*
 * Maps each text key the program shows to an integer id from the generated R.string class, so code
 * can pass a Strings constant around and resolve the text later through its resourceId. Each
 * constant name repeats its R.string field name, which keeps this a plain one-to-one table with no
 * lookup logic of its own.
 */
package com.pelvavik.engine;

import com.pelvavik.no4inarow.R;

/**
 * Adding a text needs both an R.string entry and a constant here; each constant reads its R.string
 * field when the enum class loads, so a missing field fails to compile.
 */
public enum Strings {

    app_name(R.string.app_name),
    close_menu_button_text(R.string.close_menu_button_text),
    day_theme_button_text(R.string.day_theme_button_text),
    fill_empty_cells_button_text(R.string.fill_empty_cells_button_text),
    game_cb_cancel_button_text(R.string.game_cb_cancel_button_text),
    game_cb_dialog_text(R.string.game_cb_dialog_text),
    game_cb_restart_button_text(R.string.game_cb_restart_button_text),
    game_menu_header_text(R.string.game_menu_header_text),
    game_title(R.string.game_title),
	game_won_ok_button_text(R.string.game_won_ok_button_text),
    game_won_text(R.string.game_won_text),
    game_won_title(R.string.game_won_title),
	goto_advanced_mode_button_text(R.string.goto_advanced_mode_button_text),
    goto_simple_mode_button_text(R.string.goto_simple_mode_button_text),
    level1_diff(R.string.level1_diff),
    level2_diff(R.string.level2_diff),
    level3_diff(R.string.level3_diff),
    level4_diff(R.string.level4_diff),
    level5_diff(R.string.level5_diff),
    level6_diff(R.string.level6_diff),
    levels_cancel_button_text(R.string.levels_cancel_button_text),
    levels_cb_dialog_text(R.string.levels_cb_dialog_text),
    levels_restart_button_text(R.string.levels_restart_button_text),
    levels_resume_button_text(R.string.levels_resume_button_text),
    more_puzzles_button_text(R.string.more_puzzles_button_text),
    more_puzzles_text(R.string.more_puzzles_text),
    more_puzzles_title(R.string.more_puzzles_title),
    night_theme_button_text(R.string.night_theme_button_text),
    play_button_text(R.string.play_button_text),
    pro_version_button_text(R.string.pro_version_button_text),
    proversion_dialog_cancel_button_text(R.string.proversion_dialog_cancel_button_text),
    proversion_dialog_goto_button_text_android(R.string.proversion_dialog_goto_button_text_android),
    proversion_dialog_message_text_android(R.string.proversion_dialog_message_text_android),
    rate_button_text(R.string.rate_button_text),
    ratebox_cancel_button_text(R.string.ratebox_cancel_button_text),
    ratebox_rate_button_text(R.string.ratebox_rate_button_text),
    ratebox_text(R.string.ratebox_text),
    rules_button_text(R.string.rules_button_text),
    /**
     * Constants follow alphabetical rather than numeric order, so values() and ordinal() give
     * rules_text1, rules_text10, rules_text11, rules_text12, rules_text2 and so on, and iterating
     * them does not give the rules pages in reading order.
     */
    rules_text1(R.string.rules_text1),
    rules_text10(R.string.rules_text10),
    rules_text11(R.string.rules_text11),
    rules_text12(R.string.rules_text12),
    rules_text2(R.string.rules_text2),
    rules_text3(R.string.rules_text3),
    rules_text4(R.string.rules_text4),
    rules_text5(R.string.rules_text5),
    rules_text6(R.string.rules_text6),
    rules_text7(R.string.rules_text7),
    rules_text8(R.string.rules_text8),
    rules_text9(R.string.rules_text9),
    rules_title(R.string.rules_title),
    select_level_title(R.string.select_level_title),
	signed_in_successfully(R.string.signed_in_successfully),
	signin_button_text(R.string.signin_button_text),
	signin_dialog_cancel_button(R.string.signin_dialog_cancel_button),
	signin_dialog_set_button(R.string.signin_dialog_set_button),
	signin_dialog_text(R.string.signin_dialog_text),
    start_over_menu_button_text(R.string.start_over_menu_button_text),
	version_text(R.string.version_text);

    /**
     * Public and final, so callers read the id directly; it is fixed once when the enum class
     * loads and is shared by every use of the constant.
     */
    public final int resourceId;

    /**
     * Enum constructors are implicitly private, so the explicit modifier changes nothing.
     */
    private Strings(int resourceId) {
        this.resourceId = resourceId;
    }
}
