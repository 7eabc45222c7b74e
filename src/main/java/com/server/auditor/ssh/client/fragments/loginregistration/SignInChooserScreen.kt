/*
 * Sign-in chooser fragment: its Moxy presenter is built from the navigation arguments and drives
 * the screen through the AccountSsoView calls below. A click either tells the presenter or
 * navigates directly. Google sign-in passes through the presenter, googleLauncher and the
 * GoogleSignInHelper, and Apple sign-in through appleLauncher and AppleSsoWebViewActivity. Email
 * and enterprise sign-in hand this fragment's own arguments bundle to the next screen. The binding
 * lives between onCreateView and onDestroyView, and each view call that touches it runs inside
 * whenStarted; a lazily built processing dialog covers work in progress and is dismissed with the
 * view.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.dialogs.ProgressDialog
import app.lifecycle.whenStarted
import app.signin.GoogleSignInHelper
import app.ui.SnackbarBuilder
import app.ui.TimeFormatter
import app.ui.binding.SignInChooserScreenBinding
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.AccountSsoView
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.navigation.auth.AppleSsoWebViewActivity
import com.server.auditor.ssh.client.presenters.account.SignInChooserPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.SignUpChooserScreenArgs

/**
 * The sign-in chooser: continue with email, Google, Apple or enterprise SSO, or go to the sign-up
 * chooser. Written from its presenter's view calls, its binding and the directions that lead here.
 */
class SignInChooserScreen : MvpAppCompatFragment(), AccountSsoView {

    /**
     * Set in onCreateView and cleared in onDestroyView; code reads it through currentBinding, so a
     * missing view fails loudly.
     */
    private var binding: SignInChooserScreenBinding? = null
    /**
     * Uses the sign-up chooser's argument class; featureType and the two flags are read from it
     * only when the presenter is first built.
     */
    private val args: SignUpChooserScreenArgs by navArgs()
    /**
     * Moxy builds the presenter from the three navigation arguments; the same values reach the
     * email and enterprise screens inside the passed-through arguments bundle.
     */
    private val presenter by moxyPresenter {
        SignInChooserPresenter(args.featureType, args.needCreateTrialAccount, args.needSyncKeysAndPasswords)
    }
    /**
     * Made in initView; processActivityResult hands Google results to it, and nothing happens
     * there while it is still null.
     */
    private var signInHelper: GoogleSignInHelper? = null
    /**
     * Taken from signInHelper; showLoading launches its sign-in intent and dismissGoogleSignIn
     * signs it out, and both are skipped while it is null.
     */
    private var googleSignInClient: GoogleSignInClient? = null

    /**
     * Registered as a field initializer, since activity result launchers must be registered before
     * the fragment reaches STARTED; the returned data, possibly null, goes straight to the
     * presenter.
     */
    private val googleLauncher = registerForActivityResult(StartActivityForResult()) {
        presenter.handleActivityResult(it.data)
    }

    // Result codes are set by AppleSsoWebViewActivity, as on the sign-up chooser.
    private val appleLauncher = registerForActivityResult(StartActivityForResult()) {
        // Both extras are read whatever the result code is; a null data intent makes both null.
        val token = it.data?.getStringExtra("apple_sso_firebase_token_key")
        val email = it.data?.getStringExtra("apple_sso_email_key")
        when {
            // Sign-in needs code 1 plus a non-blank token and email. Code 1 with either value
            // missing falls to the else branch, as does any code other than 1, 0 and -1. Example:
            // code 1, token present, email blank gives the cannot-get-user-info message.
            it.resultCode == 1 && !token.isNullOrBlank() && !email.isNullOrBlank() ->
                presenter.signInWithApple(token, email)
            it.resultCode == 0 -> presenter.showError(getString(R.string.apple_sso_was_canceled_error_message))
            it.resultCode == -1 -> presenter.showError(getString(R.string.apple_sso_wrong_request_id))
            else -> presenter.showError(getString(R.string.apple_sso_cannot_get_user_info_error_message))
        }
    }

    /**
     * Built with requireContext on first use, so it must first be touched while attached;
     * showProgress, hideProgress and onDestroyView all check isShowing before acting.
     */
    private val processingDialog: AlertDialog by lazy {
        ProgressDialog(requireContext()).setMessage(R.string.processing_continuation_title).create()
    }

    /**
     * Throws IllegalStateException before onCreateView and after onDestroyView.
     */
    private val currentBinding: SignInChooserScreenBinding
        get() = binding ?: throw IllegalStateException()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SignInChooserScreenBinding.inflate(inflater, container, false)
        // Pads the root by the status bar at the top and the navigation bar at the bottom,
        // replacing the layout's own padding on those two sides; a 24 px status bar gives 24 px of
        // top padding.
        ViewCompat.setOnApplyWindowInsetsListener(currentBinding.root) { view, insets ->
            view.updatePadding(
                top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        return currentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a rebuilt view asks the presenter again.
        presenter.showSignInButtons()
    }

    override fun onDestroyView() {
        // The dialog is dismissed before the view goes, so it is not left on screen over a
        // destroyed view; the binding is cleared last, after super.
        if (processingDialog.isShowing) processingDialog.dismiss()
        super.onDestroyView()
        binding = null
    }

    /**
     * Wires the buttons each time it is called; a new GoogleSignInHelper replaces any earlier one
     * and is signed out at once, before its client is stored.
     */
    override fun initView() = whenStarted {
        signInHelper = GoogleSignInHelper(requireActivity(), presenter).apply { signOut() }
        googleSignInClient = signInHelper?.signInClient
        // The back arrow reports onSignInComplete and the sign-up chooser button reports
        // onSignInCancelled; in this class navigation happens only in completeSignIn and
        // cancelSignIn.
        currentBinding.actionBar.actionBarBackButton.setOnClickListener { presenter.onSignInComplete() }
        currentBinding.signUpChooserButton.setOnClickListener { presenter.onSignInCancelled() }
        // The Google button launches nothing itself; the intent is launched from showLoading, with
        // the presenter in between.
        currentBinding.continueWithGoogleButton.setOnClickListener { presenter.showLoading() }
        currentBinding.continueWithAppleButton.setOnClickListener {
            // The web view's outcome comes back through appleLauncher.
            appleLauncher.launch(Intent(requireActivity(), AppleSsoWebViewActivity::class.java))
        }
        currentBinding.continueWithEmailButton.setOnClickListener {
            // Passes this fragment's arguments bundle unchanged, so the email screen gets the same
            // featureType and flags; the enterprise button below does the same.
            findNavController().navigate(R.id.action_signInChooserScreen_to_signInEnterEmailScreen, arguments)
        }
        currentBinding.continueWithEnterpriseButton.setOnClickListener {
            findNavController().navigate(R.id.action_signInChooserScreen_to_enterpriseSingleSignOnEnterEmailScreen, arguments)
        }
    }

    override fun applyMode(mode: Int) = whenStarted {
        // Only mode 127 changes anything, replacing the title; any other mode keeps the layout's
        // title.
        if (mode == 127) {
            currentBinding.title.text = getString(R.string.enable_ai_in_termius)
        }
    }

    override fun processActivityResult(signInIntent: Intent?) = whenStarted {
        // The result intent, null if none came back, is handled by the helper, which was built
        // with the presenter.
        signInHelper?.handleSignInResult(signInIntent)
    }

    /**
     * The mode and the allow flags are not read; this call and the next two all enable the same
     * five buttons.
     */
    override fun updateSignInOptions(mode: Int, allowGoogle: Boolean, allowApple: Boolean) =
        setSignInButtonsEnabled(true)

    override fun showInitialState(mode: Int, allowGoogle: Boolean, allowApple: Boolean) =
        setSignInButtonsEnabled(true)

    override fun showSignInButtons(mode: Int, allowGoogle: Boolean, allowApple: Boolean) =
        setSignInButtonsEnabled(true)

    /**
     * Disables the same five buttons; hideProgress or one of the three calls above turns them back
     * on.
     */
    override fun disableSignInButtons() = setSignInButtonsEnabled(false)

    private fun setSignInButtonsEnabled(enabled: Boolean) = whenStarted {
        with(currentBinding) {
            // The back arrow is not in this list and stays usable.
            listOf(continueWithEmailButton, continueWithGoogleButton, continueWithAppleButton, continueWithEnterpriseButton, signUpChooserButton)
                .forEach { it.isEnabled = enabled }
        }
    }

    override fun navigateToSignIn(
        mode: Int, currentUser: FirebaseSingleSignOnAuthentication, allowApple: Boolean, allowGoogle: Boolean
    ) = whenStarted {
        // Both navigate calls carry the same four-key bundle; only the destination differs.
        findNavController().navigate(
            R.id.action_signInChooserScreen_to_signInEnterPasswordScreen,
            authenticationArguments(mode, currentUser, allowApple, allowGoogle)
        )
    }

    override fun navigateToSignUp(
        mode: Int, currentUser: FirebaseSingleSignOnAuthentication, allowApple: Boolean, allowGoogle: Boolean
    ) = whenStarted {
        findNavController().navigate(
            R.id.action_signInChooserScreen_to_signUpEnterPasswordScreen,
            authenticationArguments(mode, currentUser, allowApple, allowGoogle)
        )
    }

    /**
     * The keys match the argument names the flow uses, as in SignUpEnterPasswordScreenDirections.
     * The third parameter is stored as needCreateTrialAccount and the fourth as
     * needSyncKeysAndPasswords; navigateToSignIn and navigateToSignUp pass allowApple third and
     * allowGoogle fourth.
     */
    private fun authenticationArguments(
        mode: Int, authentication: FirebaseSingleSignOnAuthentication, first: Boolean, second: Boolean
    ) = bundleOf(
        "featureType" to mode,
        "authenticationModel" to authentication,
        "needCreateTrialAccount" to first,
        "needSyncKeysAndPasswords" to second
    )

    override fun showLoading() = whenStarted {
        // Does nothing if initView has not yet stored a client.
        googleSignInClient?.let { googleLauncher.launch(it.signInIntent) }
    }

    override fun showProgress() = whenStarted {
        // The isShowing check keeps repeated calls from showing the dialog twice.
        if (!processingDialog.isShowing) processingDialog.show()
    }

    override fun hideProgress() = whenStarted {
        if (processingDialog.isShowing) processingDialog.dismiss()
        // Hiding progress also re-enables the five buttons that disableSignInButtons turns off.
        setSignInButtonsEnabled(true)
    }

    override fun showError(error: String) = snackbar(error)

    override fun showMessage(message: String) = snackbar(message)

    override fun showGenericError() = snackbar(getString(R.string.login_registration_unexpected_error))

    override fun showSignInCancelled() = snackbar(getString(R.string.apple_sso_was_canceled_error_message))

    /**
     * TimeFormatter.formatDuration formats the seconds before they go into the string.
     */
    override fun showThrottlingError(secondsRemaining: Int) = snackbar(
        getString(R.string.new_crypto_migration_security_token_throttled_mm_ss, TimeFormatter.formatDuration(secondsRemaining))
    )

    private fun snackbar(message: String) = whenStarted {
        // Nothing is shown once the view is gone; every message, error or not, uses the error
        // snackbar.
        view?.let { SnackbarBuilder.makeError(it.context, it, message, 0).show() }
    }

    override fun dismissGoogleSignIn() = whenStarted {
        // Skipped when no client has been stored.
        googleSignInClient?.signOut()
    }

    override fun completeSignIn() = whenStarted {
        // When popBackStack finds nothing to pop, the activity is finished instead.
        if (!findNavController().popBackStack()) requireActivity().finish()
    }

    override fun cancelSignIn() = whenStarted {
        // Back to the sign-up chooser when it opened this screen, else on to a new one.
        if (!findNavController().popBackStack(R.id.signUpChooserScreen, false)) {
            // Passes this fragment's arguments on, as the email buttons do.
            findNavController().navigate(R.id.action_signInChooserScreen_to_signUpChooserScreen, arguments)
        }
    }
}
