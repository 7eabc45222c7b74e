/*
 * Reads the password, encodes it, and runs the SRP login through SrpLoginHelper with
 * SecurityTokenCall and the stored API key's token; success yields the security token. next()
 * copies the arguments and adds the token under TOKEN. It goes to code entry when two-factor
 * sign-in is being turned off, and to the provider choice otherwise. Failures appear in
 * passwordError, and the confirm button stays disabled while the request runs.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import account.SecurityTokenCall
import app.crypto.Base64Encoder
import app.settings2.EncryptionHelper
import app.signup.SrpLoginHelper
import app.ui.binding.RequireTwoFactorAuthPasswordBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.navigation.TwoFactorAuthArgs
import kotlinx.coroutines.launch

/**
 * The account's password, proved to the server again (SrpLoginHelper over the security-token
 * stream) for the security token that the two-factor change carries; then the choice of a second
 * step, or the code that turns it off.
 */
class RequireTwoFactorAuthPasswordScreen : Fragment() {

    private var binding: RequireTwoFactorAuthPasswordBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RequireTwoFactorAuthPasswordBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.actionBar.actionBarBackButton.setOnClickListener { findNavController().navigateUp() }
        binding.actionBar.actionBarTitle.setText(R.string.two_factor_title)
        binding.confirmButton.setOnClickListener { confirm() }
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun confirm() {
        val binding = binding ?: return
        // A null Editable makes the click do nothing.
        val text = binding.passwordEditText.text ?: return
        if (text.isBlank()) {
            showError(getString(R.string.required_field))
            return
        }
        // Copied into a char array rather than turned into a String, so no immutable copy of the
        // password is made here; the array is zeroed right after encoding.
        val chars = CharArray(text.length).also { text.getChars(0, text.length, it, 0) }
        // The password bytes as the sign-in hands them to SRP: the Base64 text of its UTF-8.
        val password = Base64Encoder.encode(chars).also { chars.fill('\u0000') }
        val apiKey = TermiusStorage.getInstance().apiKey?.token.orEmpty()
        binding.confirmButton.isEnabled = false
        // Clears an earlier error before the request starts.
        showError(null)
        viewLifecycleOwner.lifecycleScope.launch {
            val result = SrpLoginHelper(SecurityTokenCall(), EncryptionHelper()).performLogin(password, apiKey)
            // The encoded bytes are zeroed as soon as the login returns, whatever the result.
            password.fill(0)
            // Reads the field again rather than the local taken before the request, so a binding
            // that was cleared in the meantime is not touched.
            this@RequireTwoFactorAuthPasswordScreen.binding?.confirmButton?.isEnabled = true
            when (result) {
                is SrpLoginHelper.LoginResult.Success -> next(result.token)
                is SrpLoginHelper.LoginResult.InvalidPassword -> showError(result.message)
                is SrpLoginHelper.LoginResult.Failed -> showError(result.message)
                // Cancelled is shown with the no-connection message.
                SrpLoginHelper.LoginResult.Cancelled -> showError(getString(R.string.toast_internet_available))
                else -> showError(getString(R.string.login_registration_unexpected_error))
            }
        }
    }

    private fun next(token: String) {
        val args = requireArguments()
        // The copy keeps the TwoFactorAuthArgs for the later steps and adds the token they read.
        val next = Bundle(args).apply { putString(TOKEN, token) }
        findNavController().navigate(
            if (TwoFactorAuthArgs.fromBundle(args).isDisable) R.id.action_requireTwoFactorAuthPasswordScreen_to_totpEnterCodeScreen
            else R.id.action_requireTwoFactorAuthPasswordScreen_to_chooseTwoFactorProviderScreen,
            next
        )
    }

    /**
     * Null hides the error line; any text shows it.
     */
    private fun showError(message: String?) {
        val error = binding?.passwordError ?: return
        error.text = message
        error.visibility = if (message == null) View.GONE else View.VISIBLE
    }

    companion object {
        /** The security token the password step got, in the arguments of the screens after it. */
        const val TOKEN = "token"
    }
}
