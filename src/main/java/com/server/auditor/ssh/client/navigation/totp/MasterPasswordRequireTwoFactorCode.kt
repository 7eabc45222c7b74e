/*
 * A Moxy fragment that collects a two-factor code and reports the presenter's outcomes on screen.
 * The presenter is built from the navigation arguments and drives the screen through the LoginView
 * callbacks, each of which runs its work inside whenStarted. Code edits go to onCodeChanged, and
 * the confirm button goes to onNextClicked. The action bar button and the system back press both
 * go to onResendCode. The view binding exists only between onCreateView and onDestroyView, and
 * login errors are handed back to the previous back stack entry.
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
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.auth.LoginView
import com.server.auditor.ssh.client.fragments.loginregistration.LoginErrorContainer
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.presenters.auth.LoginRequireTwoFactorCodePresenter
import com.server.auditor.ssh.client.utils.ScrollReducer
import app.ui.binding.TwoFactorVerifyCodeScreenBinding
import app.dialogs.ProgressDialog
import app.ui.KeyboardUtils
import app.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import args.LoginRequireTwoFactorCodeArgs
import com.server.auditor.ssh.client.navigation.account.MasterPasswordEnterPasswordScreenDirections
import app.ui.SnackbarBuilder

class MasterPasswordRequireTwoFactorCode : MvpAppCompatFragment(), LoginView {

    /**
     * Supplies the email authentication and encodedPasswordHex; these are read only when the
     * presenter factory first runs.
     */
    private val navArgs: LoginRequireTwoFactorCodeArgs by navArgs()

    private val scrollReducer = ScrollReducer()

    /**
     * Set in onCreateView and cleared in onDestroyView; outside that window getBinding throws
     * IllegalStateException, so every view access must happen while the view exists.
     */
    private var binding: TwoFactorVerifyCodeScreenBinding? = null
    private val getBinding: TwoFactorVerifyCodeScreenBinding
        get() = binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Built lazily on first use; requireContext throws if the fragment is not attached at that
     * moment.
     */
    private val processingDialog: AlertDialog by lazy {
        ProgressDialog(requireContext()).setMessage(R.string.processing_continuation_title).create()
    }

    private val presenter: LoginRequireTwoFactorCodePresenter by moxyPresenter {
        // String.toByteArray encodes the hex text's characters as UTF-8, so "0a" becomes two
        // bytes, one per character.
        val presenter = LoginRequireTwoFactorCodePresenter(navArgs.emailAuthentication, navArgs.encodedPasswordHex.toByteArray())

        presenter
    }

    /**
     * The action bar back button is routed to onSubmitClick.
     */
    private fun setupSubmitButton() {
        getBinding.actionBar.actionBarBackButton.setOnClickListener(::onSubmitClick)
    }

    /**
     * Calls the same presenter method as the system back press registered in onAttach.
     */
    private fun onSubmitClick(view: View) {
        presenter.onResendCode()
    }

    /**
     * afterTextChanged passes the full current text on every edit; a null Editable reaches the
     * presenter as the text "null".
     */
    private fun setupCodeInput() = with(getBinding) {
        totp2faCodeInputField.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onCodeChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        confirmButton.setOnClickListener(::onResendClick)
    }

    /**
     * The confirm button is routed here and asks the presenter to proceed with the entered code.
     */
    private fun onResendClick(view: View) {
        presenter.onNextClicked()
    }

    private fun setHintText(text: String) {
        getBinding.description.text = text
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(getBinding.root) { view, windowInsets ->
            applyWindowInsets(view, windowInsets)
        }
    }

    /**
     * Installs the click handlers, the code watcher and the hint text.
     */
    override fun showProgress() {
        whenStarted {
            setupSubmitButton()
            setupCodeInput()
            setHintText(getString(R.string.please_enter_your_otp_code))
        }
    }

    /**
     * Leaves this screen by popping it off the navigation back stack.
     */
    override fun hideProgress() {
        whenStarted {
            findNavController().popBackStack()
        }
    }

    override fun showEmailError() {
        whenStarted {
            showGeneralError(getString(R.string.otp_invalid_error))
        }
    }

    /**
     * Disables both buttons and shows the processing dialog; the isShowing check avoids showing it
     * twice.
     */
    override fun showPasswordError() {
        whenStarted {
            val socialLoginError =
                findNavController().currentBackStackEntry?.savedStateHandle?.get<LoginErrorContainer>(
                    "LOGIN_REQUIRE_TWO_FACTOR_CODE_ERROR_KEY"
                )
            getBinding.actionBar.actionBarBackButton.isEnabled = false
            getBinding.confirmButton.isEnabled = false
            if (!processingDialog.isShowing) {
                processingDialog.show()
            }
        }
    }

    /**
     * Reverses showPasswordError by re-enabling both buttons and dismissing the dialog if it is
     * up.
     */
    override fun hidePasswordError() {
        whenStarted {
            getBinding.actionBar.actionBarBackButton.isEnabled = true
            getBinding.confirmButton.isEnabled = true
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
            KeyboardUtils.showKeyboardWhenFocused(getBinding.totp2faCodeInputField)
        }
    }

    /**
     * The fragment view can be null once it has been destroyed, in which case no snackbar is
     * shown.
     */
    override fun showUsernameError(message: String) {
        whenStarted {
            val view = view
            if (view != null) {
                SnackbarBuilder.make(view.context, view, message, 0).show()
            }
        }
    }

    /**
     * Ends the whole host activity with RESULT_FIRST_USER rather than just popping this fragment.
     */
    override fun showSocialLogin() {
        whenStarted {
            with(requireActivity()) {
                setResult(Activity.RESULT_FIRST_USER)
                finish()
            }
        }
    }

    /**
     * Navigates with the password screen's directions, passing the model and the encoded password
     * unchanged.
     */
    override fun showAccountCreated(authenticationModel: AuthenticationModel, encodedPassword: String) {
        whenStarted {
            findNavController().navigate(
                MasterPasswordEnterPasswordScreenDirections.actionToEmailAuthentication(
                    authenticationModel,
                    encodedPassword
                )
            )
        }
    }

    /**
     * Puts focus back on the code field and shows the required-field message under it.
     */
    override fun showSavedCredentials() {
        whenStarted {
            getBinding.totp2faCodeInputField.requestFocus()
            showGeneralError(getString(R.string.required_field))
        }
    }

    /**
     * A non-null text shows the error label with that text; null hides it with GONE, so it takes
     * no layout space.
     */
    override fun showGeneralError(text: String?) {
        whenStarted {
            if (text != null) {
                getBinding.twoFaError.visibility = View.VISIBLE
                getBinding.twoFaError.text = text
            } else {
                getBinding.twoFaError.visibility = View.GONE
            }
        }
    }

    override fun showLoginErrors(errorModel: LoginErrorContainer) {
        whenStarted {
            // Stored on the password screen's back stack entry, which shows it under the same key
            // once this screen is popped.
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                "LOGIN_REQUIRE_TWO_FACTOR_CODE_ERROR_KEY",
                errorModel
            )
        }
    }

    /**
     * The confirm button's enabled state simply follows the flag.
     */
    override fun setRememberMe(flag: Boolean) {
        whenStarted {
            getBinding.confirmButton.isEnabled = flag
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as the lifecycle owner, so the callback is tied to it;
        // while enabled it replaces the default back navigation with onResendCode.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onResendCode()
        }.apply { isEnabled = true }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The scroll reducer observes the fragment lifecycle; its views are attached later in
        // onViewCreated.
        lifecycle.addObserver(scrollReducer)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself.
        binding = TwoFactorVerifyCodeScreenBinding.inflate(inflater, container, false)
        setupInsets()
        return getBinding.root
    }

    override fun onDestroyView() {
        // Dismisses the dialog so it does not outlive the view; binding is nulled only after these
        // calls, and any later getBinding access throws.
        hidePasswordError()
        if (processingDialog.isShowing) {
            processingDialog.dismiss()
        }
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard from whichever view currently holds focus, if there is an activity
        // and a focused view.
        activity?.currentFocus?.let { KeyboardUtils.hideKeyboard(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the inflated binding, so it runs here and not in onCreate, where the lifecycle
        // observer was added.
        scrollReducer.attach(
            getBinding.contentScrollContainer, getBinding.contentLayout, getBinding.image
        )
    }

    companion object {

        // Pads the root so content stays clear of the status bar at the top and the navigation bar at the bottom.
        private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat = windowInsets.apply {
            // With a status bar top of 63 and a navigation bar bottom of 42, the padding becomes
            // 63 at the top and 42 at the bottom, while left and right keep their current values;
            // apply returns the same insets object.
            val statusBarInsets = getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBarInsets =
                getInsets(WindowInsetsCompat.Type.navigationBars())
            view.setPadding(
                view.paddingLeft,
                statusBarInsets.top,
                view.paddingRight,
                navigationBarInsets.bottom
            )
        }
    }
}
