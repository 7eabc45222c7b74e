/*
 * Email form fragment whose presenter, built from the same three navigation arguments as the
 * sign-in chooser, drives it through EmailAuthenticationView calls. The view forwards every edit
 * and the continue click to the presenter and reads no text of its own. The presenter's answers
 * toggle the continue button, show or hide a processing dialog, and put a help message under the
 * field. Its last answer navigates with a four-key bundle to one of three screens. The binding
 * exists only between onCreateView and onDestroyView, and each view call that touches it runs in
 * whenStarted.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.dialogs.ProgressDialog
import app.lifecycle.whenStarted
import app.ui.KeyboardUtils
import app.ui.binding.SignInEnterEmailScreenBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.EmailAuthenticationView
import com.server.auditor.ssh.client.help.HelpArticle
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.presenters.account.SignInEnterEmailPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.SignUpChooserScreenArgs

/**
 * The email step of signing in: the email is checked on the server, then an account that has it
 * goes on to its password, an email without an account to creating one. Written from its
 * presenter's view calls and its binding.
 */
class SignInEnterEmailScreen : MvpAppCompatFragment(), EmailAuthenticationView {

    private var binding: SignInEnterEmailScreenBinding? = null
    /**
     * The sign-up chooser's argument class, whose keys match the bundle the sign-in chooser passes
     * through.
     */
    private val args: SignUpChooserScreenArgs by navArgs()
    private val presenter by moxyPresenter {
        SignInEnterEmailPresenter(args.featureType, args.needCreateTrialAccount, args.needSyncKeysAndPasswords)
    }

    /**
     * Built with requireContext on first use; reading isShowing in onDestroyView builds it even if
     * it was never shown.
     */
    private val processingDialog: AlertDialog by lazy {
        ProgressDialog(requireContext()).setMessage(R.string.processing_continuation_title).create()
    }

    /**
     * Throws IllegalStateException outside the span from onCreateView to onDestroyView.
     */
    private val currentBinding: SignInEnterEmailScreenBinding
        get() = binding ?: throw IllegalStateException()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SignInEnterEmailScreenBinding.inflate(inflater, container, false)
        // Same insets handling as the chooser: status bar height at the top, navigation bar height
        // at the bottom, insets returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(currentBinding.root) { view, insets ->
            view.updatePadding(
                top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
            insets
        }
        return currentBinding.root
    }

    override fun onDestroyView() {
        // Dismissed before the view goes; the binding is cleared after super.
        if (processingDialog.isShowing) processingDialog.dismiss()
        super.onDestroyView()
        binding = null
    }

    /** Set-up of the form, on the presenter's first attach. */
    override fun onEmailSent() = whenStarted {
        // The pop's Boolean result is ignored, so with nothing to pop the back arrow does nothing.
        currentBinding.actionBar.actionBarBackButton.setOnClickListener { findNavController().popBackStack() }
        // Sends the whole text after every edit, or an empty string when the Editable is null.
        currentBinding.emailEditText.doAfterTextChanged { presenter.onEmailTextChanged(it?.toString().orEmpty()) }
        // The continue click sends no text, so the presenter works only from what the edits sent.
        currentBinding.continueButton.setOnClickListener { presenter.submitStoredEmail() }
    }

    override fun showSuccess() = whenStarted {
        // Only asks KeyboardUtils to show the keyboard for the email field.
        KeyboardUtils.showKeyboardWhenFocused(currentBinding.emailEditText)
    }

    override fun showErrorMessage(error: Int) = whenStarted {
        // Code 127 replaces the title, as applyMode does on the chooser; any other code leaves the
        // screen as it is.
        if (error == 127) currentBinding.title.text = getString(R.string.enable_ai_in_termius)
    }

    /** The continue button is enabled while the email field holds text. */
    override fun setLoading(isLoading: Boolean) = whenStarted {
        // The parameter goes straight into isEnabled; showProcessing and showProgress can still
        // turn the button off afterwards.
        currentBinding.continueButton.isEnabled = isLoading
    }

    override fun showHelp(helpArticle: HelpArticle?) = whenStarted {
        // The error line is visible only when an article is given; a null article also clears its
        // text.
        currentBinding.emailError.isVisible = helpArticle != null
        currentBinding.emailError.text = helpArticle?.getMessage(requireContext())
    }

    override fun close() = whenStarted {
        // Hides the keyboard only; the screen stays.
        KeyboardUtils.hideKeyboard(currentBinding.emailEditText)
    }

    /** The check is on its way: a processing dialog until it answers. */
    override fun onCancel() = showProcessing()

    /**
     * Takes the same path as onCancel.
     */
    override fun onEmailVerified() = showProcessing()

    private fun showProcessing() = whenStarted {
        // The button goes off first, so a second continue click cannot start another check while
        // the dialog is up.
        currentBinding.continueButton.isEnabled = false
        // The isShowing check keeps repeated calls from showing the dialog twice.
        if (!processingDialog.isShowing) processingDialog.show()
    }

    override fun onResendSuccess() = whenStarted {
        // Undoes showProcessing: the button comes back on and the dialog goes.
        currentBinding.continueButton.isEnabled = true
        if (processingDialog.isShowing) processingDialog.dismiss()
    }

    override fun showProgress() = whenStarted {
        // Touches only the button; a dialog shown by showProcessing stays until onResendSuccess or
        // onDestroyView.
        currentBinding.continueButton.isEnabled = false
    }

    override fun hideProgress() = whenStarted {
        currentBinding.continueButton.isEnabled = true
    }

    /** The email's domain signs in through enterprise SSO. */
    override fun showEmailConfirmation(state: Int, authentication: EmailAuthentication, isRetried: Boolean, isSuccessful: Boolean) =
        navigate(R.id.action_signInEnterEmailScreen_to_enterpriseSingleSignOnEnterEmailScreen, state, authentication, isRetried, isSuccessful)

    /** No account has the email yet: one is created with it. */
    override fun showEmailPending(state: Int, authentication: EmailAuthentication, isRetried: Boolean, isSuccessful: Boolean) =
        navigate(R.id.action_signInEnterEmailScreen_to_signUpEnterPasswordScreen, state, authentication, isRetried, isSuccessful)

    /** An account has the email: on to its password. */
    override fun showEmailRetry(state: Int, authentication: EmailAuthentication, isRetried: Boolean, isSuccessful: Boolean) =
        navigate(R.id.action_signInEnterEmailScreen_to_signInEnterPasswordScreen, state, authentication, isRetried, isSuccessful)

    /**
     * All three destinations get the same four keys. The third argument, isRetried at the callers,
     * is stored as needCreateTrialAccount, and the fourth, isSuccessful, as
     * needSyncKeysAndPasswords.
     */
    private fun navigate(action: Int, state: Int, authentication: EmailAuthentication, first: Boolean, second: Boolean) =
        whenStarted {
            findNavController().navigate(
                action,
                bundleOf(
                    "featureType" to state,
                    "authenticationModel" to authentication,
                    "needCreateTrialAccount" to first,
                    "needSyncKeysAndPasswords" to second
                )
            )
        }
}
