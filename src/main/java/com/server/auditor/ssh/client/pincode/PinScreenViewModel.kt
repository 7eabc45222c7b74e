package com.server.auditor.ssh.client.pincode

import android.view.KeyEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.applock.keystore.AppLockManager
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The steps of the PIN screen, shared by PinScreenActivity and its fragments. For the unlock
 * action ("pin_screen_action_enter", started by AppLockManager) it asks for the credential that is
 * set (PIN, pattern, or the master password when neither is), checks it, counts wrong entries with
 * the brute-force lockout, and marks the app unlocked only after a correct entry.
 */
class PinScreenViewModel : ViewModel() {

    private var navigation: PinScreenNavigation? = null
    private var action: String = ""
    private var started = false
    private var unlocking = false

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

    fun onCreate(activity: PinScreenNavigation, action: String) {
        navigation = activity
        // A recreated activity gets its fragments back from the fragment manager; the steps only
        // start once.
        if (started) return
        started = true
        this.action = action
        when (action) {
            ACTION_ENTER -> showUnlockStep()
            else -> {
                activity.finishWithCancel()
                activity.close()
            }
        }
    }

    private fun showUnlockStep() {
        val navigation = navigation ?: return
        lockoutTimer.restoreState()
        if (lockoutTimer.isLocked) {
            navigation.showSetupFragment()
            return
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
            else -> {
                navigation.showConfirmFragment()
                return
            }
        }
        if (BiometricUnlockPreferenceRepository(storage).isBiometricUnlockEnabled) {
            navigation.authenticateWithBiometrics()
        }
    }

    fun updateFragmentView(view: PinUnlockView) {
        pinUnlockView = view
        val pinLength = pinCodeManager?.pinLength ?: return
        view.showVaultTitle()
        view.setTitleVisible(true)
        view.setDescriptionVisible(false)
        view.setDescription(null)
        view.setPinCount(pinLength)
        view.setPinVisible(true)
        view.setButtonVisible(true)
        view.setContentVisible(true)
        view.resetLockScale()
        view.animateLockToTop()
    }

    fun updateFragmentView(view: UnlockScreenView) {
        unlockScreenView = view
        view.setupPatternAndButtons()
        view.showVaultText()
        view.toggleTitleVisibility(true)
        view.toggleDescriptionVisibility(false)
        view.toggleContinueVisibility(false)
        view.toggleUnlockMasterVisibility(true)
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

    fun updateFragmentView(view: UnderAttackView) {
        underAttackView = view
    }

    fun onLockImageMovedToTop() {
        pinUnlockView?.showKeyboard()
    }

    fun onLockImageMovedToCenter() {
        if (unlocking) unlockApp()
    }

    fun onPinCodeEntered(pinCode: String) {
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
            view?.setDescription(null)
            view?.moveLockToCenter()
            if (view == null) unlockApp()
        } else {
            lockoutTimer.recordFailedAttempt()
            view?.clearPinInput()
            view?.setDescription(string(R.string.pin_screen_wrong_pin))
            if (lockoutTimer.isLocked) navigation?.showSetupFragment()
        }
    }

    fun onPatternStart() {
        unlockScreenView?.setErrorText(null)
        unlockScreenView?.setDisplayMode(LockPatternView.DisplayMode.Correct)
    }

    fun onPatternCellAdded(pattern: List<LockPatternView.Cell>) {
        unlockScreenView?.setDisplayMode(LockPatternView.DisplayMode.Correct)
    }

    fun onPatternCleared() {
        unlockScreenView?.setErrorText(null)
    }

    fun onPatternDetected(pattern: List<LockPatternView.Cell>) {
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

    fun onPatternConfirmButtonClick() {
        unlockScreenView?.resetPatternView()
    }

    fun onPatternCancelButtonClick() {
        onBackPressed()
    }

    fun onUnlockWithMasterPasswordClick() {
        if (unlocking) return
        navigation?.showConfirmFragment()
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

    /** Back does not leave the unlock steps: the app stays locked until a correct entry. */
    fun onBackPressed() {
        if (action != ACTION_ENTER) {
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

    companion object {
        const val ACTION_ENTER = "pin_screen_action_enter"
    }
}
