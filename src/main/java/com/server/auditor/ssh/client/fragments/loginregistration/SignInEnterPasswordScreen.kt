/*
 * Hosts the password-entry step of sign-in as a Moxy view. The fragment forwards user input to
 * SignInEnterPasswordPresenter, and the presenter drives the screen back through the
 * AccountAuthView callbacks, each wrapped in whenStarted. The presenter is built from the
 * navigation arguments flowId, authenticationModel, isPasswordRequired and isEnterprise. Input
 * listeners and saved-state error observers are wired only when the presenter calls showEmailForm.
 * Busy state is shared through the enabled flags of the back and unlock buttons and a lazily built
 * progress dialog. Outcomes leave the screen by navigation actions, a back-stack pop or finishing
 * the activity with a result.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.dialogs.ProgressDialog
import app.lifecycle.whenStarted
import app.ui.KeyboardUtils
import app.ui.SnackbarBuilder
import app.account.applyColors
import app.ui.binding.SignInEnterPasswordScreenBinding
import navargs.SignInEnterPasswordArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.account.AccountAuthView
import com.server.auditor.ssh.client.help.HelpArticle
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.presenters.account.SignInEnterPasswordPresenter
import com.server.auditor.ssh.client.utils.ScrollReducer
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class SignInEnterPasswordScreen : MvpAppCompatFragment(), AccountAuthView {

    /**
     * Backing field for binding; set in onCreateView and nulled in onDestroyView so the fragment
     * keeps no views after they are destroyed.
     */
    private var _binding: SignInEnterPasswordScreenBinding? = null
    private val scrollReducer = ScrollReducer()
    /**
     * Registered in onAttach and removed in onDetach.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val args: SignInEnterPasswordArgs by navArgs()

    /**
     * The factory lambda reads navArgs, so the screen must be opened with SignInEnterPasswordArgs;
     * Moxy runs it only when it needs a new presenter instance.
     */
    private val presenter: SignInEnterPasswordPresenter by moxyPresenter {
        SignInEnterPasswordPresenter(
            flowId = args.flowId,
            authenticationModel = args.authenticationModel,
            isPasswordRequired = args.isPasswordRequired,
            isEnterprise = args.isEnterprise
        )
    }

    /**
     * Built on first access with requireContext, so it must not be touched before the fragment is
     * attached; showPasswordForm shows it, showProgress and onDestroyView dismiss it.
     */
    private val processingDialog by lazy {
        ProgressDialog(requireContext())
            .apply { setMessage(R.string.processing_continuation_title) }
            .create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle and enabled at once, so system back presses land here
        // instead of popping the stack. While showPasswordForm has disabled the back button, a
        // press is swallowed with no effect. Otherwise it goes to presenter.onSignInSucceeded, the
        // same call as the action-bar button.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                if (binding.actionBar.actionBarBackButton.isEnabled) {
                    presenter.onSignInSucceeded()
                }
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added in onCreate so the reducer follows the fragment lifecycle; its views are handed
        // over later in onViewCreated.
        lifecycle.addObserver(scrollReducer)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = SignInEnterPasswordScreenBinding.inflate(inflater, container, false)

        // Both run on every view creation; onDestroyView undoes the secure flag through
        // clearSecureFlag.
        setupWindowInsets()
        applySecureFlag()

        return binding.root
    }

    private fun setupWindowInsets() {
        // Pads the root by the status-bar top inset and the navigation-bar bottom inset, so a 24
        // px status bar gives 24 px of top padding. The insets are returned unconsumed so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val insetTop = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val insetBottom = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            view.updatePadding(top = insetTop, bottom = insetBottom)

            windowInsets
        }
    }

    private fun applySecureFlag() {
        // FLAG_SECURE on the activity window keeps its content out of screenshots and non-secure
        // displays; it is added only when the secure-screen setting is on.
        if (AppStorage.getInstance().isSecureScreenEnabled()) {
            requireActivity().window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    private fun clearSecureFlag() =
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)

    override fun onDestroyView() {
        // Dismissed before the binding is cleared; the dialog would otherwise outlive the view.
        if (processingDialog.isShowing) {
            processingDialog.dismiss()
        }
        // Clears FLAG_SECURE on the activity window unconditionally, even when applySecureFlag did
        // not add it.
        clearSecureFlag()
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding is valid here.
        scrollReducer.attach(
            binding.contentScrollContainer,
            binding.contentLayout,
            binding.image
        )
    }

    /**
     * Throws IllegalStateException when read while _binding is null, so every caller must run
     * between onCreateView and onDestroyView.
     */
    private val binding: SignInEnterPasswordScreenBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * The action-bar back button makes the same presenter call as the system back callback
     * registered in onAttach.
     */
    private fun setupContinueButton() {
        this.binding.actionBar.actionBarBackButton.setOnClickListener {
            presenter.onSignInSucceeded()
        }
    }

    private fun setupPasswordInput() {
        val passwordEditText = binding.passwordEditText
        // Every edit reaches presenter.onPasswordChanged with the new text, including the clear
        // done by hideContent.
        passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onPasswordChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The unlock, forgot-password and logout buttons each map to one presenter call; unlock is
        // also what the keyboard action submits.
        binding.unlockButton.setOnClickListener(View.OnClickListener {
            presenter.requestBiometric()
        })
        binding.forgotPasswordButton.setOnClickListener(View.OnClickListener {
            presenter.showAuthDialog()
        })
        binding.logoutButton.setOnClickListener(View.OnClickListener {
            presenter.routeAfterPasswordCheck()
        })
        passwordEditText.setOnEditorActionListener(TextView.OnEditorActionListener { _: TextView, actionId: Int, event: KeyEvent? ->
            if (event != null && event.action != KeyEvent.ACTION_DOWN) return@OnEditorActionListener false
            // Only "done"-like actions or an unspecified action submit the password
            if ((actionId and EditorInfo.IME_ACTION_DONE) == 0 && actionId != EditorInfo.IME_ACTION_UNSPECIFIED) return@OnEditorActionListener false
            // Reached only for key-down or a null event, and only when actionId shares a bit with
            // IME_ACTION_DONE (6) or equals IME_ACTION_UNSPECIFIED (0). NEXT (5) passes because 5
            // and 6 is 4, while NONE (1) is refused because 1 and 6 is 0. Submitting through
            // performClick keeps requestBiometric the single path, and a disabled button leaves
            // the event unconsumed.
            if (binding.unlockButton.isEnabled) {
                binding.unlockButton.performClick()
                return@OnEditorActionListener true
            }
            false
        })
    }

    private fun observeTwoFactorError() {
        findNavController().currentBackStackEntry?.savedStateHandle?.apply {
            val key = "LOGIN_REQUIRE_TWO_FACTOR_CODE_ERROR_KEY"
            // Observed with viewLifecycleOwner so the observer goes away with the view. LiveData
            // replays a stored value to a new observer, so the key is removed after handling to
            // keep the same error from being delivered twice.
            getLiveData<LoginErrorContainer>(key).observe(viewLifecycleOwner) {
                presenter.onLoginErrorContainer(it)
                remove<LoginErrorContainer>(key)
            }
        }
    }

    private fun observeVerificationError() {
        findNavController().currentBackStackEntry?.savedStateHandle?.apply {
            val key = "VERIFICATION_BY_EMAIL_ERROR_KEY"
            // Same pattern as observeTwoFactorError for a different key, routed to
            // presenter.onAuthBlockedContainer.
            getLiveData<LoginErrorContainer>(key).observe(viewLifecycleOwner) {
                presenter.onAuthBlockedContainer(it)
                remove<LoginErrorContainer>(key)
            }
        }
    }

    private fun observeErrors() {
        observeTwoFactorError()
        observeVerificationError()
    }

    private fun showToast(message: String) {
        // Does nothing when the view is gone; showEmail uses the same guard for error snackbars.
        view?.let { view ->
            SnackbarBuilder.make(view.context, view, message, 0).show()
        }
    }

    override fun showErrorMessage(username: String) = whenStarted {
        // Puts the given text into usernameInfo and colours it through applyColors with the
        // palette blue and green colours.
        binding.usernameInfo.apply {
            text = username
            applyColors(
                connectedColor = ContextCompat.getColor(requireContext(), R.color.palette_blue),
                disconnectedColor = ContextCompat.getColor(requireContext(), R.color.palette_green)
            )
        }
    }

    override fun hideProgress() = whenStarted {
        // Shows the password-reset-instructions string as an info snackbar.
        showToast(getString(R.string.toast_password_reset_instructions))
    }

    override fun setSaveButtonEnabled(isEnabled: Boolean) = whenStarted {
        // false hides the logout button with GONE, which also frees its layout space.
        binding.logoutButton.visibility = if (!isEnabled) View.GONE else View.VISIBLE
    }

    override fun setLoading(isLoading: Boolean) = whenStarted {
        // false gives INVISIBLE, which keeps the action bar's space in the layout, and true gives
        // VISIBLE.
        binding.actionBar.root.visibility = if (!isLoading) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Until the presenter calls this, taps and edits reach no presenter method.
     */
    override fun showEmailForm() = whenStarted {
        setupContinueButton()
        setupPasswordInput()
        observeErrors()
    }

    override fun navigateBack() = whenStarted {
        findNavController().popBackStack()
    }

    override fun showPasswordForm() = whenStarted {
        // A disabled back button also makes the onAttach back callback ignore presses, so the user
        // cannot leave while the dialog is up; the isShowing check keeps it from being shown
        // twice.
        binding.actionBar.actionBarBackButton.isEnabled = false
        binding.unlockButton.isEnabled = false
        if (!processingDialog.isShowing) {
            processingDialog.show()
        }
    }

    override fun showProgress() = whenStarted {
        // Reverses showPasswordForm by re-enabling both buttons and dismissing the dialog if it is
        // showing.
        binding.actionBar.actionBarBackButton.isEnabled = true
        binding.unlockButton.isEnabled = true
        if (processingDialog.isShowing) {
            processingDialog.dismiss()
        }
    }

    override fun navigateToUnlockWithPassword(
        flowId: Int,
        authenticationModel: AuthenticationModel,
        isPasswordRequired: Boolean,
        isEnterprise: Boolean
    ) = whenStarted {
        // Passes the four values unchanged to the reset-password destination.
        findNavController().navigate(
            SignInEnterPasswordScreenDirections
                .actionSignInEnterPasswordScreenToResetPasswordScreen(
                    flowId,
                    authenticationModel,
                    isPasswordRequired,
                    isEnterprise
                )
        )
    }

    override fun hideKeyboard() = whenStarted {
        // Shows the internet-available string as an error snackbar through showEmail.
        showEmail(getString(R.string.toast_internet_available))
    }

    override fun finishView() = whenStarted {
        // Reports the unexpected-error string as an error snackbar through showEmail.
        showEmail(getString(R.string.login_registration_unexpected_error))
    }

    override fun setEmailVisible(isVisible: Boolean) = whenStarted {
        // Sets only the unlock button's enabled flag, which also decides whether the keyboard
        // action can submit.
        binding.unlockButton.isEnabled = isVisible
    }

    override fun showSuccess() = whenStarted {
        KeyboardUtils.showKeyboardWhenFocused(binding.passwordEditText)
    }

    override fun showLoginThrottled(helpArticle: HelpArticle?) = whenStarted {
        // A null article restores the password field and hides the throttle message; a non-null
        // one swaps them and shows the article's message.
        if (helpArticle == null) {
            binding.loginThrottledMessageContainer.visibility = View.GONE
            binding.passwordInputLayout.visibility = View.VISIBLE
        } else {
            binding.loginThrottledMessageContainer.visibility = View.VISIBLE
            binding.passwordInputLayout.visibility = View.GONE
            binding.throttledMessageView.text = helpArticle.getMessage(requireContext())
        }
    }

    override fun showEmail(errorMessage: String) = whenStarted {
        view?.let { view ->
            SnackbarBuilder.makeError(
                view.context,
                view,
                errorMessage,
                0
            ).show()
        }
    }

    override fun showLoginScreen() = whenStarted {
        KeyboardUtils.hideKeyboard(binding.passwordEditText)
    }

    override fun showContent() = whenStarted {
        requireActivity().apply {
            // Result code 1 is the value of Activity.RESULT_FIRST_USER; finishing ends the whole
            // hosting activity, not just this fragment.
            setResult(1)
            finish()
        }
    }

    override fun hideContent() = whenStarted {
        // Fires the TextWatcher once it is installed, so the presenter sees an empty password.
        binding.passwordEditText.setText("")
    }

    override fun showWelcome() = whenStarted {
        findNavController().navigate(
            SignInEnterPasswordScreenDirections
                .actionSignInEnterPasswordScreenToLogoutConfirmationScreen()
        )
    }

    override fun showAuthenticationDetails(
        authenticationModel: AuthenticationModel,
        encodedPassword: String
    ) = whenStarted {
        // Hands the authentication model and encoded password to the email-verification screen.
        findNavController()
            .navigate(
                SignInEnterPasswordScreenDirections
                    .actionSignInEnterPasswordScreenToUnlockVerificationByEmailScreen(
                        authenticationModel,
                        encodedPassword
                    )
            )
    }

    override fun showEmailAuthentication(
        emailAuthentication: EmailAuthentication,
        encodedPassword: String
    ) = whenStarted {
        // Opens the two-factor code screen with the email authentication and the same encoded
        // password.
        findNavController().navigate(
            SignInEnterPasswordScreenDirections
                .actionSignInEnterPasswordScreenToLoginRequireTwoFactorCode(
                    emailAuthentication,
                    encodedPassword
                )
        )
    }

    override fun showPasswordError(helpArticle: HelpArticle?) = whenStarted {
        // The error line shows only when both the article and its message are non-null; if either
        // is null, it is hidden.
        if (helpArticle != null) {
            val text = helpArticle.getMessage(requireContext())
            if (text != null) {
                binding.passwordError.isVisible = true
                binding.passwordError.text = text
            } else {
                binding.passwordError.isVisible = false
            }
        } else {
            binding.passwordError.isVisible = false
        }
    }
}
