package logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends timestamped "tag: message" lines to an in-memory log, such as the session manager's
 * race log.
 */
public final class StringBuilderLogger {

    private StringBuilderLogger() {
    }

    public static void log(StringBuilder log, String tag, String message) {
        if (log == null) {
            return;
        }
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (log) {
            log.append(time).append(' ').append(tag).append(": ").append(message).append('\n');
        }
    }
}
