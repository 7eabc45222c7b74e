/*
 * Runs a sign-up chooser screen as a Moxy MVP view: the presenter is built from the navigation
 * arguments, and the presenter drives the screen through the view callbacks below, each of which
 * does its UI work inside whenStarted or whenCreated. Button clicks, terms links and system back
 * go to the presenter. The presenter answers by navigating with the generated directions, showing
 * snackbars or dialogs, opening URLs, or starting the Google and Apple sign-in activities. Results
 * from those activities come back through two launchers registered at construction. Buttons and
 * links get no listeners until the presenter calls showAccountDetails, which also creates the
 * sign-in helper and client that several other callbacks use.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.SignUpChooserView
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.navigation.auth.AppleSsoWebViewActivity
import com.server.auditor.ssh.client.presenters.account.SignUpChooserPresenter
import com.server.auditor.ssh.client.utils.ScrollReducer
import app.ui.binding.SignUpChooserScreenBinding
import alerts.AlertDialogBuilder
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.SignUpChooserScreenArgs
import app.lifecycle.whenCreated
import app.lifecycle.whenStarted
import app.signin.GoogleSignInHelper
import app.ui.SnackbarBuilder
import app.ui.SpanApplier
import app.ui.TimeFormatter
import app.account.resolveThemeColor
import app.dialogs.ProgressDialog

class SignUpChooserScreen : MvpAppCompatFragment(), SignUpChooserView {

    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding throws outside that window, so
     * view work must stay inside the view's lifetime.
     */
    private var binding: SignUpChooserScreenBinding? = null

    private val viewModel: SignUpChooserScreenArgs by navArgs()
    /**
     * The factory lambda reads the three navigation arguments, so the presenter starts with the
     * feature type and flags that the previous screen passed.
     */
    private val presenterDelegate = moxyPresenter {
        SignUpChooserPresenter(
            viewModel.featureType,
            viewModel.needCreateTrialAccount,
            viewModel.needSyncKeysAndPasswords,
        )
    }

    private val presenter: SignUpChooserPresenter by presenterDelegate
    private val scrollReducer = ScrollReducer()

    /**
     * Created on first access and needs an attached context then; onDestroyView reads isShowing,
     * which creates the dialog even if it was never shown.
     */
    private val processingDialog: AlertDialog by lazy {
        ProgressDialog(requireContext())
            .setMessage(R.string.processing_continuation_title)
            .create()
    }
    /**
     * Registered while the fragment is being constructed, as AndroidX requires for launchers; the
     * result's data intent goes to the presenter even when it is null.
     */
    private val googleLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult()
    ) { presenter.onAccountCreated(it.data) }
    private val appleLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) {
            handleAppleResult(it)
        }

    private lateinit var onBackPressedCallback: OnBackPressedCallback
    /**
     * Both stay null until resetSignInState runs, so every safe call on them before
     * showAccountDetails does nothing.
     */
    private var appleSignInHelper: GoogleSignInHelper? = null
    private var googleSignInClient: GoogleSignInClient? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with the fragment as lifecycle owner; system back is handed to the presenter
        // instead of popping the stack directly.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                presenter.hideSignUpScreen()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        // Removes the callback so it no longer intercepts back presses after the fragment
        // detaches.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ScrollReducer observes the fragment lifecycle from creation, but it only gets its views
        // later, in onViewCreated.
        lifecycle.addObserver(scrollReducer)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SignUpChooserScreenBinding.inflate(inflater, container, false)
        setupInsets()
        return getBinding().root
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().root) { view: View, insets: WindowInsetsCompat ->
            applyWindowInsets(view, insets)
        }
    }

    private fun applyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Only the status bar top and navigation bar bottom are applied; left and right padding
        // stay as laid out. With a 24px status bar and a 48px navigation bar, the root gets top 24
        // and bottom 48. The insets are returned unconsumed.
        val systemBars =
            insets.getInsets(WindowInsetsCompat.Type.statusBars())
        view.updatePadding(
            bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom,
            top = systemBars.top,
        )
        return insets
    }

    override fun onDestroyView() {
        // Dismisses the progress dialog before the view goes, so it does not stay on screen
        // without the view behind it.
        if (processingDialog.isShowing) processingDialog.dismiss()
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the reducer the scroll container, the content layout and the image it works with.
        scrollReducer.attach(
            getBinding().contentScrollContainer,
            getBinding().contentLayout,
            getBinding().image,
        )
    }

    // Result codes are set by AppleSsoWebViewActivity
    private fun handleAppleResult(it: ActivityResult) {
        // Result code 1 is the only success path. Codes 0, -1, and -2 or -3 each show a fixed
        // error message, and any other code is ignored without feedback.
        when (it.resultCode) {
            1 -> {
                val firebaseToken = it.data?.getStringExtra("apple_sso_firebase_token_key")
                val email = it.data?.getStringExtra("apple_sso_email_key")
                // Both extras must be present and non-blank; a token with email "  " still fails
                // and shows the cannot-get-user-info message.
                if (firebaseToken == null || firebaseToken.isBlank() || email == null || email.isBlank()) {
                    presenter.showErrorMessage(getString(R.string.apple_sso_cannot_get_user_info_error_message))
                } else {
                    presenter.onAppleSignInSuccess(firebaseToken, email)
                }
            }

            0 -> presenter.showErrorMessage(getString(R.string.apple_sso_was_canceled_error_message))
            -1 -> presenter.showErrorMessage(getString(R.string.apple_sso_wrong_request_id))
            -3, -2 -> presenter.showErrorMessage(
                getString(R.string.apple_sso_cannot_get_user_info_error_message)
            )
        }
    }

    /**
     * Each button only forwards to a presenter method, and the presenter decides what follows
     * through the view callbacks below.
     */
    private fun setupClickListeners() {
        getBinding().actionBar.backButton.setOnClickListener {
            presenter.onStartSignIn()
        }

        getBinding().actionBar.backButtonArrow.setOnClickListener {
            presenter.hideSignUpScreen()
        }

        getBinding().signInButton.setOnClickListener {
            presenter.showFinalStep()
        }

        getBinding().continueWithGoogleButton.setOnClickListener {
            presenter.showContactScreen()
        }

        getBinding().continueWithAppleButton.setOnClickListener {
            presenter.onTermsAccepted()
        }

        getBinding().continueWithEmailButton.setOnClickListener {
            presenter.showWelcomeDialog()
        }

        getBinding().skipOnboardingButton.setOnClickListener {
            presenter.onFreeTierSelected()
        }
    }

    /**
     * Creates a new helper on each call and signs out both the helper and its client, so no cached
     * account carries over. The kept client later supplies the sign-in intent and is signed out
     * again in finishActivity.
     */
    private fun resetSignInState() {
        appleSignInHelper = GoogleSignInHelper(requireActivity(), presenter).apply {
            signOut()
        }
        googleSignInClient = appleSignInHelper?.signInClient
        googleSignInClient?.signOut()
    }

    /**
     * Applies spans in two passes, first to the terms-of-service substring and then to the
     * privacy-policy substring of the result. LinkMovementMethod is needed for ClickableSpan
     * clicks to fire.
     */
    private fun setupTermsLinks() {
        val context = requireContext()
        val colorPrimary = context.resolveThemeColor(R.attr.colorPrimary)

        getBinding().termsAndPolicy.movementMethod = LinkMovementMethod.getInstance()
        val termsText = SpanApplier.applySpans(
            SpannableStringBuilder(getString(R.string.sign_in_terms_and_policy)),
            getString(R.string.terms_of_service),
            UnderlineSpan(),
            StyleSpan(Typeface.BOLD),
            ForegroundColorSpan(colorPrimary),
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    presenter.onNoPaymentNeeded()
                }
            }
        )
        getBinding().termsAndPolicy.text = SpanApplier.applySpans(
            termsText,
            getString(R.string.privacy_policy),
            UnderlineSpan(),
            StyleSpan(Typeface.BOLD),
            ForegroundColorSpan(colorPrimary),
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    presenter.showTrialScreen()
                }
            }
        )
    }

    private fun openUrlInBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // If no installed app handles ACTION_VIEW for the URL, a dialog shows the URL text instead
        // of crashing on startActivity.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        } else {
            AlertDialogBuilder(requireActivity())
                .setTitle(R.string.message_could_not_open_browser)
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    private fun getBinding(): SignUpChooserScreenBinding {
        return binding ?: throw IllegalStateException()
    }

    /**
     * Only signs the Google client out; it does not finish the activity.
     */
    override fun finishActivity() {
        whenStarted {
            googleSignInClient?.signOut()
        }
    }

    /**
     * Opens the privacy policy site URL in a browser.
     */
    override fun showProgress() {
        whenStarted {
            openUrlInBrowser(getString(R.string.privacy_policy_site_url))
        }
    }

    override fun showKeyChoice(
        featureType: Int,
        needCreateTrialAccount: Boolean,
        needSyncKeysAndPasswords: Boolean
    ) {
        whenStarted {
            findNavController().navigate(
                SignUpChooserScreenDirections.toSignUpEnterEmailScreen(
                    featureType,
                    needCreateTrialAccount,
                    needSyncKeysAndPasswords
                )
            )
        }
    }

    /**
     * Does nothing if resetSignInState has not run. Otherwise the sign-in result comes back
     * through googleLauncher to presenter.onAccountCreated.
     */
    override fun showSuccessMessage() {
        whenStarted {
            googleSignInClient?.let {
                googleLauncher.launch(it.signInIntent)
            }
        }
    }

    /**
     * true shows the skip button and the text back button and hides the arrow; false does the
     * reverse.
     */
    override fun setProgressVisible(visible: Boolean) {
        whenStarted {
            getBinding().skipOnboardingButton.visibility = if (visible) View.VISIBLE else View.GONE
            getBinding().actionBar.backButton.visibility = if (visible) View.VISIBLE else View.GONE
            getBinding().actionBar.backButtonArrow.visibility = if (visible) View.GONE else View.VISIBLE
        }
    }

    override fun showErrorMessage(message: String) {
        whenStarted {
            // Skipped when the view is already gone.
            view?.let {
                SnackbarBuilder.make(it.context, it, message, 0)
                    .show()
            }
        }
    }

    override fun showEmailError(errorMessage: String) {
        whenStarted {
            view?.let {
                SnackbarBuilder.makeError(it.context, it, errorMessage, 0)
                    .show()
            }
        }
    }

    /**
     * Opens the terms-of-service site URL in a browser.
     */
    override fun showEmailValidationError() {
        whenStarted {
            openUrlInBrowser(getString(R.string.terms_of_service_site_url))
        }
    }

    override fun showLoginForm() {
        whenStarted {
            // When there is nothing to pop, showGoogleLogin finishes the whole activity.
            if (!findNavController().popBackStack()) {
                showGoogleLogin()
            }
        }
    }

    override fun showGoogleLogin() {
        whenStarted {
            requireActivity().finish()
        }
    }

    override fun showFirebaseLogin() {
        whenStarted {
            appleSignInHelper?.signOut()
        }
    }

    override fun clearInput() {
        // Leaves a flag in the previous entry's saved state for that screen to read; with no
        // previous entry, nothing is set.
        whenStarted {
            findNavController().previousBackStackEntry
                ?.savedStateHandle
                ?.set("rewindToFirstSlideKey", true)
        }
    }

    /**
     * The int is formatted by TimeFormatter.formatDuration and shown in the throttling message as
     * an error snackbar.
     */
    override fun selectAccountType(accountType: Int) {
        whenStarted {
            showEmailError(
                getString(
                    R.string.new_crypto_migration_security_token_throttled_mm_ss,
                    TimeFormatter.formatDuration(accountType)
                )
            )
        }
    }

    override fun showGroupSelection(
        featureType: Int,
        needCreateTrialAccount: Boolean,
        needSyncKeysAndPasswords: Boolean
    ) {
        // Passes the same three values on, so the sign-in chooser starts with the same feature
        // type and flags.
        whenStarted {
            findNavController().navigate(
                SignUpChooserScreenDirections.toSignInChooserScreen(
                    featureType,
                    needCreateTrialAccount,
                    needSyncKeysAndPasswords
                )
            )
        }
    }

    override fun onSingleSignOnAuthenticated(
        accountType: Int,
        authentication: FirebaseSingleSignOnAuthentication,
        needCreateTrialAccount: Boolean,
        needSyncKeysAndPasswords: Boolean
    ) {
        whenStarted {
            // Opens the sign-up password screen with the SSO authentication.
            findNavController().navigate(
                SignUpChooserScreenDirections.toSignUpEnterPasswordScreen(
                    accountType,
                    authentication,
                    needCreateTrialAccount,
                    needSyncKeysAndPasswords
                )
            )
        }
    }

    override fun onSingleSignOnLinked(
        accountType: Int,
        authentication: FirebaseSingleSignOnAuthentication,
        needCreateTrialAccount: Boolean,
        needSyncKeysAndPasswords: Boolean
    ) {
        whenStarted {
            // Opens the sign-in password screen instead of the sign-up one.
            findNavController().navigate(
                SignUpChooserScreenDirections.toSignInEnterPasswordScreen(
                    accountType,
                    authentication,
                    needCreateTrialAccount,
                    needSyncKeysAndPasswords
                )
            )
        }
    }

    override fun showAccountDetails() {
        whenStarted {
            // The order matters: the helper and client must exist before any click can reach code
            // that uses them.
            resetSignInState()
            setupTermsLinks()
            setupClickListeners()
        }
    }

    override fun showLoading() {
        whenStarted {
            // The isShowing checks here and in hideLoading make repeated show or hide calls
            // harmless.
            if (!processingDialog.isShowing) {
                processingDialog.show()
            }
        }
    }

    override fun showErrorCode(errorCode: Int) {
        whenStarted {
            // Only 126 and 127 change the header; any other code leaves it as it is. 126 replaces
            // the title and hides the description, and 127 also swaps the image and shows a
            // description.
            when (errorCode) {
                126 -> {
                    getBinding().title.text = getString(R.string.set_up_your_team_vault)
                    getBinding().description.visibility = View.GONE
                }
                127 -> {
                    getBinding().image.setImageResource(R.drawable.ic_gradient_stars)
                    getBinding().title.text = getString(R.string.enable_ai_in_termius)
                    getBinding().description.text = getString(R.string.enable_ai_in_termius_description)
                    getBinding().description.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun hideLoading() {
        whenStarted {
            if (processingDialog.isShowing) {
                processingDialog.dismiss()
            }
        }
    }

    override fun navigateToMainScreen() {
        whenStarted {
            // Shows the internet-available string through the error snackbar path.
            showEmailError(getString(R.string.toast_internet_available))
        }
    }
    override fun requestKeepBiometricKeys() {
        // Uses whenCreated instead of whenStarted; the nested showEmailError still goes through
        // its own whenStarted.
        whenCreated {
            showEmailError(getString(R.string.login_registration_unexpected_error))
        }
    }

    override fun startActivityWithIntent(intent: Intent?) {
        whenStarted {
            // Passes the intent to the helper's result handling, and does nothing if the helper
            // was never created.
            appleSignInHelper?.handleSignInResult(intent)
        }
    }

    override fun showConfirmDialog() {
        whenStarted {
            val intent = Intent(
                requireActivity(),
                AppleSsoWebViewActivity::class.java
            )
            // Starts the Apple web view activity; its result reaches handleAppleResult through
            // appleLauncher.
            appleLauncher.launch(intent)
        }
    }
}
