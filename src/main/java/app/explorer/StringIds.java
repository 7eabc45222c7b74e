/*
 * Holds string resource identifiers as int constants, each of which must match its entry in the
 * generated resource table, or lookups return the wrong text or fail.
 */
package app.explorer;

/**
 * Abstract with only static constants, so it serves purely as a namespace and cannot be
 * instantiated directly.
 */
public abstract class StringIds {
    public static final int call_notification_answer_action = 2132017379;
    public static final int call_notification_answer_video_action = 2132017380;
    public static final int call_notification_decline_action = 2132017381;
    public static final int call_notification_hang_up_action = 2132017382;
    public static final int call_notification_incoming_text = 2132017383;
    public static final int call_notification_ongoing_text = 2132017384;
    public static final int call_notification_screening_text = 2132017385;
    public static final int empty_directory = 2132017869;
    public static final int status_bar_notification_info_overflow = 2132019600;

    public static final int progressdialog_key_import = 2132018997;
    public static final int select_file = 2132019231;
}
