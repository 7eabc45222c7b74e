/*
 * Sign-up email form fragment driven by its Moxy presenter through SignUpEnterEmailView calls and
 * built from the same three navigation arguments. Edits and the continue, back and sign-in clicks
 * all go to the presenter. Its answers show or dismiss a processing dialog, set the continue
 * button and fill the help line. They navigate with the typed SignUpEnterEmailDirections rather
 * than raw bundles. Dialog and button are handled by separate calls: showLoading and showRetry
 * touch only the dialog, setEmailVisible and hideLoading only the button. The binding lives from
 * onCreateView to onDestroyView, and each view call that touches it runs in whenStarted.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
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
import app.ui.binding.SignUpEnterEmailScreenBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.SignUpEnterEmailView
import com.server.auditor.ssh.client.help.HelpArticle
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.presenters.account.SignUpEnterEmailPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.SignUpChooserScreenArgs

/**
 * The email step of signing up: the email is checked as EmailValidationInteractor says, then on
 * the server; a new email goes on to its password, one with an account to the screen that says so.
 * Written from its presenter's view calls, its binding and its directions.
 */
class SignUpEnterEmailScreen : MvpAppCompatFragment(), SignUpEnterEmailView {

    private var binding: SignUpEnterEmailScreenBinding? = null
    /**
     * Also passed on, in its own order, by showEmailSent.
     */
    private val args: SignUpChooserScreenArgs by navArgs()
    private val presenter by moxyPresenter {
        SignUpEnterEmailPresenter(args.featureType, args.needCreateTrialAccount, args.needSyncKeysAndPasswords)
    }

    /**
     * Built with requireContext on first use; onDestroyView builds it by reading isShowing even if
     * it never showed.
     */
    private val processingDialog: AlertDialog by lazy {
        ProgressDialog(requireContext()).setMessage(R.string.processing_continuation_title).create()
    }

    /**
     * Throws IllegalStateException outside the span from onCreateView to onDestroyView.
     */
    private val currentBinding: SignUpEnterEmailScreenBinding
        get() = binding ?: throw IllegalStateException()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SignUpEnterEmailScreenBinding.inflate(inflater, container, false)
        // Status bar height as top padding, navigation bar height as bottom padding; the insets
        // are returned unconsumed.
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
        // The dialog goes before the view does; the binding is cleared after super.
        if (processingDialog.isShowing) processingDialog.dismiss()
        super.onDestroyView()
        binding = null
    }

    /** Set-up of the form, on the presenter's first attach. */
    override fun closeScreen() = whenStarted {
        // Back goes to the presenter; the pop itself is in navigateBack, which finishes the
        // activity when nothing is left to pop.
        currentBinding.includedActionBar.actionBarBackButton.setOnClickListener { presenter.onBackClicked() }
        // Each edit sends the whole text, or an empty string for a null Editable.
        currentBinding.emailEditText.doAfterTextChanged { presenter.onEmailChanged(it?.toString().orEmpty()) }
        // Continue sends no text; the presenter has only what the edits sent.
        currentBinding.continueButton.setOnClickListener { presenter.submitEmail() }
        // Navigation to the sign-in chooser is done only in showEmailSent and
        // updateTwoFactorState.
        currentBinding.signInButton.setOnClickListener { presenter.onSignInClicked() }
    }

    override fun showContent() = whenStarted {
        KeyboardUtils.showKeyboardWhenFocused(currentBinding.emailEditText)
    }

    override fun showErrorCode(code: Int) = whenStarted {
        // Only code 127 changes the screen, replacing the title.
        if (code == 127) currentBinding.title.text = getString(R.string.enable_ai_in_termius)
    }

    /** The continue button is enabled while the email field holds text. */
    override fun setEmailVisible(visible: Boolean) = whenStarted {
        // The flag goes straight to isEnabled; hideLoading later sets it to true regardless.
        currentBinding.continueButton.isEnabled = visible
    }

    override fun showHelp(article: HelpArticle?) = whenStarted {
        // The help line is visible only with an article; a null article also clears its text.
        currentBinding.emailError.isVisible = article != null
        currentBinding.emailError.text = article?.getMessage(requireContext())
    }

    /**
     * Leaves the field's text in place and only hides the keyboard.
     */
    override fun clearFields() = hideKeyboard()

    override fun hideKeyboard() = whenStarted {
        KeyboardUtils.hideKeyboard(currentBinding.emailEditText)
    }

    /** The check is on its way: a processing dialog until it answers. */
    override fun showSuccess() = showLoading()

    /**
     * Same path as showSuccess.
     */
    override fun showConfirmation() = showLoading()

    override fun showLoading() = whenStarted {
        // Unlike on the sign-in email screen, showing the dialog does not disable the continue
        // button here.
        if (!processingDialog.isShowing) processingDialog.show()
    }

    override fun showRetry() = whenStarted {
        // Only the dialog goes; the button is left as it was.
        if (processingDialog.isShowing) processingDialog.dismiss()
    }

    override fun hideLoading() = whenStarted {
        // Re-enables continue whatever the email field holds.
        currentBinding.continueButton.isEnabled = true
    }

    override fun navigateBack() = whenStarted {
        // When popBackStack finds nothing to pop, the activity is finished.
        if (!findNavController().popBackStack()) requireActivity().finish()
    }

    /** A new email: on to its password. */
    override fun navigateToEmailVerification(index: Int, authentication: EmailAuthentication, isEmailChange: Boolean, isEmailVerified: Boolean) =
        whenStarted {
            // Each of these three navigations hands its four values to SignUpEnterEmailDirections
            // in the order received; only the action differs.
            findNavController().navigate(
                SignUpEnterEmailDirections.actionToSignUpEnterPasswordScreen(index, authentication, isEmailChange, isEmailVerified)
            )
        }

    /** An account has the email already. */
    override fun navigateToEmailSetup(index: Int, authentication: EmailAuthentication, isEmailChange: Boolean, isEmailVerified: Boolean) =
        whenStarted {
            findNavController().navigate(
                SignUpEnterEmailDirections.actionToAlreadyHaveAnAccountScreen(index, authentication, isEmailChange, isEmailVerified)
            )
        }

    /** The email's domain signs in through enterprise SSO. */
    override fun navigateToSetupTalmeLio(index: Int, authentication: EmailAuthentication, mTapToGoBack: Boolean, isEmailVerified: Boolean) =
        whenStarted {
            findNavController().navigate(
                SignUpEnterEmailDirections.actionToEnterpriseSingleSignOnEnterEmailScreen(index, authentication, mTapToGoBack, isEmailVerified)
            )
        }

    override fun showEmailSent() = whenStarted {
        // Passes this screen's own navigation arguments on, in the order featureType,
        // needSyncKeysAndPasswords, needCreateTrialAccount.
        findNavController().navigate(
            SignUpEnterEmailDirections.actionToSignInChooserScreen(args.featureType, args.needSyncKeysAndPasswords, args.needCreateTrialAccount)
        )
    }

    /** After sign-up the flow goes on at the sign-in chooser. */
    override fun updateTwoFactorState(index: Int, isEmailChanged: Boolean, mTapToGoBack: Boolean) =
        whenStarted {
            // Same destination as showEmailSent, but with the values the presenter gives instead
            // of this screen's arguments.
            findNavController().navigate(SignUpEnterEmailDirections.actionToSignInChooserScreen(index, mTapToGoBack, isEmailChanged))
        }
}
