/*
 * A single shared instance returning milliseconds since boot, counting deep sleep, from
 * SystemClock.elapsedRealtime.
 */
package app.settings2;

import android.os.SystemClock;

/**
 * Convenience wrapper around {@link SystemClock#elapsedRealtime()}.
 */
public final class ElapsedClock {
    public static final ElapsedClock INSTANCE = new ElapsedClock();

    private ElapsedClock() {
    }

    public final long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
