package app.analytics.sink;

/**
 * start opens sessions, flush writes records, and stop sends pending data and closes sessions.
 */
public interface EventSink {
    void stop();

    // No-op unless an implementation overrides it.
    default void setEnabled(boolean enabled) {
    }

    void flush();

    void start();
}
