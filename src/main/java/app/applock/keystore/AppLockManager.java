/*
 * Decides when the app must show the PIN screen and records lock and unlock state in a
 * KeyValueStorage. Three credential entries are each compared against the UTF-8 bytes of a hash of
 * a fixed "disabled" marker string, and a credential counts as set when it differs.
 * checkLockOnStart reads the timeout, the salted locked flag and the last unlock time, then either
 * calls lockAppAndShowPin, which stores the locked flag and starts PinScreenActivity, or
 * markAppUnlocked, which stores the unlocked flag and the current time. refreshUnlockTime and
 * verifyCredentialIntegrity move the unlock time forward while the app is unlocked. Flags are
 * stored as salted strings built and parsed by SaltedValueUtils.
 */
package app.applock.keystore;

import android.content.Context;
import android.content.Intent;

import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.pincode.PinScreenActivity;

import app.crypto.Base64Encoder;
import app.keystore2.KeyValueStorage;
import app.ui.NetworkUtils;

import java.nio.charset.Charset;
import java.util.Arrays;

import org.apache.commons.lang3.math.NumberUtils;

import kotlin.text.Charsets;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppLockManager {
    public static final Companion Companion = new Companion(null);
    /**
     * Defaults handed to getBytes when a credential key is absent. Each array holds bytes 0xFD to
     * 0xFF, which never occur in UTF-8 output, so a missing entry can never equal the bytes of a
     * disabled-marker hash string. The fallback arrays serve verifyCredentialIntegrity and the
     * default arrays serve the is...Changed checks.
     */
    private static final byte[] fallbackPinCodeBytes = new byte[]{-1, -2, -3};
    private static final byte[] fallbackLockPatternBytes = new byte[]{-2, -1, -3};
    private static final byte[] defaultLockPatternBytes = new byte[]{-2, -2, -2, -2, -3};
    private static final byte[] defaultPinCodeBytes = new byte[]{-1, -1, -1, -1};
    private static final byte[] fallbackSixDigitPinBytes = new byte[]{-1, -2, -3, -3, -2, -1};
    private static final byte[] defaultSixDigitPinBytes = new byte[]{-1, -1, -1, -1, -1, -1};

    /**
     * True unless the stored lock pattern equals the UTF-8 bytes of the SHA-1 string of the
     * disabled-pattern marker. An absent key yields defaultLockPatternBytes, which counts as set.
     */
    private final boolean isLockPatternChanged(KeyValueStorage keyValueStorage) {
        byte[] defaultValue = AppLockManager.defaultLockPatternBytes;
        byte[] storedValue = keyValueStorage.getBytes("70696E5F73637265656E5F6C6F636B5F636F6465", defaultValue);
        String disabledHash = Base64Encoder.getSHA1("disabled_lock_pattern");
        Intrinsics.checkNotNullExpressionValue(disabledHash, "getSHA1(...)");

        Charset charset = Charsets.UTF_8;
        byte[] disabledHashBytes = disabledHash.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(disabledHashBytes, "this as java.lang.String).getBytes(charset)");
        return !Arrays.equals(storedValue, disabledHashBytes) || Arrays.equals(storedValue, defaultValue);
    }

    /**
     * Same test as the lock pattern check, applied to the four-digit PIN entry and compared
     * against the SHA-256 string of its own disabled marker.
     */
    private final boolean isPinCodeChanged(KeyValueStorage keyValueStorage) {
        byte[] defaultValue = AppLockManager.defaultPinCodeBytes;
        byte[] storedValue = keyValueStorage.getBytes("70696E5F73637265656E5F696E74656E745F636F6465", defaultValue);
        String disabledHash = Base64Encoder.getSHA256("disabled_pin_code");
        Intrinsics.checkNotNullExpressionValue(disabledHash, "getSHA256(...)");

        Charset charset = Charsets.UTF_8;
        byte[] disabledHashBytes = disabledHash.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(disabledHashBytes, "this as java.lang.String).getBytes(charset)");
        return !Arrays.equals(storedValue, disabledHashBytes) || Arrays.equals(storedValue, defaultValue);
    }

    /**
     * Same test for the six-digit PIN entry, which has its own key and its own disabled marker.
     */
    private final boolean isSixDigitPinChanged(KeyValueStorage keyValueStorage) {
        byte[] defaultValue = AppLockManager.defaultSixDigitPinBytes;
        byte[] storedValue = keyValueStorage.getBytes("365F6C656E6774685F70696E5F636F6465", defaultValue);
        String disabledHash = Base64Encoder.getSHA256("disabled_pin_code_6_length");
        Intrinsics.checkNotNullExpressionValue(disabledHash, "getSHA256(...)");

        Charset charset = Charsets.UTF_8;
        byte[] disabledHashBytes = disabledHash.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(disabledHashBytes, "this as java.lang.String).getBytes(charset)");
        return !Arrays.equals(storedValue, disabledHashBytes) || Arrays.equals(storedValue, defaultValue);
    }

    /**
     * Stores the locked flag before starting the PIN activity, so if that screen is left without
     * unlocking, a later checkLockOnStart or refreshUnlockTime still reads the app as locked. The
     * activity is started from the application context, so callers need not pass an activity.
     */
    private static final void lockAppAndShowPin(KeyValueStorage keyValueStorage, Context context) {
        String lockedValue = SaltedValueUtils.buildSaltedKey(true, "6170705F6C6F636B6564");
        Charset charset = Charsets.UTF_8;
        byte[] lockedBytes = lockedValue.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(lockedBytes, "this as java.lang.String).getBytes(charset)");
        keyValueStorage.putBytes("6170705F6C6F636B6564", lockedBytes);
        Intent intent = new Intent(context.getApplicationContext(), PinScreenActivity.class);
        intent.setFlags(335544320);
        intent.setAction("pin_screen_action_enter");
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * The stored timestamp is wall-clock time; checkLockOnStart adds the timeout to it to find
     * when the app must lock again, so each call restarts the timeout window.
     */
    public static final void markAppUnlocked(KeyValueStorage keyValueStorage) {
        String unlockedValue = SaltedValueUtils.buildSaltedKey(false, "6170705F6C6F636B6564");
        Charset charset = Charsets.UTF_8;
        byte[] unlockedBytes = unlockedValue.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(unlockedBytes, "this as java.lang.String).getBytes(charset)");
        keyValueStorage.putBytes("6170705F6C6F636B6564", unlockedBytes);
        byte[] unlockTimeBytes = String.valueOf(System.currentTimeMillis()).getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(unlockTimeBytes, "this as java.lang.String).getBytes(charset)");
        keyValueStorage.putBytes("6170705F756E6C6F636B5F74696D65", unlockTimeBytes);
    }

    /**
     * Evaluates on each start whether to lock, and starts a profile sync check on the way when
     * both sync settings are enabled.
     */
    public final void checkLockOnStart(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        KeyValueStorage keyValueStorage = TermiusStorage.getInstance().getKeyValueStorage();
        long currentTime = System.currentTimeMillis();
        Charset charset = Charsets.UTF_8;
        byte[] defaultTimeoutBytes = "0".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(defaultTimeoutBytes, "this as java.lang.String).getBytes(charset)");
        byte[] timeoutBytes = keyValueStorage.getBytes("70696E5F636F64655F74696D65", defaultTimeoutBytes);
        // A missing or non-numeric timeout becomes 0 through NumberUtils.toLong, then is kept as a
        // string for the comparison further down.
        String timeoutMinutes = String.valueOf(NumberUtils.toLong(new String(timeoutBytes, charset), 0L));
        String defaultLockedValue = SaltedValueUtils.buildSaltedKey(true, "6170705F6C6F636B6564");
        byte[] defaultLockedBytes = defaultLockedValue.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(defaultLockedBytes, "this as java.lang.String).getBytes(charset)");
        byte[] lockedBytes = keyValueStorage.getBytes("6170705F6C6F636B6564", defaultLockedBytes);
        // The parse default is true, so a missing, unsalted or too short flag is read as locked.
        boolean isLocked = SaltedValueUtils.parseSaltedBoolean(new String(lockedBytes, charset), "6170705F6C6F636B6564", true);
        byte[] defaultUnlockTimeBytes = "0".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(defaultUnlockTimeBytes, "this as java.lang.String).getBytes(charset)");
        byte[] unlockTimeBytes = keyValueStorage.getBytes("6170705F756E6C6F636B5F74696D65", defaultUnlockTimeBytes);
        // Deadline is timeout minutes times 60000 plus the last unlock time. Example: timeout 5
        // and unlock time 1_000_000 give 1_000_000 + 300_000 = 1_300_000, and any start at or
        // after that time triggers the lock. With timeout 0 and no stored unlock time the deadline
        // is 0, so the time condition always holds.
        long lockDeadline = Integer.valueOf(timeoutMinutes).intValue() * 60000L + NumberUtils.toLong(new String(unlockTimeBytes, charset), 0L);
        // The connectivity result goes to ProfileSyncOnUnlock, which starts a sync or marks the
        // status offline; this runs whatever the lock decision below turns out to be.
        if(TermiusStorage.getInstance().isSyncEnabled() && TermiusStorage.getInstance().isCloudSyncEnabled()) {
            NetworkUtils.INSTANCE.checkConnectivity(ProfileSyncOnUnlock.INSTANCE);
        }

        // Locking needs at least one credential to be set and at least one trigger: the stored
        // flag says locked, the application reports that a launch is required, or the deadline has
        // passed. In every other case the app is marked unlocked, which also stamps a fresh unlock
        // time.
        if((isLocked || TermiusApplication.isLaunchRequired() || currentTime >= lockDeadline) && (this.isLockCredentialChanged(keyValueStorage))) {
            // A timeout value of "31" bypasses the PIN screen and marks the app unlocked even when
            // the lock conditions hold.
            if(!Intrinsics.areEqual(timeoutMinutes, "31")) {
                AppLockManager.lockAppAndShowPin(keyValueStorage, context);
            }
            else {
                AppLockManager.markAppUnlocked(keyValueStorage);
            }
        }
        else {
            AppLockManager.markAppUnlocked(keyValueStorage);
        }
    }

    /**
     * True when any of the three credentials is set. Evaluation stops at the first set credential,
     * so later entries may not be read.
     */
    public final boolean isLockCredentialChanged(KeyValueStorage keyValueStorage) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
        return this.isPinCodeChanged(keyValueStorage) || this.isSixDigitPinChanged(keyValueStorage) || this.isLockPatternChanged(keyValueStorage);
    }

    /**
     * While unlocked, only moves the unlock timestamp to now and so restarts the timeout window.
     * While locked, or when the flag is missing or unreadable (parse default true), it runs the
     * full startup check, which may show the PIN screen.
     */
    public final void refreshUnlockTime(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        KeyValueStorage keyValueStorage = TermiusStorage.getInstance().getKeyValueStorage();
        String defaultLockedValue = SaltedValueUtils.buildSaltedKey(true, "6170705F6C6F636B6564");
        Charset charset = Charsets.UTF_8;
        byte[] defaultLockedBytes = defaultLockedValue.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(defaultLockedBytes, "this as java.lang.String).getBytes(charset)");
        byte[] lockedBytes = keyValueStorage.getBytes("6170705F6C6F636B6564", defaultLockedBytes);
        if(!SaltedValueUtils.parseSaltedBoolean(new String(lockedBytes, charset), "6170705F6C6F636B6564", true)) {
            byte[] unlockTimeBytes = String.valueOf(System.currentTimeMillis()).getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(unlockTimeBytes, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putBytes("6170705F756E6C6F636B5F74696D65", unlockTimeBytes);
        }
        else {
            this.checkLockOnStart(context);
        }
    }

    /**
     * Moves the unlock time forward like refreshUnlockTime, but returns early when all three
     * credentials are disabled, and it never runs the lock check when the app is locked.
     */
    public final void verifyCredentialIntegrity(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        KeyValueStorage keyValueStorage = TermiusStorage.getInstance().getKeyValueStorage();
        // The checks are nested, so the six-digit PIN and the pattern are read only when the entry
        // before them matches its disabled marker. A missing key returns a fallback array that can
        // never match, so the method goes on to the timestamp update.
        byte[] pinCodeDefault = AppLockManager.fallbackPinCodeBytes;
        byte[] storedPinCode = keyValueStorage.getBytes("70696E5F73637265656E5F696E74656E745F636F6465", pinCodeDefault);
        String disabledPinCode = Base64Encoder.getSHA256("disabled_pin_code");
        Intrinsics.checkNotNullExpressionValue(disabledPinCode, "getSHA256(...)");
        Charset charset = Charsets.UTF_8;
        byte[] disabledPinCodeBytes = disabledPinCode.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(disabledPinCodeBytes, "this as java.lang.String).getBytes(charset)");
        if(Arrays.equals(storedPinCode, disabledPinCodeBytes)) {
            byte[] sixDigitPinDefault = AppLockManager.fallbackSixDigitPinBytes;
            byte[] storedSixDigitPin = keyValueStorage.getBytes("365F6C656E6774685F70696E5F636F6465", sixDigitPinDefault);
            String disabledSixDigitPin = Base64Encoder.getSHA256("disabled_pin_code_6_length");
            Intrinsics.checkNotNullExpressionValue(disabledSixDigitPin, "getSHA256(...)");
            byte[] disabledSixDigitPinBytes = disabledSixDigitPin.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(disabledSixDigitPinBytes, "this as java.lang.String).getBytes(charset)");
            if(Arrays.equals(storedSixDigitPin, disabledSixDigitPinBytes)) {
                byte[] lockPatternDefault = AppLockManager.fallbackLockPatternBytes;
                byte[] storedLockPattern = keyValueStorage.getBytes("70696E5F73637265656E5F6C6F636B5F636F6465", lockPatternDefault);
                String disabledLockPattern = Base64Encoder.getSHA1("disabled_lock_pattern");
                Intrinsics.checkNotNullExpressionValue(disabledLockPattern, "getSHA1(...)");
                byte[] disabledLockPatternBytes = disabledLockPattern.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(disabledLockPatternBytes, "this as java.lang.String).getBytes(charset)");
                if(Arrays.equals(storedLockPattern, disabledLockPatternBytes)) {
                    // Every lock credential is disabled, so there is nothing to update
                    return;
                }
            }
        }

        String defaultLockedValue = SaltedValueUtils.buildSaltedKey(true, "6170705F6C6F636B6564");
        byte[] defaultLockedBytes = defaultLockedValue.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(defaultLockedBytes, "this as java.lang.String).getBytes(charset)");
        byte[] lockedBytes = keyValueStorage.getBytes("6170705F6C6F636B6564", defaultLockedBytes);
        // Only an unlocked app gets a new timestamp; a locked app is left as it is so the next
        // start check still locks it.
        if(!SaltedValueUtils.parseSaltedBoolean(new String(lockedBytes, charset), "6170705F6C6F636B6564", true)) {
            byte[] unlockTimeBytes = String.valueOf(System.currentTimeMillis()).getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(unlockTimeBytes, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putBytes("6170705F756E6C6F636B5F74696D65", unlockTimeBytes);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
