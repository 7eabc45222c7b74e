/*
 * Runs the login step that asks for a two-factor one-time code, acting as the Moxy view for
 * LoginRequireTwoFactorCodePresenter. The presenter is built from the navigation arguments and
 * calls back into the view methods, each of which does its UI work inside a whenStarted block.
 * Text edits, the confirm button and the back button feed onCodeChanged, onNextClicked and
 * onResendCode. The binding exists only between onCreateView and onDestroyView, and the input and
 * back button are wired only once the presenter calls showProgress. Results reach the user as
 * inline error text, a snackbar, navigation, or an error model stored in the previous back stack
 * entry's saved state.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.auth.LoginView
import com.server.auditor.ssh.client.fragments.loginregistration.LoginErrorContainer
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.presenters.auth.LoginRequireTwoFactorCodePresenter
import com.server.auditor.ssh.client.utils.ScrollReducer
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import args.LoginRequireTwoFactorCodeArgs
import app.lifecycle.whenStarted
import app.ui.binding.TwoFactorVerifyCodeScreenBinding
import app.dialogs.ProgressDialog
import keyboard.hideSoftKeyboard
import app.ui.SnackbarBuilder
import app.ui.KeyboardUtils

class LoginRequireTwoFactorCode : MvpAppCompatFragment(), LoginView {

    companion object {
        /**
         * Pads the root so content sits below the system bars at the top and above the keyboard at
         * the bottom. For example, a 24px status bar and a 300px keyboard give top 24 and bottom
         * 300, and the bottom drops to 0 when the keyboard closes.
         */
        private fun applySystemBarPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

            view.updatePadding(
                top = systemBars.top,
                bottom = imeBottom
            )
            // The insets are returned unconsumed, so child views still receive them.
            return insets
        }
    }

    /**
     * Non-null only while the view exists; read it through currentBinding.
     */
    private var binding: TwoFactorVerifyCodeScreenBinding? = null
    /**
     * Assigned in onAttach, so it must not be read before the fragment is attached.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val navArgs: LoginRequireTwoFactorCodeArgs by navArgs()
    private val presenter: LoginRequireTwoFactorCodePresenter by moxyPresenter {
        // The password argument is passed as the UTF-8 bytes of its hex text, not as bytes decoded
        // from the hex.
        LoginRequireTwoFactorCodePresenter(
            navArgs.emailAuthentication,
            navArgs.encodedPasswordHex.toByteArray(Charsets.UTF_8)
        )
    }

    private val scrollReducer = ScrollReducer()

    /**
     * Built on first use because requireContext throws before the fragment is attached.
     */
    private val processingDialog by lazy {
        ProgressDialog(requireContext()).setMessage(R.string.processing_continuation_title).create()
    }

    /**
     * Throws outside the onCreateView to onDestroyView window, so view callbacks that run after
     * the view is destroyed would fail here.
     */
    private val currentBinding: TwoFactorVerifyCodeScreenBinding
        get() = binding ?: throw IllegalStateException()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                // While processing, the back button is disabled, so system back presses are
                // swallowed; otherwise they go to the same presenter call as the toolbar back
                // button.
                if (currentBinding.actionBar.actionBarBackButton.isEnabled) {
                    presenter.onResendCode()
                }
            }

        // The callback stays enabled, so system back never pops this fragment by default.
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before onViewCreated attaches the views, so the reducer follows
        // the fragment lifecycle from the start.
        lifecycle.addObserver(scrollReducer)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TwoFactorVerifyCodeScreenBinding.inflate(inflater, container, false)
        // Must run after the binding is assigned, because setupInsets reads currentBinding.
        setupInsets()
        return currentBinding.root
    }

    override fun onDestroyView() {
        // Dismisses the processing dialog right away before the binding is cleared; the dialog
        // holds the fragment's context and would otherwise outlive the view.
        hidePasswordError()
        if (processingDialog.isShowing) {
            processingDialog.dismiss()
        }
        // Cleared after the dialog is dismissed, since the steps above touch the binding.
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard from whichever view holds focus, so it does not stay open over the
        // next screen.
        activity?.let { it.hideSoftKeyboard(it.currentFocus) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(currentBinding) {
            // The image is passed as the single entry of the vararg of views.
            scrollReducer.attach(contentScrollContainer, contentLayout, *arrayOf(image))
        }
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(currentBinding.root) { view, insets ->
            applySystemBarPadding(view, insets)
        }
    }

    override fun showProgress() {
        // The presenter calls this to wire the back button, the code field and the confirm button,
        // and to set the prompt text; until then, taps do nothing.
        whenStarted {
            this@LoginRequireTwoFactorCode.setupBackButton()
            this@LoginRequireTwoFactorCode.setupCodeInput()
            this@LoginRequireTwoFactorCode.setInfoText(getString(R.string.please_enter_your_otp_code))
        }
    }

    override fun hideProgress() {
        whenStarted {
            // Leaves this screen by popping it off the navigation back stack.
            findNavController().popBackStack()
        }
    }

    override fun showEmailError() {
        whenStarted {
            showGeneralError(getString(R.string.otp_invalid_error))
        }
    }

    override fun showPasswordError() {
        whenStarted {
            val errorModel: LoginErrorContainer? =
                findNavController().currentBackStackEntry?.savedStateHandle?.get("LOGIN_REQUIRE_TWO_FACTOR_CODE_ERROR_KEY")

            // Disabling the back button here also blocks system back, since the back callback
            // checks this flag.
            currentBinding.actionBar.actionBarBackButton.isEnabled = false
            currentBinding.confirmButton.isEnabled = false
            // The check keeps repeated calls from showing the dialog twice.
            if (!processingDialog.isShowing) {
                processingDialog.show()
            }
        }
    }

    override fun hidePasswordError() {
        whenStarted {
            // Undoes showPasswordError: it re-enables both buttons and closes the dialog.
            currentBinding.actionBar.actionBarBackButton.isEnabled = true
            currentBinding.confirmButton.isEnabled = true
            if (processingDialog.isShowing) {
                processingDialog.dismiss()
            }
        }
    }

    override fun showRegistrationForm() {
        whenStarted {
            showUsernameError(getString(R.string.toast_internet_available))
        }
    }

    override fun showLoginForm() {
        whenStarted {
            showGeneralError(getString(R.string.login_registration_unexpected_error))
        }
    }

    override fun hideKeyboard() {
        whenStarted {
            // Calls showKeyboardWhenFocused on the code input layout.
            KeyboardUtils.showKeyboardWhenFocused(currentBinding.totp2faCodeInputLayout)
        }
    }

    override fun showUsernameError(message: String) {
        whenStarted {
            // The snackbar is shown only if the view still exists.
            view?.let { view ->
                SnackbarBuilder.SnackbarFactory.make(view.context, view, message, 0).show()
            }
        }
    }

    override fun showSocialLogin() {
        whenStarted {
            with(requireActivity()) {
                // Ends the whole activity with RESULT_FIRST_USER as its result, rather than
                // navigating inside this graph.
                setResult(Activity.RESULT_FIRST_USER)
                finish()
            }
        }
    }

    override fun showAccountCreated(authenticationModel: AuthenticationModel, encodedPassword: String) {
        whenStarted {
            // Sends the authentication model and encoded password to the email verification
            // screen.
            val direction = LoginRequireTwoFactorCodeDirections.actionLoginRequireTwoFactorCodeToVerificationByEmailScreen(
                authenticationModel,
                encodedPassword
            )
            findNavController().navigate(direction)
        }
    }

    override fun showSavedCredentials() {
        whenStarted {
            with(currentBinding.totp2faCodeInputField) {
                // Focus moves to the code field first, then the required-field message appears in
                // the inline error view.
                requestFocus()
                showGeneralError(getString(R.string.required_field))
            }
        }
    }

    override fun showGeneralError(message: String?) {
        whenStarted {
            with(currentBinding.twoFaError) {
                // A null message hides the error view entirely, with GONE so that it takes up no
                // space.
                if (message != null) {
                    visibility = View.VISIBLE
                    text = message
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun showLoginErrors(errorModel: LoginErrorContainer) {
        whenStarted {
            // Stores the errors on the previous back stack entry under the same key that
            // showPasswordError reads from the current entry.
            findNavController().previousBackStackEntry?.savedStateHandle?.set("LOGIN_REQUIRE_TWO_FACTOR_CODE_ERROR_KEY", errorModel)
        }
    }

    override fun setRememberMe(isChecked: Boolean) {
        whenStarted {
            // The confirm button's enabled state follows the given flag.
            currentBinding.confirmButton.isEnabled = isChecked
        }
    }

    private fun setupCodeInput() {
        with(currentBinding.totp2faCodeInputField) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // Each edit sends the whole current text, not just the change, to the
                    // presenter.
                    presenter.onCodeChanged(s.toString())
                }
            })
        }
        currentBinding.confirmButton.setOnClickListener(::onVerifyClick)
    }

    private fun setupBackButton() {
        currentBinding.actionBar.actionBarBackButton.setOnClickListener(::onCancelClick)
    }

    private fun setInfoText(text: String) {
        currentBinding.description.text = text
    }

    private fun onCancelClick(target: View?) {
        // Cancel triggers the same presenter call as the back press.
        presenter.onResendCode()
    }

    private fun onVerifyClick(target: View?) {
        presenter.onNextClicked()
    }
}
