/*
 * Calendar helpers: the absolute difference between two calendars rounded to a chosen unit, and
 * the day of month with an English ordinal suffix. The logic lives in the Companion singleton, and
 * the static methods forward to it.
 */
package app.util;

import java.util.Calendar;

import kotlin.math.MathKt;

public abstract class DateUtils {

    public static final Companion Companion = new Companion();

    /** Static form of the companion's, for Kotlin callers (which can't reach a Java class's Companion field). */
    public static String toOrdinalDay(Calendar calendar) {
        return Companion.toOrdinalDay(calendar);
    }

    public static long diffInUnits(Calendar calendar, Calendar otherCalendar, int unit) {
        return Companion.diffInUnits(calendar, otherCalendar, unit);
    }

    public static final class Companion {
        private Companion() {
        }

        public final long diffInUnits(Calendar calendar, Calendar otherCalendar, int unit) {
            // Unit sizes in milliseconds; a unit not matched below keeps 1, so the result is raw
            // milliseconds.
            long unitCount = 1;
            // The larger time minus the smaller means argument order does not matter. For a 90,000
            // ms gap with MINUTE: 90000 / 60000 = 1.5, rounded to 2.
            double diffTime = calendar.getTimeInMillis() > otherCalendar.getTimeInMillis()
                    ? calendar.getTimeInMillis() - otherCalendar.getTimeInMillis()
                    : otherCalendar.getTimeInMillis() - calendar.getTimeInMillis();
            switch (unit) {
                default:
                    break;
                case Calendar.SECOND:
                    unitCount = 1000;
                    break;
                case Calendar.MINUTE:
                    unitCount = 60 * 1000;
                    break;
                case Calendar.HOUR:
                    unitCount = 60 * 60 * 1000;
                    break;
                case Calendar.DAY_OF_MONTH:
                    // 86,400,000 still fits in an int; a day here is a fixed 24-hour span, not a
                    // calendar-day boundary.
                    unitCount = 24 * 60 * 60 * 1000;
                    break;
            }
            return MathKt.roundToLong(diffTime / unitCount);
        }

        public final String toOrdinalDay(Calendar calendar) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String suffix;
            // 11, 12 and 13 take "th" despite their last digit, so 12 gives "12th" while 22 gives
            // "22nd" and 1 gives "1st".
            if (day >= 11 && day < 14) {
                suffix = "th";
            } else {
                switch (day % 10) {
                    case 1:
                        suffix = "st";
                        break;
                    case 2:
                        suffix = "nd";
                        break;
                    case 3:
                        suffix = "rd";
                        break;
                    default:
                        suffix = "th";
                        break;
                }
            }
            return day + suffix;
        }
    }
}
