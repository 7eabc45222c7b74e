package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResultListener
import app.crypto.Base64Encoder
import app.dialogs.ProgressDialog
import app.ui.KeyboardUtils
import app.ui.SnackbarBuilder
import app.ui.binding.ChangePasswordBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.ChangePasswordView
import com.server.auditor.ssh.client.navigation.totp.ChangePasswordRequireTwoFactorCode
import com.server.auditor.ssh.client.presenters.ChangePasswordPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The change-password screen of the account (the account screen's row, through the pop-up's
 * "changePasswordFlow"): the current password, the new one with its strength, and the change
 * (ChangePasswordPresenter), with the two-factor code step where the account asks one. It ends
 * RESULT_OK once the password changed.
 */
class ChangePassword : MvpAppCompatFragment(), ChangePasswordView {

    private val presenter by moxyPresenter { ChangePasswordPresenter() }

    private var binding: ChangePasswordBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener(ChangePasswordRequireTwoFactorCode.CODE) { _, result ->
            presenter.onTwoFactorCode(result.getString(ChangePasswordRequireTwoFactorCode.CODE).orEmpty())
        }
    }

    private val progressDialog: AlertDialog by lazy {
        ProgressDialog(requireContext()).setMessage(R.string.processing_continuation_title).create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChangePasswordBinding.inflate(inflater, container, false)
        return binding!!.rootView
    }

    override fun onDestroyView() {
        if (progressDialog.isShowing) progressDialog.dismiss()
        binding = null
        super.onDestroyView()
    }

    /** The password as the sign-in hands it on: the Base64 text of its UTF-8. */
    private fun encoded(text: Editable?): ByteArray {
        if (text.isNullOrEmpty()) return ByteArray(0)
        val chars = CharArray(text.length).also { text.getChars(0, text.length, it, 0) }
        return Base64Encoder.encode(chars).also { chars.fill('\u0000') }
    }

    override fun initView() {
        val binding = binding ?: return
        binding.actionBar.actionBarTitle.setText(R.string.change_password_title)
        binding.actionBar.actionBarBackButton.setOnClickListener { presenter.onBackClicked() }
        // The section shows the strength bar and its label; the breach check's own rows stay hidden.
        with(binding.passphraseStrengthSection) {
            listOf(passwordBreachProgressLayout, passwordBreachProgressBar, passwordBreachProgressLabel, checkPasswordBreach,
                firstSuggestion, secondSuggestion, passwordBreachFaq, warning).forEach { it.visibility = View.GONE }
        }
        binding.oldPasswordEdit.doAfterTextChanged { presenter.onOldPasswordChanged(encoded(it)) }
        binding.newPasswordEdit.doAfterTextChanged { presenter.onNewPasswordChanged(encoded(it)) }
        binding.continueButton.setOnClickListener {
            activity?.currentFocus?.let { focused -> KeyboardUtils.hideKeyboard(focused) }
            presenter.onContinueClicked()
        }
    }

    override fun navigateUp() {
        requireActivity().finish()
    }

    override fun finishWithSuccess() {
        with(requireActivity()) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /** The new password's strength warning or suggestion, or why it can't be used. */
    override fun updateInputFieldError(inputError: String?) {
        binding?.newPasswordInputLayout?.error = inputError
    }

    /** The continue button, with the strength the presenter measured. */
    override fun updateConfirmButtonState(isEnabled: Boolean) {
        val binding = binding ?: return
        binding.continueButton.isEnabled = isEnabled
        binding.passphraseStrengthSection.passwordStrengthBar.setStrength(presenter.score)
        binding.passphraseStrengthSection.strengthBarLabel.text = getString(R.string.change_password_strength, presenter.score)
    }

    override fun showProgressDialog() {
        if (!progressDialog.isShowing) progressDialog.show()
    }

    override fun hideProgressDialog() {
        if (progressDialog.isShowing) progressDialog.dismiss()
    }

    override fun showErrorSnackBar(message: String) {
        view?.let { SnackbarBuilder.make(it.context, it, message, 0).show() }
    }

    override fun showBadRequestError() {
        binding?.oldPasswordInputLayout?.error = getString(R.string.change_password_bad_request)
    }

    override fun showNetworkError() = showErrorSnackBar(getString(R.string.toast_internet_available))

    override fun showThrottlingError(secondsBeforeRetry: Int) =
        showErrorSnackBar(getString(R.string.two_factor_throttled, secondsBeforeRetry))

    override fun showUnexpectedError() = showErrorSnackBar(getString(R.string.login_registration_unexpected_error))

    override fun showChangePasswordBlocked() = showErrorSnackBar(getString(R.string.change_password_blocked))

    override fun showChangePasswordError() = showErrorSnackBar(getString(R.string.change_password_failed))

    /** The account asks its two-factor code: the code step, which gives it back to the presenter. */
    override fun showEmptyTokenError() {
        parentFragmentManager.beginTransaction().replace(id, ChangePasswordRequireTwoFactorCode()).addToBackStack(null).commit()
    }

    override fun showKeyboard() {
        binding?.oldPasswordEdit?.let { KeyboardUtils.showKeyboardWhenFocused(it) }
    }
}
