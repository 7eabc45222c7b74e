/*
 * Drives the app-lock settings screen: which lock method is in use (pattern, 6 or 4 digit PIN, or
 * none), how soon the app locks, the biometric switch, a timer that allows screenshots until a
 * deadline, and the analytics switch. Choosing a lock type opens a timeout dialog. applyLockMethod
 * then queues a Runnable under a request code and starts the PIN screen through the host-supplied
 * ActivityStarter. When the host forwards the result to onActivityResult, the queued action writes
 * the new timeout and biometric flag to the shared key-value storage only if the PIN screen
 * returned OK, and the biometric state is then re-read. init must run before any click or toggle
 * because it looks up the preferences, derives lockMethod and creates lockTimer.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreferenceCompat;

import app.analytics.Analytics;
import app.applock.keystore.SaltedValueUtils;
import app.settings2.ElapsedClock;
import app.crypto.Base64Encoder;
import alerts.AlertDialogBuilder;
import app.expiry.ExpiringValueStore;
import logging.ErrorLogger;
import app.settings.prefs.BasePreferenceController;
import app.keystore2.KeyValueStorage;
import text.Encodings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.pincode.PinScreenActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class AppLockPreferences
        extends BasePreferenceController
        implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Host hook for starting the PIN screen for a result; the host must pass that result back
     * through onActivityResult with the same request code, or the queued action never runs.
     */
    public interface ActivityStarter {
        void launch(Intent intent, int requestCode);
    }

    private Preference lockMechanismPref;
    private SwitchPreferenceCompat touchIdPref;
    private SwitchPreferenceCompat sendAnalyticsPref;
    private Preference screenshotsTimerPref;

    private ActivityStarter activityStarter;
    /**
     * Holds one of the lock_type strings and is compared against the literals "Disabled", "Pattern
     * lock", "6 digit PIN code" and "4 digit PIN code". It is set by setupLockPreferences and
     * updateLockMethodSummary, and it is null until init runs.
     */
    private String lockMethod;
    /**
     * The screenshot timer's value string; "181" is the value the code treats as no running timer,
     * and both the constructor and the expiry paths reset to it.
     */
    private String selectedTimeout;
    /**
     * Created in restoreScreenshotState, so the screenshot dialog callbacks need init to have run
     * first.
     */
    private ExpiringValueStore lockTimer;
    private boolean biometricAvailable = false;

    /**
     * Maps each request code to the Runnable waiting for that PIN screen result. A later put under
     * the same code replaces the earlier action.
     */
    private final SparseArray pendingCallbacks = new SparseArray();
    /**
     * Created with no argument, so it posts to the looper of the thread that built this
     * controller; queued actions and refreshes run there in posting order.
     */
    private final Handler handler = new Handler();

    public AppLockPreferences(Context context, PreferenceCategory targetCategory) {
        super(context, targetCategory);
        selectedTimeout = "181";
    }

    /**
     * position indexes the time_pin_code labels and is reused as an index into
     * time_pin_code_values, so the two arrays must have the same order and length.
     */
    private void onLockTimeChosen(String lockType, boolean enableBiometric, DialogInterface dialog, int position) {
        applyLockMethod(position, lockType, enableBiometric);
        dialog.dismiss();
    }

    private void onLockTimeDialogCancelled(DialogInterface dialog) {
        Toast.makeText(lockMechanismPref.getContext(), R.string.app_lock_change_canceled, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Runs only as the queued action after the pattern screen returns OK. It stores the chosen
     * timeout value under the timeout key and shows the matching label. For example, index 2
     * stores timeoutValues[2] and shows timeoutLabels[2]. Biometrics are switched on only when the
     * change started from the biometric switch.
     */
    private void applyPatternLock(String[] timeoutValues, int timeoutIndex, boolean enableBiometric, String lockType, String[] timeoutLabels) {
        KeyValueStorage storage = TermiusStorage.getInstance().getKeyValueStorage();
        storage.putBytes("70696E5F636F64655F74696D65", timeoutValues[timeoutIndex].getBytes(Encodings.CHARSET));

        if (enableBiometric) saveTouchIdEnabled(true);

        Analytics.getInstance().reportLockSettingsChanged();
        updateLockMethodSummary(lockType, timeoutLabels[timeoutIndex]);
    }

    /**
     * Same steps as applyPatternLock, queued under request code 1004.
     */
    private void applySixDigitPin(String[] timeoutValues, int timeoutIndex, boolean enableBiometric, String lockType, String[] timeoutLabels) {
        KeyValueStorage storage = TermiusStorage.getInstance().getKeyValueStorage();
        storage.putBytes("70696E5F636F64655F74696D65", timeoutValues[timeoutIndex].getBytes(Encodings.CHARSET));

        if (enableBiometric) saveTouchIdEnabled(true);

        Analytics.getInstance().reportLockSettingsChanged();
        updateLockMethodSummary(lockType, timeoutLabels[timeoutIndex]);
    }

    /**
     * Same steps again; it shares request code 1004 with applySixDigitPin, so whichever of the two
     * was queued last is what a 1004 result runs.
     */
    private void applyFourDigitPin(String[] timeoutValues, int timeoutIndex, boolean enableBiometric, String lockType, String[] timeoutLabels) {
        KeyValueStorage storage = TermiusStorage.getInstance().getKeyValueStorage();
        storage.putBytes("70696E5F636F64655F74696D65", timeoutValues[timeoutIndex].getBytes(Encodings.CHARSET));

        if (enableBiometric) saveTouchIdEnabled(true);

        Analytics.getInstance().reportLockSettingsChanged();
        updateLockMethodSummary(lockType, timeoutLabels[timeoutIndex]);
    }

    /**
     * Resets the timeout to "0" and overwrites each of the three code keys with a hash of a fixed
     * marker string. isPinCodeSet, isSixDigitPinSet and isPatternLockSet compare against exactly
     * these hashes, so all three report false afterwards. Biometrics are always switched off here.
     */
    private void applyDisabledLockMethods(String lockType, String[] timeoutLabels, int timeoutIndex) {
        KeyValueStorage storage = TermiusStorage.getInstance().getKeyValueStorage();

        byte[] disabled = "0".getBytes(Encodings.CHARSET);
        storage.putBytes("70696E5F636F64655F74696D65", disabled);

        byte[] disabled2 = Base64Encoder.getSHA256("disabled_pin_code").getBytes(Encodings.CHARSET);
        storage.putBytes("70696E5F73637265656E5F696E74656E745F636F6465", disabled2);

        byte[] disabled3 = Base64Encoder.getSHA256("disabled_pin_code_6_length").getBytes(Encodings.CHARSET);
        storage.putBytes("365F6C656E6774685F70696E5F636F6465", disabled3);

        byte[] disabled4 = Base64Encoder.getSHA1("disabled_lock_pattern").getBytes(Encodings.CHARSET);
        storage.putBytes("70696E5F73637265656E5F6C6F636B5F636F6465", disabled4);

        saveTouchIdEnabled(false);

        Analytics.getInstance().reportLockSettingsChanged();
        updateLockMethodSummary(lockType, timeoutLabels[timeoutIndex]);
    }

    /**
     * "181" clears the timer and shows the blocked summary. Any other value is read as minutes:
     * for example "15" gives 15 × 60 × 1000 = 900000 ms, added both to elapsedRealtime and to
     * wall-clock time. A value that is not a number is logged and counts as 0, so both deadlines
     * equal the current time.
     */
    private void onScreenshotTimeSelected(String[] timeoutValues, DialogInterface dialog, int position) {
        selectedTimeout = timeoutValues[position];

        if ("181".equals(selectedTimeout)) {
            lockTimer.clear();
            updateScreenshotsSummary(true);
        } else {
            int minutes = 0;
            try {
                minutes = Integer.parseInt(selectedTimeout);
            } catch (NumberFormatException e) {
                ErrorLogger.INSTANCE.report(e);
            }

            long realtime = SystemClock.elapsedRealtime();
            // The 60L literal makes the product a long, so large minute counts do not overflow int
            // arithmetic.
            long expiryMillis = minutes * 60L * 1000L;
            long wallTime = expiryMillis + System.currentTimeMillis();
            // restoreScreenshotState later compares the parsed label with elapsedRealtime, and
            // updateScreenshotsSummary formats the secondary token as a date.
            lockTimer.store(selectedTimeout, expiryMillis + realtime, wallTime);
            updateScreenshotsSummary(false);
        }
        dialog.dismiss();
    }

    /**
     * Only the pair current "Disabled" and chosen "Disabled" is a no-op. Every other choice goes
     * on to the timeout step with biometrics left unchanged.
     */
    private void onLockTypeChosen(String[] lockTypes, DialogInterface dialog, int position) {
        String selectedType = lockTypes[position];

        if (!lockMethod.equals("Disabled") || !selectedType.equals("Disabled")) {
            showLockTimeDialog(selectedType, false);
        }
        dialog.dismiss();
    }

    /**
     * Reached from the biometric switch when no lock exists. Picking "Disabled" while already
     * disabled just unchecks the switch. Any other choice passes enableBiometric = true, so a
     * successful PIN screen also turns biometrics on.
     */
    private void onLockTypeChosenAndEnable(String[] lockTypes, DialogInterface dialog, int position) {
        String selectedType = lockTypes[position];

        if (lockMethod.equals("Disabled") && selectedType.equals("Disabled")) {
            touchIdPref.setChecked(false);
        } else {
            showLockTimeDialog(selectedType, true);
        }
        dialog.dismiss();
    }

    private void showLockTimeDialog(String lockType, boolean enableBiometric) {
        String[] timeoutLabels = lockMechanismPref.getContext()
                .getResources()
                .getStringArray(R.array.time_pin_code);

        // Disabling needs no timeout, so index 0 is passed and the label only feeds a summary that
        // ignores it.
        if (lockType.equals("Disabled")) {
            applyLockMethod(0, lockType, enableBiometric);
        } else {
            // If the stored timeout matches no value, this is -1 and the dialog opens with nothing
            // preselected.
            int checkedItem = findSelectedLockTimeIndex();
            Dialog dialog = new AlertDialogBuilder(lockMechanismPref.getContext())
                    .setTitle(R.string.app_lock_when_to_lock_app)
                    .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> onLockTimeNegativeCancel(dialogInterface, i))
                    .setSingleChoiceItems(timeoutLabels, checkedItem, (dialogInterface, i) -> onLockTimeChosen(lockType, enableBiometric, dialogInterface, i))
                    .create();

            // A tap outside the dialog does not dismiss it. Back still fires the cancel listener,
            // which shows the "change cancelled" toast.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(dialogInterface -> onLockTimeDialogCancelled(dialogInterface));

            dialog.show();
        }
    }

    /**
     * Writes nothing itself: it queues the matching apply action and starts the PIN screen with an
     * action string that picks its mode. Storage changes only when that screen returns OK, and any
     * type other than the three named ones takes the disable path.
     */
    private void applyLockMethod(int timeIndex, String lockType, boolean enableBiometric) {
        String[] timeoutLabels = lockMechanismPref.getContext()
                .getResources()
                .getStringArray(R.array.time_pin_code);
        String[] timeoutValues = lockMechanismPref.getContext()
                .getResources()
                .getStringArray(R.array.time_pin_code_values);

        if ("Pattern lock".equals(lockType)) {
            storePendingCallback(1001, () -> applyPatternLock(timeoutValues, timeIndex, enableBiometric, lockType, timeoutLabels));
            launchPinScreen("pin_screen_action_set_lock_pattern", 1001);
        } else if ("6 digit PIN code".equals(lockType)) {
            storePendingCallback(1004, () -> applySixDigitPin(timeoutValues, timeIndex, enableBiometric, lockType, timeoutLabels));
            launchPinScreen("pin_screen_action_set_code_6", 1004);
        } else if ("4 digit PIN code".equals(lockType)) {
            storePendingCallback(1004, () -> applyFourDigitPin(timeoutValues, timeIndex, enableBiometric, lockType, timeoutLabels));
            launchPinScreen("pin_screen_action_set_code_4", 1004);
        } else {
            storePendingCallback(1006, () -> applyDisabledLockMethods(lockType, timeoutLabels, timeIndex));
            launchPinScreen("pin_screen_action_disable_lock_methods", 1006);
        }
    }

    /**
     * When any lock exists, the switch and the salted flag follow the new value directly. With no
     * lock, turning it on offers a lock type first, and turning it off does nothing; since
     * onPreferenceChange returns false, the switch keeps its old state.
     */
    private void onTouchIdToggled(boolean enable) {
        if (isPinCodeSet() || isPatternLockSet() || isSixDigitPinSet()) {
            touchIdPref.setChecked(enable);
            KeyValueStorage storage = TermiusStorage.getInstance().getKeyValueStorage();
            // The salted string is built with the same key it is stored under; refreshTouchIdState
            // and checkBiometricSupport parse it with that key, so the two must match.
            String storageValue = SaltedValueUtils.buildSaltedKey(enable, "7573655F746F7563685F6964");
            storage.putBytes("7573655F746F7563685F6964", storageValue.getBytes(Encodings.CHARSET));
        } else if (enable) {
            String[] lockTypes = context.getResources().getStringArray(R.array.lock_type);
            String[] displayLabels = context.getResources().getStringArray(R.array.lock_type);
            String currentLockMethod = lockMethod;
            // indexOf gives -1 when lockMethod is not in the array, leaving no item checked.
            int currentIndex = Arrays.asList(lockTypes).indexOf(currentLockMethod);
            new AlertDialogBuilder(context)
                    .setTitle(lockMechanismPref.getTitle())
                    .setNegativeButton(R.string.cancel, null)
                    .setSingleChoiceItems(displayLabels, currentIndex, (dialogInterface, i) -> onLockTypeChosenAndEnable(lockTypes, dialogInterface, i))
                    .show();
        }
    }

    private void storePendingCallback(int requestCode, Runnable action) {
        pendingCallbacks.put(requestCode, action);
    }

    /**
     * A missing timeout key reads as "0". A linear search returns the first matching index, or -1
     * when nothing matches.
     */
    private int findSelectedLockTimeIndex() {
        String[] timeoutValues = lockMechanismPref.getContext()
                .getResources()
                .getStringArray(R.array.time_pin_code_values);

        KeyValueStorage storage = TermiusStorage.getInstance().getKeyValueStorage();
        String savedTimeout = new String(storage.getBytes("70696E5F636F64655F74696D65", "0".getBytes(Encodings.CHARSET)));

        for (int i = 0; i < timeoutValues.length; i++) {
            if (savedTimeout.equals(timeoutValues[i])) {
                return i;
            }
        }
        return -1;
    }

    // The queued action runs only when the PIN screen finished with RESULT_OK (-1).
    private void runPendingCallback(int requestCode, int resultCode) {
        if (resultCode == -1) {
            // The no-op fallback means a code with no queued action still posts a non-null
            // Runnable.
            handler.post((Runnable) pendingCallbacks.get(requestCode, (Runnable) () -> doNothing()));
        }
        // The entry is removed on every result, so a cancelled PIN screen throws away the queued
        // change instead of leaving it for a later result.
        pendingCallbacks.remove(requestCode);
    }

    private static void doNothing() {}

    /**
     * activityStarter has to be set through setActivityStarter before any lock change reaches this
     * point.
     */
    private void launchPinScreen(String action, int requestCode) {
        Intent intent = new Intent(context, PinScreenActivity.class);
        intent.setAction(action);
        activityStarter.launch(intent, requestCode);
    }

    /**
     * The blocked branch shows a fixed text. Otherwise the secondary token is parsed as epoch
     * milliseconds, and an unparseable token is logged and shown as epoch 0. Locale.US keeps month
     * names in English whatever the device locale.
     */
    private void updateScreenshotsSummary(boolean blocked) {
        if (blocked) {
            screenshotsTimerPref.setSummary(context.getString(R.string.settings_key_screen_shots_blocked));
        } else {
            String label = lockTimer.getSecondaryToken();
            long blockedUntil = 0L;
            try {
                blockedUntil = Long.parseLong(label);
            } catch (NumberFormatException e) {
                ErrorLogger.INSTANCE.report(e);
            }

            Date date = new Date(blockedUntil);
            DateFormat formatter = new SimpleDateFormat("HH:mm MMM dd, yyyy", Locale.US);
            formatter.format(date);

            screenshotsTimerPref.setSummary(String.format(
                    context.getString(R.string.settings_key_screen_shots_allow_until),
                    formatter.format(date)));
        }
    }

    /**
     * Also updates lockMethod, so the next lock type dialog preselects what was just applied.
     */
    private void updateLockMethodSummary(String lockType, String timeoutLabel) {
        lockMethod = lockType;
        lockMechanismPref.setDefaultValue(lockType);

        if (!lockType.equals("Disabled")) {
            lockMechanismPref.setSummary(context.getString(
                    R.string.app_lock_method_is_set_to_lock_after_time,
                    lockType, timeoutLabel));
        } else {
            lockMechanismPref.setSummary("Disabled");
        }
    }

    /**
     * Keeps the visible switch and the stored salted flag in step; every write of the flag in this
     * class goes through this method or onTouchIdToggled.
     */
    private void saveTouchIdEnabled(boolean enabled) {
        touchIdPref.setChecked(enabled);
        KeyValueStorage storage = TermiusStorage.getInstance().getKeyValueStorage();
        String storageValue = SaltedValueUtils.buildSaltedKey(enabled, "7573655F746F7563685F6964");
        storage.putBytes("7573655F746F7563685F6964", storageValue.getBytes(Encodings.CHARSET));
    }

    /**
     * Posted after every activity result. Without any lock the switch is just unchecked. With a
     * lock, checkBiometricSupport adds or removes the switch from the category, and the stored
     * flag defaults to a salted false when absent.
     */
    private void refreshTouchIdState() {
        boolean hasAnyLock = isPinCodeSet() || isSixDigitPinSet() || isPatternLockSet();

        if (hasAnyLock) {
            checkBiometricSupport();
            if (biometricAvailable) {
                category.addPreference(touchIdPref);
            }

            String rawDefault = SaltedValueUtils.buildSaltedKey(false, "7573655F746F7563685F6964");
            byte[] defaultBytes = rawDefault.getBytes(Encodings.CHARSET);

            String saved = new String(TermiusStorage.getInstance().getKeyValueStorage()
                    .getBytes("7573655F746F7563685F6964", defaultBytes));

            boolean enabled = SaltedValueUtils.parseSaltedBoolean(saved, "7573655F746F7563685F6964", false);
            touchIdPref.setChecked(enabled);
        } else {
            touchIdPref.setChecked(false);
        }
    }

    /**
     * A lock counts as set whenever the stored bytes differ from the marker hash written by
     * applyDisabledLockMethods, so any other content, including the default returned for a missing
     * key, counts as set.
     */
    private boolean isPatternLockSet() {
        KeyValueStorage storage = TermiusStorage.getInstance().getKeyValueStorage();
        byte[] stored = storage.getBytes("70696E5F73637265656E5F6C6F636B5F636F6465", new byte[]{-2});
        String defaultPattern = Base64Encoder.getSHA1("disabled_lock_pattern");
        byte[] defaultBytes = defaultPattern.getBytes(Encodings.CHARSET);
        return !Arrays.equals(stored, defaultBytes);
    }

    private boolean isPinCodeSet() {
        KeyValueStorage storage = TermiusStorage.getInstance().getKeyValueStorage();
        byte[] stored = storage.getBytes("70696E5F73637265656E5F696E74656E745F636F6465", new byte[]{-1});
        String defaultCode = Base64Encoder.getSHA256("disabled_pin_code");
        byte[] defaultBytes = defaultCode.getBytes(Encodings.CHARSET);
        return !Arrays.equals(stored, defaultBytes);
    }

    private boolean isSixDigitPinSet() {
        KeyValueStorage storage = TermiusStorage.getInstance().getKeyValueStorage();
        byte[] stored = storage.getBytes("365F6C656E6774685F70696E5F636F6465", new byte[]{-1});
        String defaultCode = Base64Encoder.getSHA256("disabled_pin_code_6_length");
        byte[] defaultBytes = defaultCode.getBytes(Encodings.CHARSET);
        return !Arrays.equals(stored, defaultBytes);
    }

    /**
     * Defaults to true when the key is absent. Changes only update the switch by hand, because
     * onPreferenceChange returns false.
     */
    private void setupSendAnalyticsPref() {
        sendAnalyticsPref = (SwitchPreferenceCompat) findPreference(R.string.settings_key_enable_sending_ga);
        SharedPreferences prefs = preferences;
        boolean enabled = prefs.getBoolean(
                context.getString(R.string.settings_key_enable_sending_ga), true);
        sendAnalyticsPref.setChecked(enabled);
        sendAnalyticsPref.setOnPreferenceChangeListener(this);
        category.addPreference(sendAnalyticsPref);
    }

    /**
     * A check result of 0 means the permission is granted. The USE_BIOMETRIC permission is only
     * checked from API 28. Without either permission biometricAvailable keeps its previous value,
     * which is false at first.
     */
    private void checkBiometricSupport() {
        BiometricManager manager = BiometricManager.from(context);
        boolean hasPermission = ContextCompat.checkSelfPermission(context, "android.permission.USE_FINGERPRINT") == 0;

        if (Build.VERSION.SDK_INT >= 28) {
            hasPermission |= ContextCompat.checkSelfPermission(context, "android.permission.USE_BIOMETRIC") == 0;
        }

        if (hasPermission) {
            biometricAvailable = manager.canAuthenticate(255) == 0;
        }

        if (biometricAvailable) {
            category.addPreference(touchIdPref);
            String rawDefault = SaltedValueUtils.buildSaltedKey(false, "7573655F746F7563685F6964");
            byte[] defaultBytes = rawDefault.getBytes(Encodings.CHARSET);
            String saved = new String(TermiusStorage.getInstance().getKeyValueStorage()
                    .getBytes("7573655F746F7563685F6964", defaultBytes));
            boolean enabled = SaltedValueUtils.parseSaltedBoolean(saved, "7573655F746F7563685F6964", false);
            touchIdPref.setChecked(enabled);
        } else {
            category.removePreference(touchIdPref);
        }
    }

    /**
     * Order matters: the preferences must be found before the biometric checks use touchIdPref.
     * The lock method is derived in the order 6-digit PIN, then 4-digit PIN, then pattern. The
     * summary depends on the stored timeout: "0" means immediately, "1" means one minute, and any
     * other value, for example "5", is passed as the minute count.
     */
    private void setupLockPreferences() {
        lockMechanismPref = findPreference(R.string.settings_key_lock_mechanism);
        lockMechanismPref.setSummary("Disabled");
        category.addPreference(lockMechanismPref);
        lockMechanismPref.setOnPreferenceClickListener(this);

        touchIdPref = (SwitchPreferenceCompat) findPreference(R.string.settings_key_touch_id);
        screenshotsTimerPref = findPreference(R.string.settings_key_screen_shots_timer);
        screenshotsTimerPref.setTitle(context.getString(R.string.settings_key_screen_shots_title));

        checkBiometricSupport();
        refreshTouchIdState();

        KeyValueStorage storage = TermiusStorage.getInstance().getKeyValueStorage();

        touchIdPref.setOnPreferenceChangeListener(this);
        screenshotsTimerPref.setOnPreferenceClickListener(this);

        String savedTimeout = new String(storage.getBytes("70696E5F636F64655F74696D65", "0".getBytes(Encodings.CHARSET)));

        if (isPinCodeSet() || isPatternLockSet() || isSixDigitPinSet()) {
            if (isSixDigitPinSet()) {
                lockMethod = "6 digit PIN code";
            } else if (isPinCodeSet()) {
                lockMethod = "4 digit PIN code";
            } else if (isPatternLockSet()) {
                lockMethod = "Pattern lock";
            } else {
                lockMethod = "Disabled";
            }

            if ("0".equals(savedTimeout)) {
                lockMechanismPref.setSummary(context.getString(
                        R.string.app_lock_unlock_using_method_immediately, lockMethod));
            } else if (savedTimeout.equals("1")) {
                lockMechanismPref.setSummary(context.getString(
                        R.string.app_lock_unlock_using_method_after_one_minute, lockMethod));
            } else {
                lockMechanismPref.setSummary(context.getString(
                        R.string.app_lock_unlock_using_method_after_minutes,
                        lockMethod, savedTimeout));
            }
        } else {
            lockMethod = "Disabled";
        }

        // Runs last because it creates lockTimer, which the screenshot callbacks use.
        restoreScreenshotState();
    }

    /**
     * There are three outcomes: a refresh is due, so the state is shown as blocked; the
     * elapsed-realtime deadline lies ahead, so "allowed until" is shown; or the deadline has
     * passed, so the timer is cleared and shown as blocked. An unparseable label is logged and
     * read as 0, which lands in the expired branch unless a refresh is due.
     */
    private void restoreScreenshotState() {
        lockTimer = new ExpiringValueStore(
                TermiusStorage.getInstance().getKeyValueStorage(),
                ErrorLogger.INSTANCE,
                ElapsedClock.INSTANCE);

        String timeout = lockTimer.getToken();
        String label = lockTimer.getLabel();
        selectedTimeout = timeout;

        long blockedUntil = 0L;
        try {
            blockedUntil = Long.parseLong(label);
        } catch (NumberFormatException e) {
            ErrorLogger.INSTANCE.report(e);
        }

        if (lockTimer.isRefreshDue()) {
            selectedTimeout = "181";
            updateScreenshotsSummary(true);
        } else if (SystemClock.elapsedRealtime() < blockedUntil) {
            updateScreenshotsSummary(false);
        } else {
            lockTimer.clear();
            selectedTimeout = "181";
            updateScreenshotsSummary(true);
        }
    }

    private void onLockTimeNegativeCancel(DialogInterface dialog, int which) {
        Toast.makeText(lockMechanismPref.getContext(), R.string.app_lock_change_canceled, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * The host's result entry point. The queued action is posted before the refresh, so on the
     * same handler the refresh reads storage after the action has written it.
     */
    public void onActivityResult(int requestCode, int resultCode) {
        runPendingCallback(requestCode, resultCode);
        handler.post(() -> refreshTouchIdState());
    }

    public void setActivityStarter(ActivityStarter starter) {
        activityStarter = starter;
    }

    /**
     * Returning false stops the preference library from saving newValue itself; the switches are
     * set by hand in the branches above.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference == touchIdPref) {
            onTouchIdToggled((Boolean) newValue);
        } else if (preference == sendAnalyticsPref) {
            sendAnalyticsPref.setChecked((Boolean) newValue);
        }
        return false;
    }

    /**
     * Both dialogs use the same array for values and labels positions, and choosing an item calls
     * the matching handler with that position.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == lockMechanismPref) {
            String[] lockTypes = context.getResources().getStringArray(R.array.lock_type);
            String[] displayLabels = context.getResources().getStringArray(R.array.lock_type);
            String currentLockMethod = lockMethod;
            int currentIndex = Arrays.asList(lockTypes).indexOf(currentLockMethod);
            new AlertDialogBuilder(context)
                    .setTitle(preference.getTitle())
                    .setNegativeButton(R.string.cancel, null)
                    .setSingleChoiceItems(displayLabels, currentIndex, (dialogInterface, i) -> onLockTypeChosen(lockTypes, dialogInterface, i))
                    .show();
        } else if (preference == screenshotsTimerPref) {
            String[] displayLabels = context.getResources().getStringArray(R.array.time_screenshots);
            String[] timeoutValues = context.getResources().getStringArray(R.array.time_screenshots_values);
            // The screenshot dialog always preselects the "181" entry, not the current
            // selectedTimeout.
            int checkedItem = Arrays.asList(timeoutValues).indexOf("181");
            new AlertDialogBuilder(context)
                    .setTitle(preference.getTitle())
                    .setNegativeButton(R.string.cancel, null)
                    .setSingleChoiceItems(displayLabels, checkedItem, (dialogInterface, i) -> onScreenshotTimeSelected(timeoutValues, dialogInterface, i))
                    .show();
        }
        return false;
    }

    /**
     * Lock preferences are set up before the analytics switch, and these two calls are the only
     * setup; the host should also call setActivityStarter before any lock change.
     */
    @Override
    public void init() {
        setupLockPreferences();
        setupSendAnalyticsPref();
    }
}
