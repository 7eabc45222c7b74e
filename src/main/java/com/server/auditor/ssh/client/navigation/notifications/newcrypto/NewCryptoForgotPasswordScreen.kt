/*
 * Requests a confirmation code once, when the first view is made, scores the new password as it is
 * typed, and on Continue sends the code and encoded password to the migration presenter. Two
 * presenters from the activity report into this fragment. The migration callbacks drive the
 * progress layout, the error on the password's line and the jump to an end screen. The code-resend
 * callbacks set the text of the status line under the code field, which can be tapped only when
 * the presenter allows another code. The last score is kept in a field, and Continue is enabled
 * only when that score reaches MIN_SCORE.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.crypto.Base64Encoder
import app.security.CodeResendPresenter
import app.security.MigrationPresenter
import app.security.PasswordStrengthChecker
import app.ui.binding.NewCryptoForgotPasswordFragmentBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A forgotten password: the server emails a code (CodeResendPresenter, which counts down to the
 * next one), and the code with a strong enough new password (3 of 4, as at sign-up) moves the vault
 * under the new password (MigrationPresenter.migrateNewPassword: new salts, the key set and items
 * encrypted again, the recovery, then the move as with the password). A wrong or old code is
 * shown on the code's line, which then offers another code.
 */
class NewCryptoForgotPasswordScreen : Fragment(), MigrationPresenter.MigrationCallback, CodeResendPresenter.CodeResendView {

    private var binding: NewCryptoForgotPasswordFragmentBinding? = null
    /**
     * A getter, not a stored value, so each use casts the current activity and throws if the
     * fragment is not attached.
     */
    private val flow get() = requireActivity() as NewCryptoActivity
    private val presenter by lazy { flow.migrationPresenter(this) }
    private val codeResend by lazy { flow.codeResendPresenter(this) }
    private val strengthChecker = PasswordStrengthChecker()
    /**
     * The running strength check, cancelled on each edit so that a slower earlier check cannot
     * overwrite the score of newer text.
     */
    private var strengthJob: Job? = null
    private var score = 0
    /**
     * Kept on the fragment, not the view, so a view made again after the first does not request a
     * second code.
     */
    private var codeRequested = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = NewCryptoForgotPasswordFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.backButton.setOnClickListener { findNavController().navigateUp() }
        // The section shows the strength bar and its label; the breach check's own rows stay hidden.
        with(binding.passwordStrengthSection) {
            listOf(passwordBreachProgressLayout, passwordBreachProgressBar, passwordBreachProgressLabel, checkPasswordBreach,
                firstSuggestion, secondSuggestion, passwordBreachFaq, warning).forEach { it.visibility = View.GONE }
        }
        // Each edit scores the text again; Continue starts off, and only measure or showProgress
        // can turn it on.
        binding.enterNewPasswordField.doAfterTextChanged { measure(it) }
        binding.continueButton.isEnabled = false
        binding.continueButton.setOnClickListener { submit() }
        binding.confirmationCodeStatus.setOnClickListener {
            // Tapping the status line asks for another code; codeStatus makes the line enabled
            // only when resending is offered.
            viewLifecycleOwner.lifecycleScope.launch { codeResend.sendCode(this) }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (codeRequested) {
            // The code was requested by an earlier view, so the resend presenter is only given the
            // action -1 and no new code is sent.
            codeResend.handleCodeAction(-1)
        } else {
            codeRequested = true
            viewLifecycleOwner.lifecycleScope.launch { codeResend.sendCode(this) }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** The password as the sign-in hands it on: the Base64 text of its UTF-8. */
    private fun encoded(text: Editable?): ByteArray {
        // Empty text gives an empty array, which is still scored; submit does not check the
        // password itself, as Continue stays off below MIN_SCORE.
        if (text.isNullOrEmpty()) return ByteArray(0)
        val chars = CharArray(text.length).also { text.getChars(0, text.length, it, 0) }
        return Base64Encoder.encode(chars).also { chars.fill('\u0000') }
    }

    private fun measure(text: Editable?) {
        strengthJob?.cancel()
        strengthJob = viewLifecycleOwner.lifecycleScope.launch {
            // The stored API key's username, if there is one, goes to the checker as its second
            // input; with no key the list is empty.
            val feedback = strengthChecker.getFeedback(encoded(text), listOfNotNull(TermiusStorage.getInstance().apiKey?.username))
            score = feedback.score
            val binding = binding ?: return@launch
            // A warning is shown before any suggestion; with neither, the error is cleared.
            binding.enterNewPasswordLayout.error = feedback.warnings.firstOrNull() ?: feedback.suggestions.firstOrNull()
            binding.passwordStrengthSection.passwordStrengthBar.setStrength(score)
            binding.passwordStrengthSection.strengthBarLabel.text = getString(R.string.change_password_strength, score)
            // For example a score of 2 leaves Continue off, while 3 or 4 turns it on.
            binding.continueButton.isEnabled = score >= MIN_SCORE
        }
    }

    private fun submit() {
        val binding = binding ?: return
        // Trimmed, so a code of only spaces counts as empty and never reaches the presenter.
        val code = binding.enterVerificationCodeField.text?.toString()?.trim().orEmpty()
        if (code.isEmpty()) {
            binding.enterVerificationCodeLayout.error = getString(R.string.required_field)
            return
        }
        binding.enterVerificationCodeLayout.error = null
        val password = encoded(binding.enterNewPasswordField.text)
        viewLifecycleOwner.lifecycleScope.launch { presenter.migrateNewPassword(code, password, this) }
    }

    private fun showProgress(shown: Boolean) {
        val binding = binding ?: return
        binding.newCryptoMigrationProgressLayout.isVisible = shown
        // Hiding progress does not by itself enable Continue: the last score must still reach
        // MIN_SCORE.
        binding.continueButton.isEnabled = !shown && score >= MIN_SCORE
    }

    private fun showError(message: String) {
        showProgress(false)
        binding?.enterNewPasswordLayout?.error = message
    }

    private fun end(destination: Int) {
        // As on the password screen: popping up to and including the landing screen drops the
        // whole flow beneath the end screen.
        findNavController().navigate(destination, null, navOptions { popUpTo(R.id.newCryptoLandingScreen) { inclusive = true } })
    }

    private fun codeStatus(text: String, resend: Boolean) {
        val binding = binding ?: return
        binding.confirmationCodeStatus.text = text
        binding.confirmationCodeStatus.isEnabled = resend
    }

    // MigrationPresenter.MigrationCallback: the new password's half (the recovery goes on to the password's step).

    override fun onMigratingNewPassword() {
        // The previous attempt's error is cleared before progress shows.
        binding?.enterNewPasswordLayout?.error = null
        showProgress(true)
    }

    /**
     * Only the start of the password's step shows here; its errors come to the empty methods at
     * the end of this half.
     */
    override fun onMigratingEnterPassword() = showProgress(true)

    override fun onMigrationNewPasswordNetworkError() = showError(getString(R.string.new_crypto_network_error))

    override fun onMigrationNewPasswordUnexpectedError() = showError(getString(R.string.new_crypto_migration_unexpected_error))

    override fun onMigrationNewPasswordThrottlingError(seconds: Int?) {
        if (seconds == null) {
            binding?.enterNewPasswordLayout?.error = null
            showProgress(false)
        } else {
            showError(getString(R.string.new_crypto_throttled, seconds))
            // showError goes through showProgress(false), which enables Continue when the score
            // allows, so it is switched off again; the null that ends the countdown runs
            // showProgress(false) and enables it only at MIN_SCORE or more.
            binding?.continueButton?.isEnabled = false
        }
    }

    override fun onMigrationNewPasswordFailedCodeInvalid() {
        showProgress(false)
        // The password line gets no error here; the code's status is left to the resend presenter,
        // given 0 for an invalid code and 1 for an expired one.
        codeResend.handleCodeAction(0)
    }

    override fun onMigrationNewPasswordFailedCodeExpired() {
        showProgress(false)
        codeResend.handleCodeAction(1)
    }

    /**
     * The server's detailed text is shown unchanged on the password's line.
     */
    override fun onMigrationNewPasswordDetailedError(detailedError: String) = showError(detailedError)

    override fun onMigratedSuccessfully() = end(R.id.newCryptoDoneScreen)

    override fun onAlreadyMigrated() = end(R.id.newCryptoAlreadyMigratedScreen)

    override fun onMigrationEnterPasswordNetworkError() {}
    override fun onMigrationEnterPasswordUnexpectedError() {}
    override fun onMigrationEnterPasswordThrottlingError(seconds: Int?) {}
    override fun onMigrationEnterPasswordInvalid(message: String?) {}

    // CodeResendPresenter.CodeResendView: the code's line under its field.

    override fun onCodeSendingProgress() {
        binding?.sendingCodeProgress?.isVisible = true
        binding?.sendingCodeStatus?.isVisible = true
    }

    override fun onCodeSendingFinished() {
        binding?.sendingCodeProgress?.isVisible = false
        binding?.sendingCodeStatus?.isVisible = false
    }

    override fun onInfoIsNotAvailable() = codeStatus("", false)

    override fun onInfoCodeResendNotYetAvailable(seconds: Int) =
        codeStatus(getString(R.string.new_crypto_code_sent_resend_in, seconds), false)

    override fun onInfoCodeResendAvailable() = codeStatus(getString(R.string.new_crypto_code_resend), true)

    override fun onInvalidCodeResendNotYetAvailable(seconds: Int) =
        codeStatus(getString(R.string.new_crypto_code_invalid_resend_in, seconds), false)

    override fun onInvalidCodeResendAvailableByTimer() = codeStatus(getString(R.string.new_crypto_code_invalid), true)

    override fun onInvalidCodeResendAvailable() = codeStatus(getString(R.string.new_crypto_code_invalid), true)

    override fun onExpiredCodeResendAvailable() = codeStatus(getString(R.string.new_crypto_code_expired), true)

    override fun onRequestCodeNetworkErrorRetryAvailable() = codeStatus(getString(R.string.new_crypto_code_network_error), true)

    /**
     * The server's message is shown unchanged, and the line stays tappable so the request can be
     * tried again.
     */
    override fun onRequestCodeErrorRetryAvailable(message: String) = codeStatus(message, true)

    private companion object {
        // Both measure and showProgress compare the last score against this before enabling
        // Continue.
        const val MIN_SCORE = 3
    }
}
