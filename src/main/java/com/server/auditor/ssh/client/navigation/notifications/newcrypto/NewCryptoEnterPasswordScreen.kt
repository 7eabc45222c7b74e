/*
 * Takes the password, hands it encoded to the presenter from the activity, and mirrors the
 * presenter's callbacks in the view. While it works, progress shows. A failure shows an error line
 * and enables Continue again, and throttling shows a countdown that keeps Continue off. Success,
 * or an account moved already, jumps to the matching end screen and drops the whole flow from the
 * back stack. The binding lives only while the view does, so each view-touching callback checks it
 * and does nothing once the view is gone. Only the password half of the shared callback does
 * anything here.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.crypto.Base64Encoder
import app.security.MigrationPresenter
import app.ui.binding.EnterPasswordBinding
import com.server.auditor.ssh.client.R
import kotlinx.coroutines.launch

/**
 * The account's password moves the vault (MigrationPresenter.enterPassword): the server's SRP salt,
 * a security token for the password, the move, then a full sync. A wrong password, no connection
 * or too many attempts are shown here; "Forgot password?" sets a new one with an emailed code.
 */
class NewCryptoEnterPasswordScreen : Fragment(), MigrationPresenter.MigrationCallback {

    private var binding: EnterPasswordBinding? = null
    /**
     * Lazy, so the activity is first asked from submit, when the fragment is attached; that same
     * presenter then serves every later attempt.
     */
    private val presenter by lazy { (requireActivity() as NewCryptoActivity).migrationPresenter(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = EnterPasswordBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.backButton.setOnClickListener { (requireActivity() as NewCryptoActivity).finishFlow(false) }
        binding.forgotPasswordButton.setOnClickListener { findNavController().navigate(R.id.newCryptoForgotPasswordScreen) }
        binding.continueButton.setOnClickListener { submit() }
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun submit() {
        val binding = binding ?: return
        val text = binding.enterPasswordField.text
        // Empty or missing text stops here with a required-field error, and the presenter is not
        // called.
        if (text.isNullOrEmpty()) {
            binding.enterPasswordLayout.error = getString(R.string.required_field)
            return
        }
        binding.enterPasswordLayout.error = null
        // The password as the sign-in hands it on: the Base64 text of its UTF-8.
        val chars = CharArray(text.length).also { text.getChars(0, text.length, it, 0) }
        // The char copy is zeroed as soon as it is encoded; the field's Editable still holds the
        // typed text.
        val password = Base64Encoder.encode(chars).also { chars.fill('\u0000') }
        // Launched in the view's lifecycle scope, so leaving the view cancels the coroutine; the
        // presenter reports back through this fragment's callbacks.
        viewLifecycleOwner.lifecycleScope.launch { presenter.enterPassword(password, this) }
    }

    private fun showError(message: String?) {
        val binding = binding ?: return
        binding.progressView.isVisible = false
        binding.progressStatus.isVisible = false
        binding.continueButton.isEnabled = true
        // A null message falls back to the general error text; the invalid-password callback turns
        // an empty server message into null first, so a blank error line is never shown.
        binding.errorText.text = message ?: getString(R.string.new_crypto_migration_unexpected_error)
        binding.errorText.isVisible = true
    }

    private fun end(destination: Int) {
        // Popping up to and including the landing screen removes every flow screen beneath the end
        // screen, so Back from it skips the password and earlier steps.
        findNavController().navigate(destination, null, navOptions { popUpTo(R.id.newCryptoLandingScreen) { inclusive = true } })
    }

    override fun onMigratingEnterPassword() {
        val binding = binding ?: return
        binding.errorText.isVisible = false
        binding.continueButton.isEnabled = false
        binding.progressView.isVisible = true
        binding.progressStatus.isVisible = true
    }

    override fun onMigrationEnterPasswordInvalid(message: String?) = showError(message?.takeIf { it.isNotEmpty() })

    override fun onMigrationEnterPasswordNetworkError() = showError(getString(R.string.new_crypto_network_error))

    override fun onMigrationEnterPasswordUnexpectedError() = showError(null)

    /** Seconds left of the server's throttling, each second; null once it is over. */
    override fun onMigrationEnterPasswordThrottlingError(seconds: Int?) {
        if (seconds == null) {
            binding?.errorText?.isVisible = false
            binding?.continueButton?.isEnabled = true
        } else {
            showError(getString(R.string.new_crypto_throttled, seconds))
            // showError enables Continue, so it is switched off again right after; for example 30,
            // 29, … each show the countdown with Continue off, then null hides the text and
            // enables it.
            binding?.continueButton?.isEnabled = false
        }
    }

    override fun onMigratedSuccessfully() = end(R.id.newCryptoDoneScreen)

    override fun onAlreadyMigrated() = end(R.id.newCryptoAlreadyMigratedScreen)

    // The new-password screen's half of the callback.
    override fun onMigratingNewPassword() {}
    override fun onMigrationNewPasswordNetworkError() {}
    override fun onMigrationNewPasswordUnexpectedError() {}
    override fun onMigrationNewPasswordThrottlingError(seconds: Int?) {}
    override fun onMigrationNewPasswordFailedCodeInvalid() {}
    override fun onMigrationNewPasswordFailedCodeExpired() {}
    override fun onMigrationNewPasswordDetailedError(detailedError: String) {}
}
