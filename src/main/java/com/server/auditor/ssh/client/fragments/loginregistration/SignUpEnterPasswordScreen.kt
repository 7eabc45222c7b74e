/*
 * A sign-up password screen: a Moxy-backed fragment that carries out the view commands of a
 * presenter built from navigation arguments and passes user input back to it. The presenter drives
 * the UI through the view callbacks: password-strength and breach-check texts, snackbars, dialogs,
 * navigation, and the Play Integrity and SafetyNet reCAPTCHA requests whose results go back to the
 * presenter. The view binding exists only between onCreateView and onDestroyView, so view work
 * outside that window throws. The back-press callback is registered in onAttach and removed in
 * onDetach, and the scroll reducer observes the lifecycle from onCreate and is given its views in
 * onViewCreated.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.activity.addCallback
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.lifecycle.whenStarted
import app.dialogs.DialogFactory
import app.dialogs.ProgressDialog
import app.ui.KeyboardUtils
import app.ui.SnackbarBuilder
import app.ui.binding.SignUpEnterPasswordBinding

import com.google.android.gms.safetynet.SafetyNet
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.account.AccountFormView
import com.server.auditor.ssh.client.interactors.IntroductoryOfferInteractor
import com.server.auditor.ssh.client.presenters.account.SignUpEnterPasswordPresenter
import com.server.auditor.ssh.client.utils.ScrollReducer

import alerts.AlertDialogBuilder
import androidx.core.view.isGone
import androidx.core.view.isVisible
import logging.ErrorLogger
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.AuthViewModel

import java.util.Locale

class SignUpEnterPasswordScreen : MvpAppCompatFragment(), AccountFormView {

    /**
     * Holds the inflated layout; it is set in onCreateView and cleared in onDestroyView so the
     * fragment keeps no views once they are torn down.
     */
    private var binding: SignUpEnterPasswordBinding? = null
    /**
     * Non-null access to the binding; it throws IllegalStateException before onCreateView or after
     * onDestroyView.
     */
    private val viewBinding: SignUpEnterPasswordBinding
        get() = binding ?: throw IllegalStateException()

    /**
     * Added as a lifecycle observer in onCreate and attached to the scroll container, content
     * layout and image in onViewCreated.
     */
    private val scrollReducer = ScrollReducer()

    private val authViewModel by navArgs<AuthViewModel>()

    /**
     * The presenter is built from four values read from the navigation arguments: mode,
     * authentication model, sign-up flag and enterprise flag.
     */
    private val presenter by moxyPresenter {
        SignUpEnterPasswordPresenter(authViewModel.getMode(), authViewModel.getAuthenticationModel(), authViewModel.isSignUp(), authViewModel.isEnterpriseFlow())
    }

    /**
     * Created on first use from the application context, so it does not hold on to the activity.
     */
    private val integrityManager by lazy {
        IntegrityManagerFactory.create(requireActivity().applicationContext)
    }

    /**
     * Created on first access; showSuccess shows it and showEmptyState or onDestroyView dismisses
     * it.
     */
    private val processingDialog by lazy { ProgressDialog(requireContext()).setMessage(R.string.processing_continuation_title).create() }

    /**
     * lateinit, so onDetach relies on onAttach having assigned it first.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this ties the callback to the fragment's lifecycle; a system back press goes to
        // onCancelClicked, like the action-bar back button.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                presenter.onCancelClicked()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(scrollReducer)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SignUpEnterPasswordBinding.inflate(inflater, container, false)
        applyWindowInsets()
        applySecureWindow()
        return viewBinding.root
    }

    // Blocks screenshots while the secure-screen setting is on
    private fun applySecureWindow() {
        if (AppStorage.getInstance().isSecureScreenEnabled()) {
            requireActivity().window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    private fun applyWindowInsets() {
        // Each time the root receives insets, they are turned into padding by applyInsetsPadding.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { view, insets -> applyInsetsPadding(view, insets) }
    }

    /**
     * Pads the top by the status-bar height and the bottom by the navigation-bar height, leaving
     * left and right padding as they were; for a 24 px status bar and a 48 px navigation bar the
     * padding becomes top 24, bottom 48. Returning the insets unchanged passes them on to the
     * children.
     */
    private fun applyInsetsPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        view.updatePadding(top = top, bottom = bottom)
        return insets
    }

    override fun onDestroyView() {
        // Dismissed before the view is destroyed so the dialog does not outlive it; touching the
        // lazy value here creates the dialog if it was never shown.
        processingDialog.takeIf { it.isShowing }?.dismiss()
        super.onDestroyView()
        // Cleared after super so the binding is still usable while the superclass tears down the
        // view.
        binding = null
        clearSecureWindow()
    }

    private fun clearSecureWindow() {
        // Clears the secure flag whether or not the setting was on.
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun navigateBack() {
        whenStarted {
            // Positive refreshes the presenter's view state; negative just cancels. The negative
            // label is uppercased with Locale.ENGLISH so the result does not depend on the device
            // locale.
            AlertDialogBuilder(requireContext())
                .setTitle(R.string.existing_account)
                .setMessage(R.string.existing_account_dialog_text)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    presenter.updateViewState()
                    dialog.dismiss()
                }.setNegativeButton(getString(R.string.cancel).uppercase(Locale.ENGLISH)) { dialog, _ ->
                    dialog.cancel()
                }.show()
        }
    }

    override fun navigateToNext() {
        whenStarted {
            // Empties the password field rather than moving to another screen.
            viewBinding.passwordEditText.setText("")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scrollReducer.attach(viewBinding.contentScrollContainer, viewBinding.contentLayout, viewBinding.image)
    }

    override fun showAccountFields(action: Int, isSignUp: Boolean, isEnterpriseFlow: Boolean) {
        whenStarted {
            // Moves to the sign-in chooser, passing the action and both flags along.
            findNavController().navigate(
                SignUpEnterPasswordScreenDirections.actionSignUpEnterPasswordScreenToSignInChooserScreen(action, isSignUp, isEnterpriseFlow)
            )
        }
    }

    override fun showMessage(message: String?) {
        whenStarted {
            // A null message clears the error shown on the password input layout.
            viewBinding.passwordInputLayout.error = message
        }
    }

    override fun showWarning(message: String) {
        whenStarted {
            // Skips the snackbar when the fragment has no view.
            view?.let {
                SnackbarBuilder.make(it.context, it, message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun showMessageRes(resId: Int) {
        whenStarted {
            // Sets resId as the activity's result code and finishes the whole host activity, not
            // just this fragment.
            requireActivity().apply {
                setResult(resId)
                finish()
            }
        }
    }

    override fun showErrorDialog(resId: Int?) {
        whenStarted {
            DialogFactory(AlertDialogBuilder(requireContext()))
                .lockedDialog(resId)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.cancel()
                    dialog.dismiss()
                }.show()
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        whenStarted {
            // True shows the warning line of the strength section; false hides it.
            viewBinding.passwordStrengthSection.warning.isGone = !refreshing
        }
    }

    override fun setEnabled(enabled: Boolean) {
        whenStarted {
            // True shows the suggestion line of the strength section; false hides it.
            viewBinding.passwordStrengthSection.suggestion.isGone = !enabled
        }
    }

    override fun showDialog() {
        whenStarted {
            IntroductoryOfferInteractor.Companion.showIntroductoryOffer(requireActivity())
        }
    }

    override fun finishScreen() {
        whenStarted {
            findNavController().popBackStack()
        }
    }

    override fun hideProgress() {
        whenStarted {
            showWarning(getString(R.string.login_registration_unexpected_error))
        }
    }

    override fun showPassword(nonce: String) {
        whenStarted {
            // Asks Play Integrity for a token bound to the presenter's nonce. Cancellation and
            // failure both go to onRecaptchaFailed, and a token goes to onPlayIntegrityResult.
            integrityManager.requestIntegrityToken(IntegrityTokenRequest.builder().setNonce(nonce).build())
                .addOnCanceledListener {
                    presenter.onRecaptchaFailed()
                }
                .addOnFailureListener {
                    presenter.onRecaptchaFailed()
                }
                .addOnSuccessListener { result ->
                    presenter.onPlayIntegrityResult(result.token())
                }
        }
    }

    override fun showErrorRes(resId: Int) {
        whenStarted {
            // The resource id is passed to the strength bar as its strength value.
            viewBinding.passwordStrengthSection.passwordStrengthBar.setStrength(resId)
        }
    }

    override fun showTitle(title: String) {
        whenStarted {
            viewBinding.passwordStrengthSection.suggestion.text = title
        }
    }

    override fun showHint(hint: String) {
        whenStarted {
            viewBinding.passwordStrengthSection.warning.text = hint
        }
    }

    override fun showEmptyState() {
        whenStarted {
            // Only dismisses when showing, the counterpart of the guard in showSuccess.
            processingDialog.takeIf { it.isShowing }?.dismiss()
        }
    }

    override fun clearFields() {
        whenStarted {
            // Reveals the warning line and fills it with the breached-password message.
            setRefreshing(true)
            showHint(getString(R.string.password_was_breached_message))
        }
    }

    override fun showPasswordNotBreached() {
        whenStarted {
            // Reveals the suggestion line and fills it with the not-breached message.
            setEnabled(true)
            showTitle(getString(R.string.password_is_not_pwned_message))
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        whenStarted {
            // True shows the breach-check progress layout; false hides it.
            viewBinding.passwordStrengthSection.passwordBreachProgressLayout.isGone = !visible
        }
    }

    override fun showNetworkError() {
        whenStarted {
            // Brings up the keyboard on the password field only in portrait orientation.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                KeyboardUtils.showKeyboardWhenFocused(viewBinding.passwordEditText)
            }
        }
    }

    override fun setSaveButtonEnabled(enabled: Boolean) {
        whenStarted {
            // True shows the check-breach button; false makes it gone.
            viewBinding.passwordStrengthSection.checkPasswordBreach.isVisible = enabled
        }
    }

    override fun showProgress() {
        whenStarted {
            // Runs SafetyNet reCAPTCHA with the configured site key. A null or blank token is
            // logged and treated like a failure, both going to onHelpRequested; only a non-blank
            // token reaches onReCaptchaSolved.
            SafetyNet.getClient(requireActivity())
                .verifyWithRecaptcha(getString(R.string.recaptcha_key))
                .addOnSuccessListener {
                    val token = it.tokenResult
                    if (token == null || token.isBlank()) {
                        ErrorLogger.logMessage(getString(R.string.recaptcha_empty_token_error))
                        presenter.onHelpRequested()
                    } else {
                        presenter.onReCaptchaSolved(token)
                    }
                }.addOnFailureListener {
                    // Logs the exception's own message, or a fixed error string when it has none.
                    ErrorLogger.logMessage(it.message ?: getString(R.string.recaptcha_error))
                    presenter.onHelpRequested()
                }
        }
    }

    override fun showSuccess() {
        whenStarted {
            // Shows the processing dialog only if it is not already up, so repeated calls do not
            // stack it.
            processingDialog.takeIf { !it.isShowing }?.show()
        }
    }

    override fun hideError() {
        whenStarted {
            showWarning(getString(R.string.toast_internet_available))
        }
    }

    override fun setLoginEnabled(enabled: Boolean) {
        whenStarted {
            // Only the continue button's state changes, and onEditorAction checks it before
            // submitting.
            viewBinding.continueButton.isEnabled = enabled
        }
    }

    override fun hideKeyboard() {
        whenStarted {
            setRefreshing(true)
            // Uses the same warning line as clearFields, here with the breach-check failure
            // message.
            showHint(getString(R.string.hibp_checking_something_went_wrong))
        }
    }

    override fun initView() {
        whenStarted {
            setupListeners()
        }
    }

    override fun showConfirmation() {
        whenStarted {
            showWarning(getString(R.string.login_registration_unexpected_error))
        }
    }

    private fun setupListeners() {
        // The action-bar back button cancels through the presenter, as a system back press does.
        viewBinding.actionBar.actionBarBackButton.setOnClickListener(::onContinueClick)
        // The continue button is the form's submit; the keyboard action also reaches it through
        // performClick.
        viewBinding.continueButton.setOnClickListener(::onShowPasswordClick)
        // Every edit reports the whole current text, possibly null, to the presenter. Each call of
        // setupListeners adds another watcher, while the click listeners are replaced.
        viewBinding.passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onPasswordChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        viewBinding.passwordEditText.setOnEditorActionListener(::onEditorAction)
        viewBinding.passwordStrengthSection.checkPasswordBreach.setOnClickListener(::onCheckBreachClick)
    }

    private fun onContinueClick(view: View) {
        presenter.onCancelClicked()
    }

    private fun onShowPasswordClick(view: View) {
        // Masks the password again before submitting.
        viewBinding.passwordEditText.transformationMethod = PasswordTransformationMethod()
        presenter.onEnterClicked()
    }

    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // A null event comes from an IME action. For a hardware key only ACTION_DOWN goes on, so
        // the key-up of the same press does not submit a second time.
        if (event != null && event.action != KeyEvent.ACTION_DOWN) return false
        // Any action sharing a bit with the done action, or no action at all, submits the form
        if ((actionId and EditorInfo.IME_ACTION_DONE) != 0 || actionId == EditorInfo.IME_NULL) {
            // Returns false without consuming the action when the fragment is not at least
            // started.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return false
            // When the continue button is disabled, false is returned so the system handles the
            // action as usual.
            if (viewBinding.continueButton.isEnabled) {
                viewBinding.continueButton.performClick()
                return true
            }
        }
        return false
    }

    private fun onCheckBreachClick(view: View) {
        // Starts the breach check through the presenter, which then drives the progress and result
        // callbacks.
        presenter.onVerifyRequested()
    }
}
