package com.server.auditor.ssh.client.pincode

import android.os.Build
import android.view.KeyEvent
import androidx.biometric.BiometricManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.applock.keystore.ApiKeyChecker
import app.applock.keystore.AppLockManager
import app.applock.keystore.BiometricPermissions
import app.applock.keystore.BiometricUnlockChecker
import app.applock.keystore.BiometricUnlockPreferenceRepository
import app.applock.keystore.BruteForceLockoutTimer
import app.applock.keystore.FourDigitPinPolicy
import app.applock.keystore.LockStateWriter
import app.applock.keystore.PinCodeManager
import app.applock.keystore.PinScreenNavigation
import app.applock.keystore.PinScreenView
import app.applock.keystore.PinUnlockView
import app.applock.keystore.SixDigitPinPolicy
import app.applock.keystore.UnderAttackView
import app.applock.keystore.UnlockScreenView
import app.keystore2.KeyValueStorage
import app.security2.PatternLockManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.pincode.pattern.widget.LockPatternView
import com.server.auditor.ssh.client.pincode.pattern.widget.PatternUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The steps of the PIN screen, shared by PinScreenActivity and its fragments. For the unlock
 * action ("pin_screen_action_enter", started by AppLockManager) it asks for the credential that is
 * set (PIN, pattern, or the master password when neither is), checks it, counts wrong entries with
 * the brute-force lockout, and marks the app unlocked only after a correct entry. The settings'
 * actions (set a 4 or 6 digit PIN or a pattern, disable the lock methods) and the editors' confirm
 * action first ask for the credential that is set, if any; setting then asks for the new one twice
 * and stores it in place of the others.
 */
class PinScreenViewModel : ViewModel() {

    private var navigation: PinScreenNavigation? = null
    private var action: String = ""
    private var started = false
    private var unlocking = false
    private var step = Step.VERIFY
    private var newPin: String? = null
    private var newPattern: List<LockPatternView.Cell>? = null

    private var pinUnlockView: PinUnlockView? = null
    private var unlockScreenView: UnlockScreenView? = null
    private var pinScreenView: PinScreenView? = null
    private var lockStateWriter: LockStateWriter? = null
    private var underAttackView: UnderAttackView? = null

    private var pinCodeManager: PinCodeManager? = null
    private var patternLockManager: PatternLockManager? = null
    private var lockoutJob: Job? = null
    private var encodedPassword: ByteArray? = null

    private val keyValueStorage: KeyValueStorage
        get() = TermiusStorage.getInstance().keyValueStorage

    private val lockoutTimer: BruteForceLockoutTimer by lazy { BruteForceLockoutTimer(keyValueStorage) }

    /** The master password is an account's: unlocking with it is offered only with one signed in. */
    private val hasAccount: Boolean
        get() = ApiKeyChecker(TermiusStorage.getInstance()).hasApiKey()

    /** The master-password screen of this activity is shown over the PIN or pattern. */
    private var askingMasterPassword = false

    fun onCreate(activity: PinScreenNavigation, action: String) {
        navigation = activity
        // A recreated activity gets its fragments back from the fragment manager; the steps only
        // start once.
        if (started) return
        started = true
        this.action = action
        when (action) {
            ACTION_ENTER -> showUnlockStep()
            ACTION_SET_CODE_4, ACTION_SET_CODE_6, ACTION_SET_PATTERN, ACTION_DISABLE, ACTION_CONFIRM ->
                if (!showUnlockStep()) onVerified()
            else -> {
                activity.finishWithCancel()
                activity.close()
            }
        }
    }

    /** The credential that is set was entered (or none is set): the action goes on. */
    private fun onVerified() {
        val navigation = navigation ?: return
        unlocking = false
        when (action) {
            ACTION_SET_CODE_4, ACTION_SET_CODE_6 -> {
                step = Step.NEW_PIN
                newPin = null
                navigation.showLockedFragment()
            }
            ACTION_SET_PATTERN -> {
                step = Step.NEW_PATTERN
                newPattern = null
                navigation.showResetFragment()
            }
            else -> {
                navigation.finishWithSuccess()
                navigation.close()
            }
        }
    }

    private val newPinManager: PinCodeManager
        get() = (if (action == ACTION_SET_CODE_6) SixDigitPinPolicy(keyValueStorage) else FourDigitPinPolicy(keyValueStorage))
            .apply { initialize() }

    /**
     * The new credential replaces every other one, so one lock method stays set, and starts with
     * no wrong entries counted.
     */
    private fun saveNewCredential(pin: String?, pattern: List<LockPatternView.Cell>?) {
        val storage = keyValueStorage
        lockoutTimer.resetLock()
        listOf(FourDigitPinPolicy(storage), SixDigitPinPolicy(storage)).forEach {
            it.initialize()
            it.clearPin()
            it.savePin()
        }
        val patternManager = PatternLockManager(storage).apply { disablePatternLock() }
        patternManager.resetToEmptyPattern()
        if (pattern != null) patternManager.setPattern(pattern)
        patternManager.savePattern()
        if (pin != null) newPinManager.apply { setPin(pin); savePin() }
        navigation?.finishWithSuccess()
        navigation?.close()
    }

    /** Asks for the credential that is set; false when none is (and the action needs none). */
    private fun showUnlockStep(): Boolean {
        val navigation = navigation ?: return false
        step = Step.VERIFY
        lockoutTimer.restoreState()
        if (lockoutTimer.isLocked) {
            navigation.showLoginFragment()
            return true
        }
        val storage = keyValueStorage
        val pinManager = listOf(FourDigitPinPolicy(storage), SixDigitPinPolicy(storage))
            .onEach { it.initialize() }
            .firstOrNull { it.hasPin() && it.isPinNotDefault }
        val patternManager = PatternLockManager(storage).apply { disablePatternLock() }
        pinCodeManager = pinManager
        patternLockManager = patternManager.takeIf { it.isLockEnabled && it.hasCustomPattern() }
        when {
            pinCodeManager != null -> navigation.showLockedFragment()
            patternLockManager != null -> navigation.showResetFragment()
            action != ACTION_ENTER -> return false
            else -> {
                navigation.showConfirmFragment()
                return true
            }
        }
        val context = TermiusApplication.getAppContext()
        val biometrics = BiometricUnlockChecker(BiometricPermissions(Build.VERSION.SDK_INT),
            BiometricUnlockPreferenceRepository(storage), BiometricManager.from(context))
        if (biometrics.isBiometricUnlockAvailable) {
            navigation.authenticateWithBiometrics()
        }
        return true
    }

    fun updateFragmentView(view: PinUnlockView) {
        pinUnlockView = view
        if (step != Step.VERIFY) {
            view.showSetPinTitle()
            view.setTitleVisible(true)
            view.setDescriptionVisible(false)
            view.setDescription(null)
            view.setPinCount(newPinManager.pinLength)
            view.setPinVisible(true)
            view.setButtonVisible(false)
            view.setContentVisible(true)
            view.resetLockToCenter()
            view.showKeyboard()
            return
        }
        val pinLength = pinCodeManager?.pinLength ?: return
        view.showVaultTitle()
        view.setTitleVisible(true)
        view.setDescriptionVisible(false)
        view.setDescription(null)
        view.setPinCount(pinLength)
        view.setPinVisible(true)
        view.setButtonVisible(action == ACTION_ENTER && hasAccount)
        view.setContentVisible(true)
        view.resetLockScale()
        view.animateLockToTop()
    }

    fun updateFragmentView(view: UnlockScreenView) {
        unlockScreenView = view
        if (step != Step.VERIFY) {
            view.setupPatternAndButtons()
            view.showDrawPatternText()
            view.toggleTitleVisibility(true)
            view.toggleDescriptionVisibility(false)
            view.toggleUnlockMasterVisibility(false)
            view.toggleLockPatternContainer(true)
            view.toggleContinueVisibility(true)
            view.setContinueButtonText(R.string.continue_title)
            view.setContinueEnabled(false)
            view.setErrorText(null)
            view.showLockImageAtTop()
            return
        }
        view.setupPatternAndButtons()
        view.showVaultText()
        view.toggleTitleVisibility(true)
        view.toggleDescriptionVisibility(false)
        view.toggleContinueVisibility(false)
        view.toggleUnlockMasterVisibility(action == ACTION_ENTER && hasAccount)
        view.toggleLockPatternContainer(true)
        view.setErrorText(null)
        view.resetLockImage()
        view.startCenterTransition()
    }

    fun updateFragmentView(view: PinScreenView) {
        pinScreenView = view
        view.setupListeners()
        view.showPasswordError(null)
        view.setActionEnabled(encodedPassword?.isNotEmpty() == true)
    }

    fun updateFragmentView(view: LockStateWriter) {
        lockStateWriter = view
        val durationSeconds = (lockoutTimer.lockDurationMillis / 1000).toInt()
        view.setSdkVersion(durationSeconds)
        view.setPinCode(string(R.string.pin_screen_locked_out))
        lockoutJob?.cancel()
        lockoutJob = viewModelScope.launch {
            while (lockoutTimer.isLocked) {
                val remaining = lockoutTimer.remainingSeconds.coerceAtLeast(0)
                view.setFailedAttempts(remaining.toInt())
                view.setLockedAt(remaining)
                delay(1000)
            }
            lockStateWriter = null
            showUnlockStep()
        }
    }

    /** Opened during a lockout: the unlock step comes back once the lockout ends. */
    fun updateFragmentView(view: UnderAttackView) {
        underAttackView = view
        lockoutJob?.cancel()
        lockoutJob = viewModelScope.launch {
            while (lockoutTimer.isLocked) delay(1000)
            underAttackView = null
            showUnlockStep()
        }
    }

    fun onLockImageMovedToTop() {
        pinUnlockView?.showKeyboard()
    }

    fun onLockImageMovedToCenter() {
        if (unlocking) unlockApp()
    }

    fun onPinCodeEntered(pinCode: String) {
        if (step != Step.VERIFY) {
            onNewPinEntered(pinCode)
            return
        }
        val manager = pinCodeManager ?: return
        if (unlocking || pinCode.length < manager.pinLength) return
        val view = pinUnlockView
        if (lockoutTimer.isLocked) {
            navigation?.showSetupFragment()
            return
        }
        if (manager.checkPin(pinCode)) {
            lockoutTimer.resetLock()
            unlocking = true
            view?.hideKeyboard()
            // No other layout transition in this frame: the content container runs one delayed
            // transition a frame, and the move to the center (which fades the error out) must be it.
            view?.moveLockToCenter()
            if (view == null) unlockApp()
        } else {
            lockoutTimer.recordFailedAttempt()
            view?.clearPinInput()
            view?.setDescription(string(R.string.pin_screen_wrong_pin))
            if (lockoutTimer.isLocked) navigation?.showSetupFragment()
        }
    }

    /** A new PIN, then the same again: stored when both agree, asked again when not. */
    private fun onNewPinEntered(pinCode: String) {
        val view = pinUnlockView ?: return
        if (pinCode.length < newPinManager.pinLength) return
        val first = newPin
        if (first == null) {
            newPin = pinCode
            step = Step.REPEAT_PIN
            view.clearPinInput()
            view.setDescription(null)
            view.showRepeatPinTitle()
        } else if (first == pinCode) {
            view.hideKeyboard()
            saveNewCredential(pinCode, null)
        } else {
            newPin = null
            step = Step.NEW_PIN
            view.clearPinInput()
            view.showSetPinTitle()
            view.setDescription(string(R.string.pin_screen_pins_do_not_match))
        }
    }

    fun onPatternStart() {
        unlockScreenView?.setErrorText(null)
        unlockScreenView?.setDisplayMode(LockPatternView.DisplayMode.Correct)
        if (step != Step.VERIFY) unlockScreenView?.showReleaseFingerText()
    }

    fun onPatternCellAdded(pattern: List<LockPatternView.Cell>) {
        unlockScreenView?.setDisplayMode(LockPatternView.DisplayMode.Correct)
    }

    fun onPatternCleared() {
        unlockScreenView?.setErrorText(null)
    }

    fun onPatternDetected(pattern: List<LockPatternView.Cell>) {
        if (step != Step.VERIFY) {
            onNewPatternDetected(pattern)
            return
        }
        val manager = patternLockManager ?: return
        if (unlocking) return
        val view = unlockScreenView
        if (lockoutTimer.isLocked) {
            navigation?.showSetupFragment()
            return
        }
        if (manager.matchesPattern(pattern)) {
            lockoutTimer.resetLock()
            unlocking = true
            view?.disableLockPattern()
            view?.playEnterTransition()
            if (view == null) unlockApp()
        } else {
            lockoutTimer.recordFailedAttempt()
            view?.setDisplayMode(LockPatternView.DisplayMode.Wrong)
            view?.setErrorText(string(R.string.pin_screen_wrong_pattern))
            if (lockoutTimer.isLocked) navigation?.showSetupFragment()
        }
    }

    /** The pattern drawn to set, then drawn again to confirm it. */
    private fun onNewPatternDetected(pattern: List<LockPatternView.Cell>) {
        val view = unlockScreenView ?: return
        val cells = pattern.toList()
        when (step) {
            Step.NEW_PATTERN -> {
                newPattern = cells
                view.disableLockPattern()
                view.showPatternRecordedText()
                view.setContinueEnabled(true)
            }
            else -> if (PatternUtils.hashPattern(cells) == PatternUtils.hashPattern(newPattern)) {
                view.disableLockPattern()
                view.showNewPatternText()
                view.setContinueEnabled(true)
            } else {
                view.setDisplayMode(LockPatternView.DisplayMode.Wrong)
                view.setErrorText(string(R.string.pin_screen_wrong_pattern))
                view.showRedrawText()
            }
        }
    }

    /** Continue after the first drawing asks for it again; Confirm after the second stores it. */
    fun onPatternConfirmButtonClick() {
        val view = unlockScreenView
        when (step) {
            Step.NEW_PATTERN -> if (newPattern != null) {
                step = Step.REPEAT_PATTERN
                view?.resetPatternView()
                view?.showRedrawText()
                view?.setContinueButtonText(R.string.pin_screen_confirm)
                view?.setContinueEnabled(false)
            }
            Step.REPEAT_PATTERN -> saveNewCredential(null, newPattern)
            else -> view?.resetPatternView()
        }
    }

    fun onPatternCancelButtonClick() {
        onBackPressed()
    }

    /**
     * With an account signed in, its master password is asked in the master-password flow (signing
     * the account in again, with its two-factor code where it has one); without its email, on the
     * master-password screen of this activity.
     */
    fun onUnlockWithMasterPasswordClick() {
        if (unlocking) return
        val email = TermiusStorage.getInstance().apiKey?.username
        if (email.isNullOrEmpty()) {
            askingMasterPassword = true
            navigation?.showConfirmFragment()
        } else {
            navigation?.startMasterPasswordFlow(email)
        }
    }

    /** The master-password flow signed the account in again: the lock opens as for a right PIN. */
    fun onMasterPasswordAccepted() {
        if (unlocking) return
        unlocking = true
        lockoutTimer.resetLock()
        unlockApp()
    }

    fun onPasswordFieldTextChanged(encodedPassword: ByteArray) {
        this.encodedPassword?.fill(0)
        this.encodedPassword = encodedPassword
        pinScreenView?.showPasswordError(null)
        pinScreenView?.setActionEnabled(encodedPassword.isNotEmpty())
    }

    /**
     * The master password can't be checked on this device without the account's key material, so
     * the screen reports an error and stays locked.
     */
    fun onUnlockButtonClick() {
        val view = pinScreenView ?: return
        view.showUnexpectedError()
    }

    fun onBiometricAuthenticationSuccess() {
        if (unlocking) return
        unlocking = true
        val pinView = pinUnlockView
        val patternView = unlockScreenView
        when {
            pinCodeManager != null && pinView != null -> {
                pinView.hideKeyboard()
                pinView.moveLockToCenter()
            }
            patternLockManager != null && patternView != null -> {
                patternView.disableLockPattern()
                patternView.playEnterTransition()
            }
            else -> unlockApp()
        }
    }

    fun onBiometricAuthenticationError() {
        // The PIN or pattern stays asked for.
    }

    /**
     * Back does not leave the unlock steps: the app stays locked until a correct entry. From the
     * master-password screen it returns to the PIN or pattern.
     */
    fun onBackPressed() {
        if (askingMasterPassword) {
            askingMasterPassword = false
            pinScreenView = null
            showUnlockStep()
        } else if (action != ACTION_ENTER) {
            navigation?.finishWithCancel()
            navigation?.close()
        }
    }

    /** The back key is used up while unlocking; other keys go their usual way. */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            onBackPressed()
            return true
        }
        return false
    }

    private fun unlockApp() {
        if (action != ACTION_ENTER) {
            onVerified()
            return
        }
        AppLockManager.markAppUnlocked(keyValueStorage)
        navigation?.finishWithSuccess()
        navigation?.close()
    }

    private fun string(id: Int): String = TermiusApplication.getAppContext().getString(id)

    override fun onCleared() {
        lockoutJob?.cancel()
        encodedPassword?.fill(0)
        navigation = null
        pinUnlockView = null
        unlockScreenView = null
        pinScreenView = null
        lockStateWriter = null
        underAttackView = null
    }

    private enum class Step { VERIFY, NEW_PIN, REPEAT_PIN, NEW_PATTERN, REPEAT_PATTERN }

    companion object {
        const val ACTION_ENTER = "pin_screen_action_enter"
        const val ACTION_SET_CODE_4 = "pin_screen_action_set_code_4"
        const val ACTION_SET_CODE_6 = "pin_screen_action_set_code_6"
        const val ACTION_SET_PATTERN = "pin_screen_action_set_lock_pattern"
        const val ACTION_DISABLE = "pin_screen_action_disable_lock_methods"
        const val ACTION_CONFIRM = "pin_screen_action_confirm_4"
    }
}
