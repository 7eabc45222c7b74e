/*
 * Logging sink contract: level-named methods taking a tag and message, some also a throwable, plus
 * isLoggable so callers can skip work for filtered levels.
 */
package app.log;

public interface LogBackend {
    void warn(String tag, String message);

    void error(String tag, String message);

    void debug(String tag, String message);

    void debug(String tag, String message, Throwable e);

    void error(String tag, String message, Throwable e);

    void warn(String tag, String message, Throwable e);

    void error2(String tag, String message, Throwable e);

    void verbose(final String tag, final String message);

    void error2(String tag, String message);

    boolean isLoggable(int level);
}
