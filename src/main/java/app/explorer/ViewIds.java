/*
 * Holds view identifiers as int constants, one for each view or tag id in the generated resource
 * table. Every value must match that table, or findViewById returns the wrong view or none at all.
 * FileListAdapter uses folder_layout, folder_name and folder_icon to fill its ViewHolder.
 */
package app.explorer;

/**
 * Abstract with only static constants, so it acts as a namespace and cannot be instantiated
 * directly.
 */
public abstract class ViewIds {
    /**
     * The constants are listed in lexical name order (_0, _1, _10 … _19, _2, _20 …), and the
     * values rise by one along that order. An id therefore cannot be computed as
     * accessibility_custom_action_0 plus the suffix. For example, suffix 2 holds 2131361831, while
     * 2131361819 plus 2 gives 2131361821, which is the value of suffix 10.
     */
    public static final int accessibility_action_clickable_span = 2131361818;
    public static final int accessibility_custom_action_0 = 2131361819;
    public static final int accessibility_custom_action_1 = 2131361820;
    public static final int accessibility_custom_action_10 = 2131361821;
    public static final int accessibility_custom_action_11 = 2131361822;
    public static final int accessibility_custom_action_12 = 2131361823;
    public static final int accessibility_custom_action_13 = 2131361824;
    public static final int accessibility_custom_action_14 = 2131361825;
    public static final int accessibility_custom_action_15 = 2131361826;
    public static final int accessibility_custom_action_16 = 2131361827;
    public static final int accessibility_custom_action_17 = 2131361828;
    public static final int accessibility_custom_action_18 = 2131361829;
    public static final int accessibility_custom_action_19 = 2131361830;
    public static final int accessibility_custom_action_2 = 2131361831;
    public static final int accessibility_custom_action_20 = 2131361832;
    public static final int accessibility_custom_action_21 = 2131361833;
    public static final int accessibility_custom_action_22 = 2131361834;
    public static final int accessibility_custom_action_23 = 2131361835;
    public static final int accessibility_custom_action_24 = 2131361836;
    public static final int accessibility_custom_action_25 = 2131361837;
    public static final int accessibility_custom_action_26 = 2131361838;
    public static final int accessibility_custom_action_27 = 2131361839;
    public static final int accessibility_custom_action_28 = 2131361840;
    public static final int accessibility_custom_action_29 = 2131361841;
    public static final int accessibility_custom_action_3 = 2131361842;
    public static final int accessibility_custom_action_30 = 2131361843;
    public static final int accessibility_custom_action_31 = 2131361844;
    public static final int accessibility_custom_action_4 = 2131361845;
    public static final int accessibility_custom_action_5 = 2131361846;
    public static final int accessibility_custom_action_6 = 2131361847;
    public static final int accessibility_custom_action_7 = 2131361848;
    public static final int accessibility_custom_action_8 = 2131361849;
    public static final int accessibility_custom_action_9 = 2131361850;
    public static final int action_container = 2131361902;
    public static final int action_divider = 2131361910;
    public static final int action_image = 2131361938;
    public static final int action_text = 2131362050;
    public static final int actions = 2131362058;
    public static final int async = 2131362192;
    public static final int blocking = 2131362277;
    public static final int chronometer = 2131362421;
    public static final int dialog_button = 2131362629;
    public static final int empty = 2131362745;
    /**
     * These three must name views inside the file layout. If one is missing, findViewById returns
     * null and getView throws NullPointerException as soon as it sets the text, icon or background
     * on that view.
     */
    public static final int folder_icon = 2131362950;
    public static final int folder_layout = 2131362951;
    public static final int folder_name = 2131362952;
    public static final int forever = 2131362965;
    public static final int icon = 2131363131;
    public static final int icon_group = 2131363135;
    public static final int info = 2131363177;
    public static final int italic = 2131363249;
    public static final int line1 = 2131363328;
    public static final int line3 = 2131363330;
    public static final int list = 2131363340;
    public static final int normal = 2131363571;
    public static final int notification_background = 2131363575;
    public static final int notification_main_column = 2131363578;
    public static final int notification_main_column_container = 2131363579;
    public static final int right_icon = 2131363902;
    public static final int right_side = 2131363904;
    public static final int tag_accessibility_actions = 2131364314;
    public static final int tag_accessibility_clickable_spans = 2131364315;
    public static final int tag_accessibility_heading = 2131364316;
    public static final int tag_accessibility_pane_title = 2131364317;
    public static final int tag_on_apply_window_listener = 2131364323;
    public static final int tag_on_receive_content_listener = 2131364324;
    public static final int tag_on_receive_content_mime_types = 2131364325;
    public static final int tag_screen_reader_focusable = 2131364326;
    public static final int tag_state_description = 2131364327;
    public static final int tag_transition_group = 2131364330;
    public static final int tag_unhandled_key_event_manager = 2131364332;
    public static final int tag_unhandled_key_listeners = 2131364333;
    public static final int tag_window_insets_animation_callback = 2131364334;
    public static final int text = 2131364402;
    public static final int text2 = 2131364404;
    public static final int time = 2131364448;
    public static final int title = 2131364449;
    public static final int view_tree_lifecycle_owner = 2131364596;
}
