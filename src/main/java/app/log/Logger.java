/*
 * Static logging front end that forwards every call to one LogBackend, set to the AndroidLogger
 * singleton when the class loads. Each method first asks isLoggable for its level and returns
 * without formatting anything when that fails, so String.format costs nothing for filtered levels.
 * Class-based overloads derive the tag from the class's simple name; String-based ones pass the
 * tag through as given. Pattern overloads build the message with String.format and no locale.
 */
package app.log;

import android.util.Log;

public abstract class Logger {
    /**
     * Shared by every method and not reassigned after the static block below.
     */
    private static LogBackend backend;

    static {
        backend = AndroidLogger.getInstance();
    }

    public static boolean isLoggable(int level) {
        return backend.isLoggable(level);
    }

    /**
     * Formats a single argument; for example, pattern "id=%d" with 7 logs "id=7".
     */
    public static void debug(Class klass, String pattern, Object format) {
        if (isLoggable(Log.DEBUG)) {
            backend.debug(tagOf(klass), format(pattern, format));
        }
    }

    public static void debug(String tag, String message) {
        if (isLoggable(Log.DEBUG)) {
            backend.debug(tag, message);
        }
    }

    public static void debug(String tag, String message, Throwable e) {
        if (isLoggable(Log.DEBUG)) {
            backend.debug(tag, message, e);
        }
    }

    public static void error(Class klass, String message, Throwable e) {
        if (isLoggable(Log.ERROR)) {
            backend.error(tagOf(klass), message, e);
        }
    }

    public static void error(Class klass, String format, Object... args) {
        if (isLoggable(Log.ERROR)) {
            backend.error(tagOf(klass), format(format, args));
        }
    }

    public static void error(String tag, String message) {
        if (isLoggable(Log.ERROR)) {
            backend.error(tag, message);
        }
    }

    /**
     * Routes to backend.error2, not backend.error, unlike error(Class, String, Throwable).
     */
    public static void error(String tag, String message, Throwable e) {
        if (isLoggable(Log.ERROR)) {
            backend.error2(tag, message, e);
        }
    }

    public static void error(Class klass, String message) {
        if (isLoggable(Log.ERROR)) {
            backend.error(tagOf(klass), message);
        }
    }

    public static void error(String tag, String format, Object... args) {
        if (isLoggable(Log.ERROR)) {
            backend.error(tag, format(format, args));
        }
    }

    public static void verbose(Class klass, String message) {
        if (isLoggable(Log.VERBOSE)) {
            backend.verbose(tagOf(klass), message);
        }
    }

    public static void verbose(Class klass, String pattern, Object arg) {
        if (isLoggable(Log.VERBOSE)) {
            backend.verbose(tagOf(klass), format(pattern, arg));
        }
    }

    public static void verbose(Class klass, String pattern, Object arg1, Object arg2) {
        if (isLoggable(Log.VERBOSE)) {
            backend.verbose(tagOf(klass), format(pattern, arg1, arg2));
        }
    }

    /**
     * Formats here, then hands the finished text to verbose(Class, String), which checks the level
     * again and does no further formatting, so a % inside an argument's text is left as is.
     */
    public static void verbose(Class klass, String format, Object arg1, Object arg2, Object arg3) {
        if (isLoggable(Log.VERBOSE)) {
            verbose(klass, format(format, arg1, arg2, arg3));
        }
    }

    public static void verbose(Class klass, String format, Object arg1, Object arg2, Object arg3, Object arg4) {
        if (isLoggable(Log.VERBOSE)) {
            backend.verbose(tagOf(klass), format(format, arg1, arg2, arg3, arg4));
        }
    }

    public static void verbose(Class klass, String pattern, Object... args) {
        if (isLoggable(Log.VERBOSE)) {
            backend.verbose(tagOf(klass), format(pattern, args));
        }
    }

    public static void warn(Class klass, String message) {
        if (isLoggable(Log.WARN)) {
            backend.warn(tagOf(klass), message);
        }
    }

    /**
     * The text is passed on unformatted. A call whose third argument is a Throwable resolves here
     * rather than to the varargs overload, because Java prefers a non-varargs match.
     */
    public static void warn(Class klass, String pattern, Throwable inThrowable) {
        if (isLoggable(Log.WARN)) {
            backend.warn(tagOf(klass), pattern, inThrowable);
        }
    }

    public static void warn(Class klass, String pattern, Object... args) {
        if (isLoggable(Log.WARN)) {
            backend.warn(tagOf(klass), format(pattern, args));
        }
    }

    /**
     * The throwable comes first so the varargs cannot absorb it; the formatted text then goes
     * through warn(Class, String, Throwable).
     */
    public static void warn(Class klass, Throwable inThrowable, String pattern, Object... args) {
        if (isLoggable(Log.WARN)) {
            warn(klass, format(pattern, args), inThrowable);
        }
    }

    public static void warn(String tag, String format, Object... args) {
        if (isLoggable(Log.WARN)) {
            backend.warn(tag, format(format, args));
        }
    }


    /**
     * Simple name only, so app.log.Logger is tagged "Logger"; an anonymous class has an empty
     * simple name and gives an empty tag.
     */
    private static String tagOf(Class klass) {
        return klass.getSimpleName();
    }

    /**
     * A null Locale means no localization is applied, so "%.1f" with 1234.5 gives "1234.5"
     * whatever the device locale.
     */
    private static String format(String format, Object... args) {
        return String.format(null, format, args);
    }


    /**
     * Unlike error(Class, String, Throwable), this routes to backend.error2.
     */
    public static void error2(Class klass, String message, Throwable e) {
        if (isLoggable(Log.ERROR)) {
            backend.error2(tagOf(klass), message, e);
        }
    }

    public static void error2(String tag, String format, Object... args) {
        if (isLoggable(Log.ERROR)) {
            backend.error2(tag, format(format, args));
        }
    }
}
