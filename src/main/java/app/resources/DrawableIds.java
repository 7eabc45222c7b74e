/*
 * Maps each name in this table to a fixed int through public static final fields of an abstract
 * holder class that declares no methods. Values rise strictly in declaration order, which is
 * alphabetical by name. They all lie between 2131230844 and 2131232135, above every value in
 * AnimatorIds, so no id is shared between the two classes. Fields given a value inline are
 * compile-time constants, which the compiler copies into each class that reads them. The blank
 * finals get their values only when the static block runs during class initialization.
 */
package app.resources;

public abstract class DrawableIds {

  /**
   * The abc_ fields run from 2131230844 to 2131230922 with no holes: 79 fields, each one above the
   * field before it.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230844;

  public static final int abc_action_bar_item_background_material = 2131230845;

  public static final int abc_btn_borderless_material = 2131230846;

  public static final int abc_btn_check_material = 2131230847;

  public static final int abc_btn_check_material_anim = 2131230848;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230849;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230850;

  public static final int abc_btn_colored_material = 2131230851;

  public static final int abc_btn_default_mtrl_shape = 2131230852;

  public static final int abc_btn_radio_material = 2131230853;

  public static final int abc_btn_radio_material_anim = 2131230854;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230855;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230856;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230857;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230858;

  public static final int abc_cab_background_internal_bg = 2131230859;

  public static final int abc_cab_background_top_material = 2131230860;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230861;

  public static final int abc_control_background_material = 2131230862;

  public static final int abc_dialog_material_background = 2131230863;

  public static final int abc_edit_text_material = 2131230864;

  public static final int abc_ic_ab_back_material = 2131230865;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230866;

  public static final int abc_ic_clear_material = 2131230867;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230868;

  public static final int abc_ic_go_search_api_material = 2131230869;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230870;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230871;

  public static final int abc_ic_menu_overflow_material = 2131230872;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230873;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230874;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230875;

  public static final int abc_ic_search_api_material = 2131230876;

  public static final int abc_ic_voice_search_api_material = 2131230877;

  public static final int abc_item_background_holo_dark = 2131230878;

  public static final int abc_item_background_holo_light = 2131230879;

  public static final int abc_list_divider_material = 2131230880;

  public static final int abc_list_divider_mtrl_alpha = 2131230881;

  public static final int abc_list_focused_holo = 2131230882;

  public static final int abc_list_longpressed_holo = 2131230883;

  public static final int abc_list_pressed_holo_dark = 2131230884;

  public static final int abc_list_pressed_holo_light = 2131230885;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230886;

  public static final int abc_list_selector_background_transition_holo_light = 2131230887;

  public static final int abc_list_selector_disabled_holo_dark = 2131230888;

  public static final int abc_list_selector_disabled_holo_light = 2131230889;

  public static final int abc_list_selector_holo_dark = 2131230890;

  public static final int abc_list_selector_holo_light = 2131230891;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230892;

  public static final int abc_popup_background_mtrl_mult = 2131230893;

  public static final int abc_ratingbar_indicator_material = 2131230894;

  public static final int abc_ratingbar_material = 2131230895;

  public static final int abc_ratingbar_small_material = 2131230896;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230897;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230898;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230899;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230900;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230901;

  public static final int abc_seekbar_thumb_material = 2131230902;

  public static final int abc_seekbar_tick_mark_material = 2131230903;

  public static final int abc_seekbar_track_material = 2131230904;

  public static final int abc_spinner_mtrl_am_alpha = 2131230905;

  public static final int abc_spinner_textfield_background_material = 2131230906;

  public static final int abc_star_black_48dp = 2131230907;

  public static final int abc_star_half_black_48dp = 2131230908;

  public static final int abc_switch_thumb_material = 2131230909;

  public static final int abc_switch_track_mtrl_alpha = 2131230910;

  public static final int abc_tab_indicator_material = 2131230911;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230912;

  public static final int abc_text_cursor_material = 2131230913;

  public static final int abc_text_select_handle_left_mtrl = 2131230914;

  public static final int abc_text_select_handle_middle_mtrl = 2131230915;

  public static final int abc_text_select_handle_right_mtrl = 2131230916;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230917;

  public static final int abc_textfield_default_mtrl_alpha = 2131230918;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230919;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230920;

  public static final int abc_textfield_search_material = 2131230921;

  public static final int abc_vector_test = 2131230922;

  /**
   * After abc_vector_test at 2131230922, the next value is 2131230952, a gap of 30. Gaps like this
   * recur through the table, and nothing in this class checks or depends on them.
   */
  public static final int avd_hide_password = 2131230952;

  public static final int avd_show_password = 2131230953;

  /**
   * avd_show_password at 2131230953 is followed by 2131230979 here, a gap of 26.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230979;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230980;

  public static final int btn_checkbox_unchecked_mtrl = 2131230981;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230982;

  public static final int btn_radio_off_mtrl = 2131230995;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230996;

  public static final int btn_radio_on_mtrl = 2131230997;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230998;

  /**
   * btn_radio_on_to_off_mtrl_animation at 2131230998 is followed by 2131231084 here, a gap of 86.
   */
  public static final int design_fab_background = 2131231084;

  public static final int design_ic_visibility = 2131231085;

  public static final int design_ic_visibility_off = 2131231086;

  /**
   * The static block assigns 2131231087 here, which falls exactly between design_ic_visibility_off
   * (2131231086) and design_snackbar_background (2131231088), so the ascending order holds for
   * blank finals too.
   */
  public static final int design_password_eye;

  public static final int design_snackbar_background = 2131231088;

  /**
   * The static block assigns 2131231269, which lies between 2131231088 above and 2131231369 below.
   */
  public static final int ic_arrow_back_black_24;

  public static final int ic_clear_black_24 = 2131231369;

  public static final int ic_clock_black_24dp = 2131231371;

  public static final int ic_keyboard_black_24dp = 2131231535;

  public static final int ic_m3_chip_check = 2131231551;

  public static final int ic_m3_chip_checked_circle = 2131231552;

  public static final int ic_m3_chip_close = 2131231553;

  public static final int ic_mtrl_checked_circle = 2131231568;

  public static final int ic_mtrl_chip_checked_black = 2131231569;

  public static final int ic_mtrl_chip_checked_circle = 2131231570;

  public static final int ic_mtrl_chip_close_circle = 2131231571;

  /**
   * The static block assigns 2131231680, between ic_mtrl_chip_close_circle at 2131231571 and
   * m3_appbar_background at 2131231829.
   */
  public static final int ic_search_black_24;

  public static final int m3_appbar_background = 2131231829;

  public static final int m3_avd_hide_password = 2131231830;

  public static final int m3_avd_show_password = 2131231831;

  public static final int m3_bottom_sheet_drag_handle = 2131231832;

  public static final int m3_password_eye = 2131231833;

  public static final int m3_popupmenu_background_overlay = 2131231834;

  public static final int m3_radiobutton_ripple = 2131231835;

  public static final int m3_selection_control_ripple = 2131231836;

  public static final int m3_tabs_background = 2131231837;

  public static final int m3_tabs_line_indicator = 2131231838;

  public static final int m3_tabs_rounded_line_indicator = 2131231839;

  public static final int m3_tabs_transparent_background = 2131231840;

  public static final int material_cursor_drawable = 2131231843;

  /**
   * The static block assigns 2131231844 here and 2131231846 to material_ic_edit_black_24dp. These
   * fill the holes between the inline values 2131231843, 2131231845 and 2131231847.
   */
  public static final int material_ic_calendar_black_24dp;

  public static final int material_ic_clear_black_24dp = 2131231845;

  public static final int material_ic_edit_black_24dp;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231847;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231848;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231849;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231850;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231851;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231852;

  public static final int mtrl_bottomsheet_drag_handle = 2131231870;

  /**
   * The static block assigns 2131231871, 2131231872 and 2131231873 to these three blank finals in
   * turn. They sit directly before mtrl_checkbox_button_icon_checked_indeterminate at 2131231874.
   */
  public static final int mtrl_checkbox_button;

  public static final int mtrl_checkbox_button_checked_unchecked;

  public static final int mtrl_checkbox_button_icon;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231874;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231875;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231876;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231877;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231878;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231879;

  public static final int mtrl_checkbox_button_unchecked_checked = 2131231880;

  public static final int mtrl_dialog_background = 2131231881;

  /**
   * The static block assigns 2131231882, 2131231883 and 2131231885 to mtrl_dropdown_arrow,
   * mtrl_ic_arrow_drop_down and mtrl_ic_cancel. These interleave with the inline 2131231884, so
   * the run from 2131231881 to 2131231890 has no holes.
   */
  public static final int mtrl_dropdown_arrow;

  public static final int mtrl_ic_arrow_drop_down;

  public static final int mtrl_ic_arrow_drop_up = 2131231884;

  public static final int mtrl_ic_cancel;

  public static final int mtrl_ic_check_mark = 2131231886;

  public static final int mtrl_ic_checkbox_checked = 2131231887;

  public static final int mtrl_ic_checkbox_unchecked = 2131231888;

  public static final int mtrl_ic_error = 2131231889;

  public static final int mtrl_ic_indeterminate = 2131231890;

  /**
   * The static block assigns 2131231891, which fills the one slot between mtrl_ic_indeterminate
   * (2131231890) and mtrl_popupmenu_background (2131231892).
   */
  public static final int mtrl_navigation_bar_item_background;

  public static final int mtrl_popupmenu_background = 2131231892;

  public static final int mtrl_popupmenu_background_overlay = 2131231893;

  public static final int mtrl_switch_thumb = 2131231894;

  public static final int mtrl_switch_thumb_checked = 2131231895;

  public static final int mtrl_switch_thumb_checked_pressed = 2131231896;

  public static final int mtrl_switch_thumb_checked_unchecked = 2131231897;

  public static final int mtrl_switch_thumb_pressed = 2131231898;

  public static final int mtrl_switch_thumb_pressed_checked = 2131231899;

  public static final int mtrl_switch_thumb_pressed_unchecked = 2131231900;

  public static final int mtrl_switch_thumb_unchecked = 2131231901;

  public static final int mtrl_switch_thumb_unchecked_checked = 2131231902;

  public static final int mtrl_switch_thumb_unchecked_pressed = 2131231903;

  public static final int mtrl_switch_track = 2131231904;

  public static final int mtrl_switch_track_decoration = 2131231905;

  public static final int mtrl_tabs_default_indicator = 2131231906;

  /**
   * The static block assigns 2131231915, the only value between mtrl_tabs_default_indicator at
   * 2131231906 and notification_action_background at 2131231929.
   */
  public static final int navigation_empty_icon;

  public static final int notification_action_background = 2131231929;

  public static final int notification_bg = 2131231930;

  public static final int notification_bg_low = 2131231931;

  public static final int notification_bg_low_normal = 2131231932;

  public static final int notification_bg_low_pressed = 2131231933;

  public static final int notification_bg_normal = 2131231934;

  public static final int notification_bg_normal_pressed = 2131231935;

  /**
   * The value skips 2131231936 after notification_bg_normal_pressed, then skips 2131231938 and
   * 2131231939 before notification_template_icon_bg.
   */
  public static final int notification_icon_background = 2131231937;

  public static final int notification_template_icon_bg = 2131231940;

  public static final int notification_template_icon_low_bg = 2131231941;

  public static final int notification_tile_bg = 2131231942;

  public static final int notify_panel_notification_icon_bg = 2131231943;

  /**
   * This is 182 above notify_panel_notification_icon_bg at 2131231943, the largest gap between
   * neighbouring fields in the table.
   */
  public static final int test_level_drawable = 2131232125;

  /**
   * tooltip_frame_dark and tooltip_frame_light, at 2131232134 and 2131232135, hold the two largest
   * values in the class.
   */
  public static final int tooltip_frame_dark = 2131232134;

  public static final int tooltip_frame_light = 2131232135;

  // Assigned here rather than inline, so these are not compile-time constants.
  static {
    // These fields read as 0 until this block runs during class initialization. Each must be
    // assigned here exactly once, or the class does not compile. Unlike the inline fields, they
    // can't be used as switch case labels or annotation values elsewhere, and a new value here
    // reaches callers without recompiling them.
    design_password_eye = 2131231087;
    ic_arrow_back_black_24 = 2131231269;
    ic_search_black_24 = 2131231680;
    material_ic_calendar_black_24dp = 2131231844;
    material_ic_edit_black_24dp = 2131231846;
    mtrl_checkbox_button = 2131231871;
    mtrl_checkbox_button_checked_unchecked = 2131231872;
    mtrl_checkbox_button_icon = 2131231873;
    mtrl_dropdown_arrow = 2131231882;
    mtrl_ic_arrow_drop_down = 2131231883;
    mtrl_ic_cancel = 2131231885;
    mtrl_navigation_bar_item_background = 2131231891;
    navigation_empty_icon = 2131231915;
  }
}
