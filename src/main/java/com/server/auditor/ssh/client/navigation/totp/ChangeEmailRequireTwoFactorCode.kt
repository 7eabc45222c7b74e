package com.server.auditor.ssh.client.navigation.totp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.auth.availability.ChangeUsernameApiRepository.ChangeEmailResult
import app.ui.binding.TwoFactorVerifyCodeScreenBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.ChangeEmail
import com.server.auditor.ssh.client.navigation.changeEmailRepository
import com.server.auditor.ssh.client.navigation.onChangeEmailResult
import com.server.auditor.ssh.client.navigation.showError
import kotlinx.coroutines.launch

/**
 * The two-factor code step of the change of email, for an account with two-factor sign-in: the
 * change is sent again with the code; a wrong code is refused here. The in-app message router holds
 * messages back while it is on top. Written from the sign-in code step's binding and the change's
 * repository.
 */
class ChangeEmailRequireTwoFactorCode : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = TwoFactorVerifyCodeScreenBinding.inflate(inflater, container, false)
        val email = requireArguments().getString(ChangeEmail.NEW_EMAIL).orEmpty()
        val token = requireArguments().getString(ChangeEmail.SECURITY_TOKEN).orEmpty()
        screen.title.setText(R.string.account_change_email_code_title)
        screen.description.text = getString(R.string.account_change_email_code_description, email)
        screen.actionBar.actionBarBackButton.setOnClickListener { findNavController().popBackStack() }
        screen.confirmButton.setOnClickListener { button ->
            val code = screen.totp2faCodeInputField.text?.toString()?.trim().orEmpty()
            if (code.isEmpty()) {
                showError(screen.twoFaError, getString(R.string.required_field))
                return@setOnClickListener
            }
            button.isEnabled = false
            viewLifecycleOwner.lifecycleScope.launch {
                when (val result = changeEmailRepository().changeEmail(email, token, code)) {
                    is ChangeEmailResult.OtpTokenError -> showError(screen.twoFaError, result.message)
                    else -> onChangeEmailResult(result, email, screen.twoFaError)
                }
                button.isEnabled = true
            }
        }
        return screen.root
    }
}
