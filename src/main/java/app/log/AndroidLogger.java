/*
 * Writes log lines to the Android system log as the singleton LogBackend that Logger uses. Every
 * call goes through printLine or printLineWithThrowable. Both prefix the caller's tag with this
 * logger's own tag, and the throwable forms append the stack trace after a newline. isLoggable
 * compares the requested level against a minimum level of WARN.
 */
package app.log;

import android.util.Log;

public class AndroidLogger implements LogBackend {

    public static final AndroidLogger INSTANCE = new AndroidLogger();

    /**
     * Minimum level; at WARN (5), isLoggable passes WARN and ERROR (6) but rejects DEBUG (3) and
     * VERBOSE (2), because the check is this.level <= level.
     */
    private int level = Log.WARN;
    /**
     * Prefix for every tag, so tag "Foo" is logged as "unknown:Foo".
     */
    private String tag = "unknown";

    private static String withStackTrace(String message, Throwable throwable) {
        return message + "\n" + stackTraceOf(throwable);
    }

    /**
     * A null throwable yields an empty trace, so the message is still logged, followed only by a
     * bare newline.
     */
    private static String stackTraceOf(Throwable throwable) {
        if (throwable == null) {
            return "";
        } else {
            return Log.getStackTraceString(throwable);
        }
    }

    /**
     * Falls back to the caller's tag alone when the prefix is null.
     */
    private String prefixTag(String tag) {
        if (this.tag != null) {
            return this.tag + ":" + tag;
        } else {
            return tag;
        }
    }

    private void printLine(int level, String tag, String message) {
        Log.println(level, prefixTag(tag), message);
    }

    private void printLineWithThrowable(int level, String tag, String message, Throwable throwable) {
        Log.println(level, prefixTag(tag), withStackTrace(message, throwable));
    }

    @Override
    public void warn(String tag, String message) {
        printLine(Log.WARN, tag, message);
    }

    @Override
    public void error(String tag, String message) {
        printLine(Log.ERROR, tag, message);
    }

    @Override
    public void debug(String tag, String message) {
        printLine(Log.DEBUG, tag, message);
    }

    @Override
    public void debug(String tag, String message, Throwable e) {
        printLineWithThrowable(Log.DEBUG, tag, message, e);
    }

    @Override
    public void error(String tag, String message, Throwable e) {
        printLineWithThrowable(Log.ERROR, tag, message, e);
    }

    @Override
    public void warn(String tag, String message, Throwable e) {
        printLineWithThrowable(Log.WARN, tag, message, e);
    }

    /**
     * Writes at ERROR exactly as error does; Logger sends its String-tagged and error2 throwable
     * calls here.
     */
    @Override
    public void error2(String tag, String message, Throwable e) {
        printLineWithThrowable(Log.ERROR, tag, message, e);
    }

    @Override
    public void verbose(String tag, String message) {
        printLine(Log.VERBOSE, tag, message);
    }

    @Override
    public void error2(String tag, String message) {
        printLine(Log.ERROR, tag, message);
    }

    @Override
    public boolean isLoggable(int level) {
        return this.level <= level;
    }

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private AndroidLogger() {

    }

    public static AndroidLogger getInstance() {
        return INSTANCE;
    }
}
