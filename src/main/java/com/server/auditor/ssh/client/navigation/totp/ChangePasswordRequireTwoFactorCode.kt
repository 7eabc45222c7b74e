package com.server.auditor.ssh.client.navigation.totp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.ui.binding.TwoFactorVerifyCodeScreenBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.showError

/**
 * The two-factor code step of the change of password, for an account with two-factor sign-in: the
 * code typed goes back to the change (ChangePassword, which sends it again with it) and the step
 * closes. The in-app message router holds messages back while it is on top. Written from the
 * sign-in code step's binding, as the change of email's step.
 */
class ChangePasswordRequireTwoFactorCode : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = TwoFactorVerifyCodeScreenBinding.inflate(inflater, container, false)
        screen.title.setText(R.string.account_change_email_code_title)
        screen.description.setText(R.string.change_password_empty_token)
        screen.actionBar.actionBarBackButton.setOnClickListener { parentFragmentManager.popBackStack() }
        screen.confirmButton.setOnClickListener {
            val code = screen.totp2faCodeInputField.text?.toString()?.trim().orEmpty()
            if (code.isEmpty()) {
                showError(screen.twoFaError, getString(R.string.required_field))
                return@setOnClickListener
            }
            setFragmentResult(CODE, bundleOf(CODE to code))
            parentFragmentManager.popBackStack()
        }
        return screen.root
    }

    companion object {
        /** The result key, and its bundle's key, of the code typed. */
        const val CODE = "two_factor_code"
    }
}
