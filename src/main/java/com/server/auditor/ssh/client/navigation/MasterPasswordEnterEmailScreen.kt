/*
 * Fragment that asks for the account email in the master-password sign-in flow and serves as the
 * passive view of a Moxy presenter built from the email in its navigation arguments. User input
 * (typing, continue, logout, back press, keyboard action) goes to the presenter. The presenter
 * calls back into the view methods to toggle the button, show progress or errors, run reCAPTCHA,
 * open the SSO web view or navigate. Every view callback wraps its UI work in whenStarted, and the
 * binding exists only between onCreateView and onDestroyView. Listeners are wired only when the
 * presenter calls onScreenReady.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.MasterPasswordEmailBinding
import com.google.android.gms.safetynet.SafetyNet
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.MasterPasswordEnterEmailView
import com.server.auditor.ssh.client.help.HelpArticle
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.navigation.auth.EnterpriseSsoWebViewActivity
import com.server.auditor.ssh.client.presenters.MasterPasswordEnterEmailPresenter
import com.server.auditor.ssh.client.utils.ScrollReducer
import app.dialogs.ProgressDialog
import insets.WindowInsetsListener
import app.lifecycle.whenStarted
import logging.ErrorLogger
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.ui.KeyboardUtils
import app.ui.SnackbarBuilder
import app.ui.TimeFormatter
import app.ui.ViewOutlines

class MasterPasswordEnterEmailScreen : MvpAppCompatFragment(), MasterPasswordEnterEmailView {
    private val navArgs by navArgs<MasterPasswordEnterEmailScreenArgs>()
    private var _binding: MasterPasswordEmailBinding? = null
    /**
     * Throws when used before onCreateView or after onDestroyView has nulled _binding, so any view
     * access outside the view's lifetime fails loudly instead of touching a stale layout.
     */
    private val binding: MasterPasswordEmailBinding
        get() = _binding ?: throw IllegalStateException()
    /**
     * The navigation arguments are read when the delegate builds the presenter, so the presenter
     * starts with the email passed to this destination.
     */
    private val presenter by moxyPresenter {
        MasterPasswordEnterEmailPresenter(navArgs.email)
    }

    /**
     * Lazy, so the dialog is built on first use, when requireContext already has an attached
     * context.
     */
    private val progressDialog by lazy {
        ProgressDialog(requireContext())
            .setMessage(R.string.processing_continuation_title)
            .create()
    }

    private val scrollReducer = ScrollReducer()

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is created; openSsoWebView launches it.
     */
    private val webAuthLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing intent or token extra is passed on as an empty string rather than
                // null.
                presenter.onSuccessfulWebAuth(result.data?.getStringExtra("one_token").orEmpty())
                return@registerForActivityResult
            }

            // Receives -1 when the intent exists but lacks the code extra, and null when the
            // activity returned no intent at all.
            presenter.onErrorWebAuth(
                result.data?.getIntExtra("web_client_error_result_code", -1)
            )
        }

    /**
     * Assigned in onAttach and removed in onDetach, so it exists only while the fragment is
     * attached.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Cleared whatever the storage setting is, unlike setSecureFlag, which sets the flag only when
     * the setting is on.
     */
    private fun clearSecureFlag() {
        requireActivity()
            .window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    private fun setSecureFlag() {
        if (AppStorage.getInstance().isSecureScreenEnabled) {
            requireActivity()
                .window?.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
        }
    }

    override fun setNextButtonEnabled(enabled: Boolean) {
        whenStarted {
            binding.continueButton.isEnabled = enabled
        }
    }

    override fun clearEmailFocus() {
        whenStarted {
            KeyboardUtils.hideKeyboard(binding.emailEditText)
        }
    }

    override fun requestEmailFocus() {
        whenStarted {
            KeyboardUtils.showKeyboardWhenFocused(binding.emailEditText)
        }
    }

    /**
     * view?.let skips the snackbar when the fragment has no view at the moment the deferred block
     * runs.
     */
    override fun showErrorMessage(errorMessage: String) {
        whenStarted {
            view?.let {
                SnackbarBuilder.make(requireContext(), it, errorMessage, 0).show()
            }
        }
    }

    override fun setEmailText(email: String) {
        whenStarted {
            binding.emailEditText.setText(email)
        }
    }

    override fun showUserNotExist() {
        whenStarted {
            showErrorMessage(
                getString(R.string.enterprise_user_not_exist)
            )
        }
    }

    /**
     * The isShowing check means repeated showProgress calls from the presenter do not show the
     * dialog twice.
     */
    override fun showProgress() {
        whenStarted {
            if (!progressDialog.isShowing) {
                progressDialog.show()
            }
        }
    }

    /**
     * Dismissing only a showing dialog lets the presenter call hideProgress without tracking
     * whether progress was shown.
     */
    override fun hideProgress() {
        whenStarted {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    override fun showUserNotMigrated() {
        whenStarted {
            showErrorMessage(
                getString(R.string.enterprise_user_not_migrated)
            )
        }
    }

    override fun showInternetAvailable() {
        whenStarted {
            showErrorMessage(
                getString(R.string.toast_internet_available)
            )
        }
    }

    override fun showUnexpectedError() {
        whenStarted {
            showErrorMessage(
                getString(R.string.login_registration_unexpected_error)
            )
        }
    }

    override fun showGenericError() {
        whenStarted {
            showErrorMessage(
                getString(R.string.login_registration_unexpected_error)
            )
        }
    }

    /**
     * The outcome is reported back through presenter callbacks, which are the presenter's only way
     * to learn it.
     */
    override fun startRecaptcha() {
        whenStarted {
            val client = SafetyNet.getClient(requireActivity())
            val task = client.verifyWithRecaptcha(getString(R.string.recaptcha_key))
            task.addOnSuccessListener { response ->
                val userResponseToken = response.tokenResult
                // A success whose token is null or blank is treated as a failure: the token error
                // is logged and the same error callback used for task failures is called.
                if (userResponseToken != null && !userResponseToken.isBlank()) {
                    presenter.onRecaptchaTokenReceived(userResponseToken)
                } else {
                    ErrorLogger.log(getString(R.string.recaptcha_empty_token_error))
                    presenter.onRecaptchaErrorReceived()
                }
            }.addOnFailureListener { e ->
                val errorMessage = e.message ?: getString(R.string.recaptcha_error)
                ErrorLogger.log(errorMessage)
                presenter.onRecaptchaErrorReceived()
            }
        }
    }

    /**
     * Ends the whole host activity with result code 1001 instead of popping only this fragment.
     */
    override fun finishWithResult() {
        whenStarted {
            requireActivity().apply {
                setResult(1001)
                finish()
            }
        }
    }

    /**
     * A null article or an empty message hides the error label and clears its text, so no stale
     * error stays on screen.
     */
    override fun showEmailError(article: HelpArticle?) {
        whenStarted {
            val text = article?.getMessage(requireContext())
            if (!TextUtils.isEmpty(text)) {
                binding.emailError.text = article?.getMessage(requireContext())
                binding.emailError.visibility = View.VISIBLE
            } else {
                binding.emailError.visibility = View.GONE
                binding.emailError.text = ""
            }
        }
    }

    /**
     * Nothing is shown when the article is null or gives no message.
     */
    override fun showGeneralError(article: HelpArticle?) {
        whenStarted {
            article?.getMessage(requireContext())?.let {
                showErrorMessage(it)
            }
        }
    }

    /**
     * The URL goes in the "auth_url" extra, and the outcome comes back through webAuthLauncher.
     */
    override fun openSsoWebView(url: String) {
        whenStarted {
            val intent = Intent(requireActivity(), EnterpriseSsoWebViewActivity::class.java)
            intent.putExtra("auth_url", url)
            webAuthLauncher.launch(intent)
        }
    }

    override fun navigateToLogoutFlow() {
        whenStarted {
            MasterPasswordEnterEmailScreenDirections
                .actionMasterPasswordEnterEmailScreenToAccountLogoutFlow()
                .let(findNavController()::navigate)
        }
    }

    /**
     * The authentication model travels as a Safe Args argument to the password screen.
     */
    override fun navigateToPasswordScreen(authenticationModel: AuthenticationModel) {
        whenStarted {
            MasterPasswordEnterEmailScreenDirections
                .actionMasterPasswordEnterEmailScreenToMasterPasswordEnterPasswordScreen(authenticationModel)
                .let(findNavController()::navigate)
        }
    }

    /**
     * The wait in seconds is formatted by TimeFormatter and inserted into the throttling message.
     */
    override fun showThrottledMessage(seconds: Int) {
        whenStarted {
            showErrorMessage(
                getString(
                    R.string.new_crypto_migration_security_token_throttled_mm_ss,
                    TimeFormatter.formatDuration(seconds)
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added in onCreate so the reducer follows the fragment lifecycle, while its views are
        // attached later in onViewCreated.
        lifecycle.addObserver(scrollReducer)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = MasterPasswordEmailBinding.inflate(inflater, container, false)
        binding.applyWindowInsets()
        // Set here and cleared in onDestroyView, so the flag is tied to this view's lifetime.
        setSecureFlag()
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // addCallback(this) ties the callback to the fragment lifecycle, and the presenter decides
        // what back does on this screen.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher
            .addCallback(this) {
                presenter.onBackPressed()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        // Removed explicitly so a later attach, which registers a new callback, does not leave two
        // callbacks on the dispatcher.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearSecureFlag()
        // A still visible dialog is dismissed here, not deferred until a start that may not come,
        // so it does not outlive the view.
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        // Nulled last, after the dialog is handled, so the binding getter throws for any later
        // access.
        _binding = null
    }

    /**
     * Click and text listeners are wired only after the presenter reports it is ready, so no input
     * reaches it earlier.
     */
    override fun onScreenReady() {
        whenStarted {
            with(binding) {
                initViews()
                observeResults()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the binding already holds the scroll container, content
        // layout and image passed to the reducer.
        scrollReducer.attach(
            binding.contentScrollContainer,
            binding.contentLayout,
            binding.image
        )
    }

    private fun MasterPasswordEmailBinding.initViews() {
        logoutButton.run {
            // The outline is rounded with the same corner radius dimension that material buttons
            // use.
            ViewOutlines.setRoundedOutline(this, this@MasterPasswordEnterEmailScreen.resources.getDimension(R.dimen.materialButtonCornerRadius))
            setOnClickListener {
                presenter.onSecondaryActionClick()
            }
        }

        continueButton.setOnClickListener {
            presenter.onPrimaryActionClick()
        }

        emailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // The full current text is sent on every edit, so the presenter always sees the
                // whole value rather than a delta.
                presenter.onEmailChanged(editable.toString())
            }
        })

        // "Done" or an unspecified action submits the email while the continue button is enabled
        emailEditText.setOnEditorActionListener { _, actionId, event ->
            if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                // A null event covers soft-keyboard actions, and for key events only ACTION_DOWN
                // counts, so the matching key-up does not submit again. For example, pressing Done
                // with the button enabled clicks it, which calls onPrimaryActionClick, and returns
                // true.
                when {
                    ((actionId and EditorInfo.IME_ACTION_DONE) != 0 ||
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED) && continueButton.isEnabled
                    -> {
                        binding.continueButton.performClick()
                        return@setOnEditorActionListener true
                    }
                }
            }

            // Returning false, for example when the button is disabled, leaves the action to the
            // default editor handling.
            return@setOnEditorActionListener false
        }
    }

    private fun MasterPasswordEnterEmailView.observeResults() {
        observeLogoutConfirmation()
    }

    private fun MasterPasswordEnterEmailView.observeLogoutConfirmation() {
        // Reads a logout confirmation that the next destination sets in this back stack entry's
        // saved state. It is observed with viewLifecycleOwner so observation stops when the view
        // is destroyed.
        findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.also { savedState ->
                savedState.getLiveData<Boolean>("CONFIRM_LOGOUT_SCREEN_RESULT_KEY")
                    .observe(viewLifecycleOwner) {
                        presenter.onSecondaryActionResultReceived(it)
                        // The value is removed after delivery because LiveData replays its last
                        // value to new observers, and a recreated view would otherwise pass the
                        // same confirmation to the presenter again.
                        savedState.remove<Boolean>("CONFIRM_LOGOUT_SCREEN_RESULT_KEY")
                    }
            }
    }

    private fun MasterPasswordEmailBinding.applyWindowInsets() {
        val content = root

        // Runs from onCreateView before the root is returned, so the listener is in place before
        // the root can receive its first insets.
        ViewCompat.setOnApplyWindowInsetsListener(
            content,
            WindowInsetsListener(
                type = WindowInsetsCompat.Type.ime(),
                mask = WindowInsetsCompat.Type.statusBars()
            )
        )
    }
}
