/*
 * Holds drawable resource identifiers as int constants, each of which must match its entry in the
 * generated resource table. FileListAdapter loads ic_folder and ic_file through
 * Resources.getDrawable and passes the two list_selector_background values to
 * setBackgroundResource.
 */
package app.explorer;

/**
 * Abstract and holding only static constants, so it acts as a namespace and cannot be instantiated
 * directly.
 */
public abstract class DrawableIds {
    public static final int ic_call_answer = 2131231298;
    public static final int ic_call_answer_low = 2131231299;
    public static final int ic_call_answer_video = 2131231300;
    public static final int ic_call_answer_video_low = 2131231301;
    public static final int ic_call_decline = 2131231302;
    public static final int ic_call_decline_low = 2131231303;
    public static final int ic_chooser = 2131231322;
    public static final int ic_go_premium_touch_id = 2131231458;
    /**
     * Row backgrounds alternate: FileListAdapter gives even positions
     * list_selector_background_gray and odd positions this one.
     */
    public static final int list_selector_background = 2131231814;
    public static final int list_selector_background_disabled = 2131231815;
    public static final int list_selector_background_focus = 2131231816;
    public static final int list_selector_background_gray = 2131231817;
    public static final int list_selector_background_pressed = 2131231818;
    public static final int notification_action_background = 2131231929;
    public static final int notification_bg = 2131231930;
    public static final int notification_bg_low = 2131231931;
    public static final int notification_bg_low_normal = 2131231932;
    public static final int notification_bg_low_pressed = 2131231933;
    public static final int notification_bg_normal = 2131231934;
    public static final int notification_bg_normal_pressed = 2131231935;
    public static final int notification_icon_background = 2131231937;
    public static final int notification_template_icon_bg = 2131231940;
    public static final int notification_template_icon_low_bg = 2131231941;
    public static final int notification_tile_bg = 2131231942;
    public static final int notify_panel_notification_icon_bg = 2131231943;

    /**
     * Icon picked per row by FileListAdapter: ic_folder when File.isDirectory is true, ic_file for
     * everything else.
     */
    public static final int ic_folder = 2131231432;
    public static final int ic_file = 2131231423;
}
