/*
 * Holds layout resource identifiers as int constants; FileListAdapter inflates each list row from
 * file.
 */
package app.explorer;

/**
 * Abstract with only static constants, so it serves purely as a namespace.
 */
public abstract class LayoutIds {
    public static final int custom_dialog = 2131558534;
    public static final int notification_action = 2131558792;
    public static final int notification_action_tombstone = 2131558793;
    public static final int notification_template_custom_big = 2131558801;
    public static final int notification_template_icon_group = 2131558802;
    public static final int notification_template_part_chronometer = 2131558806;
    public static final int notification_template_part_time = 2131558807;

    public static final int explorer = 2131558601;
    public static final int file = 2131558605;
}
