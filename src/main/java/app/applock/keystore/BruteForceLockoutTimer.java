/*
 * Slows repeated failed unlock attempts with a lockout whose length grows with each failure. The
 * failure count and the lockout start sit in static fields shared by every instance and are
 * mirrored into the key-value storage so that restoreState can reload them after a restart. A
 * lockout ends at the start time plus a Fibonacci-sized number of minutes for the current count,
 * and every time uses SystemClock.elapsedRealtime, which counts from boot. recordFailedAttempt
 * starts a new lockout from now, resetLock clears both values, and restoreState should run before
 * the timer is queried in a new process.
 */
package app.applock.keystore;

import android.os.SystemClock;

import java.nio.charset.Charset;

import org.apache.commons.lang3.math.NumberUtils;

import app.keystore2.KeyValueStorage;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BruteForceLockoutTimer implements LockoutTimer {
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Delay grows like the Fibonacci sequence: 1, 2, 3, 5, 8... minutes
        private final int calculateLockDelayMinutes(int failedAttempts) {
            // Zero or negative counts mean no lockout delay at all.
            if(failedAttempts <= 0) {
                return 0;
            }

            // Pairs run (1,1), (1,2), (2,3), (3,5), and their second elements give 1, 2, 3, 5
            // minutes; the element at failedAttempts minus 1 is taken, so 4 failures select index
            // 3, which is 5 minutes.
            Object delay = SequencesKt.elementAt(SequencesKt.map(SequencesKt.generateSequence(TuplesKt.to(1, Integer.valueOf(1)), DelayAccumulator.INSTANCE), DelayValueSelector.INSTANCE), ((failedAttempts - 1)));
            return ((int)(((Integer)delay)));
        }

        private final long calculateLockUntilMillis() {
            // The int minutes value is cast to long before it is multiplied, so the product is
            // computed in long. Example: start 10_000 with 3 failures gives 3 minutes, and 10_000
            // + 180_000 = 190_000. With zero failures the result equals the start, so isLocked is
            // false.
            return BruteForceLockoutTimer.getLockStartMillis() + ((long)(this.calculateLockDelayMinutes(BruteForceLockoutTimer.getFailedAttemptCount())) * 60000);
        }

        public static long getLockUntilMillis(Companion companion) {
            return companion.calculateLockUntilMillis();
        }
    }

    /**
     * Shared by every instance in the process; instances differ only in the storage they write to.
     */
    private static int failedAttemptCount = 0;
    private static long lockStartMillis = 0;
    public static final Companion Companion = new Companion(null);
    private final KeyValueStorage keyValueStorage;

    public BruteForceLockoutTimer(KeyValueStorage keyValueStorage) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
        this.keyValueStorage = keyValueStorage;
    }

    public static final int getFailedAttemptCount() {
        return BruteForceLockoutTimer.failedAttemptCount;
    }

    public static final long getLockStartMillis() {
        return BruteForceLockoutTimer.lockStartMillis;
    }

    @Override  // app.applock.keystore.LockoutTimer
    public long getLockDurationMillis() {
        // Subtracting the start leaves just the delay, in milliseconds, for the current failure
        // count.
        return Companion.getLockUntilMillis(BruteForceLockoutTimer.Companion) - BruteForceLockoutTimer.lockStartMillis;
    }

    @Override  // app.applock.keystore.LockoutTimer
    public long getRemainingSeconds() {
        long now = SystemClock.elapsedRealtime();
        // Goes negative once the lockout has passed; integer division truncates toward zero, so
        // 1_500 ms left reports 1 second and -500 ms reports 0.
        return (Companion.getLockUntilMillis(BruteForceLockoutTimer.Companion) - now) / 1000;
    }

    @Override  // app.applock.keystore.LockoutTimer
    public boolean isLocked() {
        return SystemClock.elapsedRealtime() < Companion.getLockUntilMillis(BruteForceLockoutTimer.Companion);
    }

    @Override  // app.applock.keystore.LockoutTimer
    public void recordFailedAttempt() {
        // Each failure raises the count and restarts the lockout from now, so the new, longer
        // delay replaces whatever time the previous lockout had left.
        ++BruteForceLockoutTimer.failedAttemptCount;
        String attemptCount = String.valueOf(BruteForceLockoutTimer.failedAttemptCount);
        Charset charset = Charsets.UTF_8;
        byte[] attemptCountBytes = attemptCount.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(attemptCountBytes, "this as java.lang.String).getBytes(charset)");
        this.keyValueStorage.putBytes("6C6F636B5F74696D655F6D756C7469706C6965725F6B6579", attemptCountBytes);
        // Uptime starts again at each boot, which is why restoreState checks the stored start
        // against the current uptime.
        BruteForceLockoutTimer.lockStartMillis = SystemClock.elapsedRealtime();
        byte[] lockStartBytes = String.valueOf(BruteForceLockoutTimer.lockStartMillis).getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(lockStartBytes, "this as java.lang.String).getBytes(charset)");
        this.keyValueStorage.putBytes("6C6F636B65645F74696D655F6B6579", lockStartBytes);
    }

    @Override  // app.applock.keystore.LockoutTimer
    public void resetLock() {
        BruteForceLockoutTimer.failedAttemptCount = 0;
        byte[] attemptCountBytes = String.valueOf(BruteForceLockoutTimer.failedAttemptCount).getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(attemptCountBytes, "this as java.lang.String).getBytes(charset)");
        this.keyValueStorage.putBytes("6C6F636B5F74696D655F6D756C7469706C6965725F6B6579", attemptCountBytes);
        BruteForceLockoutTimer.lockStartMillis = 0;
        byte[] lockStartBytes = String.valueOf(BruteForceLockoutTimer.lockStartMillis).getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(lockStartBytes, "this as java.lang.String).getBytes(charset)");
        this.keyValueStorage.putBytes("6C6F636B65645F74696D655F6B6579", lockStartBytes);
    }

    public void restoreState() {
        KeyValueStorage storage = this.keyValueStorage;
        Charset charset = Charsets.UTF_8;
        // When no count is stored, the count is taken as 100. A stored value that is not numeric
        // makes Integer.parseInt throw, while the start time below falls back to 0 instead.
        byte[] defaultAttemptCount = "100".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(defaultAttemptCount, "this as java.lang.String).getBytes(charset)");
        byte[] attemptCountBytes = storage.getBytes("6C6F636B5F74696D655F6D756C7469706C6965725F6B6579", defaultAttemptCount);
        BruteForceLockoutTimer.failedAttemptCount = Integer.parseInt(new String(attemptCountBytes, charset));
        KeyValueStorage lockStartStorage = this.keyValueStorage;
        byte[] defaultLockStart = "0".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(defaultLockStart, "this as java.lang.String).getBytes(charset)");
        byte[] lockStartBytes = lockStartStorage.getBytes("6C6F636B65645F74696D655F6B6579", defaultLockStart);
        BruteForceLockoutTimer.lockStartMillis = NumberUtils.toLong(new String(lockStartBytes, charset), 0L);
        long now = SystemClock.elapsedRealtime();
        // A start time after the current uptime means the device rebooted, so the stored start is reset
        if(BruteForceLockoutTimer.failedAttemptCount > 0 && BruteForceLockoutTimer.lockStartMillis > now) {
            // With the start at 0 the lockout runs until uptime reaches the delay itself. Example:
            // 2 failures give 120_000 ms, so the timer stays locked for the first two minutes
            // after boot.
            BruteForceLockoutTimer.lockStartMillis = 0;
            KeyValueStorage resetStorage = this.keyValueStorage;
            byte[] resetBytes = "0".getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(resetBytes, "this as java.lang.String).getBytes(charset)");
            resetStorage.putBytes("6C6F636B65645F74696D655F6B6579", resetBytes);
        }
    }
}
