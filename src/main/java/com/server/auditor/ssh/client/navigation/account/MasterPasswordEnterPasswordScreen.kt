/*
 * Fragment that takes the master password and acts as the passive view for
 * MasterPasswordEnterPasswordPresenter, which is built from the authentication model held by a
 * BiometricViewModel read from the fragment arguments. Password edits, the unlock, forgot-password
 * and action-bar back buttons, and the system back press are all forwarded to the presenter. The
 * presenter answers through the AuthenticationView methods, each of which runs its body inside
 * whenStarted and reads the binding that exists only between onCreateView and onDestroyView. Those
 * methods toggle views, show snackbars or dialogs, navigate to follow-up screens or finish the
 * activity with a result code. Errors that later screens hand back arrive through the back stack
 * entry's saved state.
 */
package com.server.auditor.ssh.client.navigation.account

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import app.dialogs.ProgressDialog
import app.lifecycle.whenStarted
import app.ui.CoroutineResultCheck
import app.ui.KeyboardUtils
import app.ui.SnackbarBuilder
import app.ui.TimeFormatter
import app.ui.binding.MasterPasswordEnterPasswordScreenBinding
import biometrics.BiometricViewModel
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.AuthenticationView
import com.server.auditor.ssh.client.fragments.loginregistration.LoginErrorContainer
import com.server.auditor.ssh.client.help.HelpArticle
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.presenters.account.MasterPasswordEnterPasswordPresenter
import com.server.auditor.ssh.client.utils.ScrollReducer
import alerts.AlertDialogBuilder
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import insets.WindowInsetsListener

class MasterPasswordEnterPasswordScreen : MvpAppCompatFragment(), AuthenticationView {

    /**
     * Holds the inflated views only between onCreateView and onDestroyView; it is nulled in
     * onDestroyView.
     */
    private var _binding: MasterPasswordEnterPasswordScreenBinding? = null
    private val scrollReducer = ScrollReducer()

    /**
     * The view model is rebuilt from the fragment arguments, so opening this screen without
     * arguments throws on first access.
     */
    private val sharedViewModel: BiometricViewModel by NavArgsLazy(BiometricViewModel::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Throws when read while no view exists, so callers must run only while the view is alive.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    /**
     * The presenter is created on first use from the shared view model, which in turn requires the
     * arguments to be present.
     */
    private val presenter by moxyPresenter {
        MasterPasswordEnterPasswordPresenter(sharedViewModel.authenticationModel)
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Created lazily with requireContext, so the first access must happen while the fragment is
     * attached; onDestroyView's isShowing check may be that first access.
     */
    private val processingDialog by lazy {
        val context = requireContext()
        ProgressDialog(context)
            .setMessage(R.string.processing_continuation_title)
            .create()
    }

    private fun allowScreenshots() {
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * The action-bar back button ends password entry; the system back press reaches the same
     * presenter call only while this button is enabled.
     */
    private fun setupContinueButton() {
        binding.actionBar.actionBarBackButton.setOnClickListener {
            presenter.finishPasswordEntry()
        }
    }

    /**
     * Every password edit hands the whole current Editable to the presenter; these listeners are
     * wired only when the presenter calls showEmailHint.
     */
    private fun setupInputListeners() {
        binding.passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) = presenter.onPasswordChanged(s)

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.unlockButton.setOnClickListener {
            presenter.requestBiometricUnlock()
        }
        binding.forgotPasswordButton.setOnClickListener {
            presenter.showEmail()
        }
    }


    private fun enableSecureWindow() {
        // The flag is set only when the app-wide secure-screen setting is on; it applies to the
        // whole activity window until allowScreenshots clears it.
        if (AppStorage.getInstance().isSecureScreenEnabled) {
            requireActivity().window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    private fun applyWindowInsets() {
        // Padding is driven by both the system bars and the on-screen keyboard, so the content
        // moves up when the keyboard opens.
        val listener = WindowInsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, listener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = MasterPasswordEnterPasswordScreenBinding.inflate(inflater, container, false)
        applyWindowInsets()
        enableSecureWindow()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Errors handed back by the follow-up screens are consumed once and then cleared
        val backStackEntry = findNavController().currentBackStackEntry
        // The two-factor error key is routed to handleLoginError; `it!!` assumes the stored value
        // is never null when the observer fires.
        backStackEntry?.savedStateHandle?.run {
            getLiveData<LoginErrorContainer?>("LOGIN_REQUIRE_TWO_FACTOR_CODE_ERROR_KEY")
                .observe(viewLifecycleOwner) {
                    presenter.handleLoginError(it!!)
                    remove<LoginErrorContainer?>("LOGIN_REQUIRE_TWO_FACTOR_CODE_ERROR_KEY")
                }
        }
        // The email-verification error key goes to retryLoginError instead, and is likewise
        // removed after one delivery so it is not replayed on return.
        findNavController().currentBackStackEntry?.savedStateHandle?.run {
            getLiveData<LoginErrorContainer?>("VERIFICATION_BY_EMAIL_ERROR_KEY").observe(viewLifecycleOwner) {
                presenter.retryLoginError(it!!)
                remove<LoginErrorContainer?>("VERIFICATION_BY_EMAIL_ERROR_KEY")
            }
        }

        // The scroll reducer gets its lifecycle in onCreate but needs these views, so it is
        // attached only once the view exists.
        scrollReducer.attach(binding.contentScrollContainer, binding.contentContainer, binding.image)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Bound to this fragment's lifecycle, so it intercepts back only while the fragment is
        // active; the enabled check lets setButtonsEnabled and finishView block back during
        // processing.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (binding.actionBar.actionBarBackButton.isEnabled) {
                presenter.finishPasswordEntry()
            }
        }

        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        // Unregisters the callback so the activity's dispatcher keeps no reference to a detached
        // fragment.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any view exists so the reducer receives every lifecycle event of this
        // fragment.
        lifecycle.addObserver(scrollReducer)
    }

    /**
     * Clears the FLAG_SECURE that enableSecureWindow may have set on the shared activity window,
     * so screenshots are allowed again once this screen's view is gone. The processing dialog is
     * dismissed directly here, and showLoading is called before the binding is cleared to
     * re-enable the buttons.
     */
    override fun onDestroyView() {
        allowScreenshots()
        if (processingDialog.isShowing) {
            processingDialog.dismiss()
        }
        showLoading()
        _binding = null
        super.onDestroyView()
    }

    override fun showEmailHint(email: String) = whenStarted {
        setupContinueButton()
        setupInputListeners()
        binding.usernameInfo.text = email
        val context = requireContext()
        // Tints the email label using the blue and green palette colours.
        CoroutineResultCheck.applyColors(
            binding.usernameInfo,
            ContextCompat.getColor(context, R.color.palette_blue),
            ContextCompat.getColor(context, R.color.palette_green)
        )
    }

    override fun clearFields() = whenStarted {
        binding.passwordEditText.setText("")
    }

    override fun showLoginError(message: String?) = whenStarted {
        // A null or empty message hides the error label and clears its text; anything else shows
        // it.
        if (!TextUtils.isEmpty(message)) {
            binding.emailError.text = message
            binding.emailError.visibility = View.VISIBLE
        } else {
            binding.emailError.visibility = View.GONE
            binding.emailError.text = ""
        }
    }

    /**
     * The "remember" state only enables or disables the unlock button.
     */
    override fun setRememberChecked(checked: Boolean) = whenStarted {
        binding.unlockButton.isEnabled = checked
    }

    override fun showEmailError(email: String) = whenStarted {
        // Wraps the email in an EmailAuthentication so the email setup screen receives it as a
        // navigation argument.
        val actionToEmailSetup = MasterPasswordEnterPasswordScreenDirections.actionToEmailSetup(EmailAuthentication(email))
        findNavController().navigate(actionToEmailSetup)
    }

    override fun showAuthentication(authenticationModel: AuthenticationModel, encodedPassword: String) = whenStarted {
        val actionToTwoFactor = MasterPasswordEnterPasswordScreenDirections.actionToEmailAuthentication(authenticationModel, encodedPassword)
        findNavController().navigate(actionToTwoFactor)
    }

    override fun showEmailAuthentication(emailAuthentication: EmailAuthentication, encodedPassword: String) =
        whenStarted {
            val actionToTwoFactor = MasterPasswordEnterPasswordScreenDirections.actionToTwoFactor(emailAuthentication, encodedPassword)
            findNavController().navigate(actionToTwoFactor)
        }

    /**
     * Reuses the info snackbar path of showPasswordError to display the password reset
     * instructions.
     */
    override fun showSignInProgress() = whenStarted {
        val string = getString(R.string.toast_password_reset_instructions)
        showPasswordError(string)
    }

    override fun showErrorCode(errorCode: Int?) = whenStarted {
        // A non-null errorCode is formatted by TimeFormatter.formatDuration into the timed
        // throttling text; null falls back to the untimed text, and both go through
        // showLoginError.
        val string = if (errorCode != null) {
            getString(R.string.new_crypto_migration_security_token_throttled_mm_ss, TimeFormatter.formatDuration(errorCode))
        } else {
            getString(R.string.new_crypto_migration_security_token_throttled_later)
        }
        showLoginError(string)
    }

    override fun setButtonsEnabled(enabled: Boolean) = whenStarted {
        binding.actionBar.actionBarBackButton.isEnabled = enabled
    }

    /**
     * A null article restores the password field; otherwise the throttled message replaces the
     * field, so only one of the two is visible at a time.
     */
    override fun showHelp(helpArticle: HelpArticle?) = whenStarted {
        if (helpArticle == null) {
            binding.loginThrottledMessageContainer.visibility = View.GONE
            binding.passwordInputLayout.visibility = View.VISIBLE
        } else {
            binding.loginThrottledMessageContainer.visibility = View.VISIBLE
            binding.passwordInputLayout.visibility = View.GONE
            binding.throttledMessageView.text = helpArticle.getMessage(requireContext())
        }
    }

    override fun showToast(errorMessage: String) = whenStarted {
        // When the view is already gone the snackbar is skipped silently.
        view?.let {
            SnackbarBuilder.SnackbarFactory.makeError(requireContext(), it, errorMessage, 0).show()
        }
    }

    override fun showSuccess() = whenStarted {
        requireActivity().apply {
            // Result code 1 here and 1001 in showRestoreSuccess let the calling activity tell the
            // two outcomes apart.
            setResult(1)
            finish()
        }
    }

    /**
     * Re-enables both buttons and hides the processing dialog, the inverse of finishView.
     */
    override fun showLoading() = whenStarted {
        binding.actionBar.actionBarBackButton.isEnabled = true
        binding.unlockButton.isEnabled = true
        if (processingDialog.isShowing) {
            processingDialog.dismiss()
        }
    }

    override fun showLogin() = whenStarted {
        val message = getString(R.string.toast_internet_available)
        showToast(message)
    }

    override fun showRegistration() = whenStarted {
        val message = getString(R.string.login_registration_unexpected_error)
        showToast(message)
    }

    /**
     * Not cancelable, so the dialog closes only through its OK button.
     */
    override fun showSyncError(message: String) = whenStarted {
        AlertDialogBuilder(requireActivity())
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .show()
    }

    override fun hideProgress() = whenStarted {
        // the flow's first screen: nothing left to pop, so back to the PIN screen
        if (!findNavController().popBackStack()) requireActivity().finish()
    }

    override fun showPasswordError(infoMessage: String) = whenStarted {
        view?.let {
            SnackbarBuilder.SnackbarFactory.makeInfo(requireContext(), it, infoMessage, 0).show()
        }
    }

    override fun showRestoreSuccess() = whenStarted {
        requireActivity().apply {
            setResult(1001)
            finish()
        }
    }

    /**
     * Hides the keyboard from the password field.
     */
    override fun showForgotPassword() = whenStarted {
        KeyboardUtils.hideKeyboard(binding.passwordEditText)
    }

    /**
     * Asks for the keyboard once the password field has focus.
     */
    override fun hideLoading() = whenStarted {
        KeyboardUtils.showKeyboardWhenFocused(binding.passwordEditText)
    }

    /**
     * Disables both buttons, which also blocks the system back press, and shows the processing
     * dialog only if it is not already up.
     */
    override fun finishView() = whenStarted {
        binding.actionBar.actionBarBackButton.isEnabled = false
        binding.unlockButton.isEnabled = false
        if (!processingDialog.isShowing) {
            processingDialog.show()
        }
    }
}
