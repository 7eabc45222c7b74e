/*
 * Formats a duration in seconds as minutes and seconds. The shared formatter uses GMT so that
 * epoch-based dates read as elapsed time. Hours are dropped: 3661 seconds gives "01:01".
 */
package app.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class TimeFormatter {
    private static final SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss", Locale.ENGLISH);

    public static final String formatDuration(int seconds) {
        Date date = new Date(((long) seconds) * 1000);
        minuteSecondFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return minuteSecondFormat.format(date);
    }
}
