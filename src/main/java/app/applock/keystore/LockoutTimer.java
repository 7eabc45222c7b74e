/*
 * Contract for a failed-attempt lockout timer; BruteForceLockoutTimer implements it.
 */
package app.applock.keystore;

public interface LockoutTimer {
    long getLockDurationMillis();
    void resetLock();
    void recordFailedAttempt();
    boolean isLocked();
    long getRemainingSeconds();
}
