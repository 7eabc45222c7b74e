/*
 * Checks the new email and the password, then copies the password into a char array, encodes it to
 * Base64 bytes and wipes the copy. An SRP login then fetches a security token, and the change is
 * sent with that token. A two-factor demand moves to the code screen with the email and token as
 * arguments. Any other change result goes to onChangeEmailResult, while login failures show under
 * the password field or as a snackbar. The top-level helpers are internal, so other code in the
 * module can call them.
 */
package com.server.auditor.ssh.client.navigation

import account.SecurityTokenCall
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.auth.availability.ChangeUsernameApiRepository
import app.auth.availability.ChangeUsernameApiRepository.ChangeEmailResult
import app.crypto.Base64Encoder
import app.di.ServiceLocator2
import app.settings2.EncryptionHelper
import app.signup.SrpLoginHelper
import app.ui.SnackbarBuilder
import app.ui.TimeFormatter
import app.ui.binding.ChangeEmailBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.interactors.EmailValidationInteractor
import kotlinx.coroutines.launch

/**
 * The change of the account's email (NavigationPopUpWhenLargeActivity's change-email flow,
 * res/xml/change_email_flow.xml, from the account screen): the new email and the account's
 * password, which proves itself to the server again (SrpLoginHelper over the security-token call)
 * for the token the change carries (ChangeUsernameApiRepository). An account with two-factor
 * sign-in goes on to its code ([com.server.auditor.ssh.client.navigation.totp.ChangeEmailRequireTwoFactorCode]).
 * The in-app message router holds messages back while it is on top. Written from its binding and
 * the repository.
 */
class ChangeEmail : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. The running work uses the screen
     * captured in submit instead.
     */
    private var binding: ChangeEmailBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ChangeEmailBinding.inflate(inflater, container, false)
        binding = screen
        // Back closes the whole activity, not just this screen.
        screen.toolbar.actionBarBackButton.setOnClickListener { requireActivity().finish() }
        screen.confirmButton.setOnClickListener { submit(screen) }
        return screen.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun submit(screen: ChangeEmailBinding) {
        // Null text becomes an empty string before validation.
        val email = screen.emailEditText.text?.toString()?.trim().orEmpty()
        val rule = EmailValidationInteractor().validateEmail(email)
        // Both fields' errors are set before the early return, so every problem shows at once. A
        // null message hides its error view.
        showError(screen.emailError, rule.helpArticle?.getMessage(requireContext()))
        val password = screen.passwordEditText.text
        showError(screen.passwordError, if (password.isNullOrEmpty()) getString(R.string.required_field) else null)
        if (!rule.isValid || password.isNullOrEmpty()) return
        // The password is copied out of the Editable into a char array, which is wiped right after
        // encoding; no String of it is made.
        val chars = CharArray(password.length).also { password.getChars(0, password.length, it, 0) }
        val passwordBytes = Base64Encoder.encode(chars)
        chars.fill('\u0000')
        // Stops repeat taps until this attempt ends. The button is re-enabled after every outcome.
        screen.confirmButton.isEnabled = false
        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val proof = SrpLoginHelper(SecurityTokenCall(), EncryptionHelper())
                .performLogin(passwordBytes, TermiusStorage.getInstance().apiKey?.token.orEmpty())
            // The encoded password is zeroed once the login has used it, whatever the result.
            passwordBytes.fill(0)
            when (proof) {
                is SrpLoginHelper.LoginResult.Success -> {
                    val result = changeEmailRepository().changeEmail(email, proof.token, null)
                    // A two-factor demand passes the email and token under NEW_EMAIL and
                    // SECURITY_TOKEN as the destination's arguments.
                    if (result is ChangeEmailResult.OtpTokenError) {
                        findNavController().navigate(
                            R.id.action_changeEmail_to_changeEmailRequireTwoFactorCode,
                            bundleOf(NEW_EMAIL to email, SECURITY_TOKEN to proof.token)
                        )
                    } else {
                        onChangeEmailResult(result, email, screen.emailError)
                    }
                }
                is SrpLoginHelper.LoginResult.InvalidPassword -> showError(screen.passwordError, proof.message)
                // A timeout is shown with the throttling message.
                SrpLoginHelper.LoginResult.Timeout -> snackbar(getString(R.string.account_change_email_throttled))
                else -> snackbar(getString(R.string.login_registration_unexpected_error))
            }
            screen.confirmButton.isEnabled = true
        }
    }

    companion object {
        /**
         * Argument keys of the bundle handed to the two-factor step.
         */
        const val NEW_EMAIL = "newEmail"
        const val SECURITY_TOKEN = "securityToken"
    }
}

/**
 * Builds a new repository on each call, from the shared REST client factory and worker executor.
 */
internal fun changeEmailRepository() =
    ChangeUsernameApiRepository(ServiceLocator2.restApiClientFactory, ServiceLocator2.workerExecutor)

/**
 * The error view is visible only for a non-null message, and null also clears its text.
 */
internal fun showError(field: android.widget.TextView, message: CharSequence?) {
    field.isVisible = message != null
    field.text = message
}

internal fun Fragment.snackbar(message: String) {
    // Does nothing once the fragment has no view.
    view?.let { SnackbarBuilder.makeError(it.context, it, message, 0).show() }
}

/**
 * The change's answer: done, the account's email is the new one here too and the flow ends with
 * RESULT_OK; refused, the server's reason under the field it names (the email, or the expired
 * security token), or a message.
 */
internal fun Fragment.onChangeEmailResult(result: ChangeEmailResult, email: String, emailError: android.widget.TextView) {
    // Every bad-request message lands under the email field: the email error first, then the token
    // error, then the generic text. A throttle shows the wait formatted from result.seconds.
    when (result) {
        ChangeEmailResult.Success -> {
            val storage = TermiusStorage.getInstance()
            // Replaces only the stored key's username and keeps its other fields. With no key
            // stored, nothing is written.
            storage.apiKey?.let { storage.setApiKey(it.copy(username = email)) }
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
        is ChangeEmailResult.BadRequestError -> showError(emailError, result.emailError ?: result.tokenError
            ?: getString(R.string.login_registration_unexpected_error))
        is ChangeEmailResult.ThrottlingError -> snackbar(
            getString(R.string.new_crypto_migration_security_token_throttled_mm_ss, TimeFormatter.formatDuration(result.seconds))
        )
        is ChangeEmailResult.OtpTokenError -> snackbar(result.message)
        else -> snackbar(getString(R.string.login_registration_unexpected_error))
    }
}
