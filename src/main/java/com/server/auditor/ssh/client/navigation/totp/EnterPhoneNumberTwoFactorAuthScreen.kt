/*
 * Takes a phone number and hands it to the presenter, which is built with the security token from
 * the password step's arguments and reports back through the view callbacks. Success moves to the
 * Authy step with the same arguments. Errors appear on the input field, and closeScreen ends the
 * activity's flow with false.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.binding.PhoneNumberBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.EnterPhoneNumberTwoFactorAuthView
import com.server.auditor.ssh.client.navigation.RequireTwoFactorAuthActivity
import com.server.auditor.ssh.client.presenters.EnterPhoneNumberTwoFactorAuthPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** The phone that receives the sign-in codes by SMS (Authy), registered with the security token. */
class EnterPhoneNumberTwoFactorAuthScreen : MvpAppCompatFragment(), EnterPhoneNumberTwoFactorAuthView {

    /**
     * A missing token becomes an empty string, not null, before it reaches the presenter.
     */
    private val presenter by moxyPresenter {
        EnterPhoneNumberTwoFactorAuthPresenter(requireArguments().getString(RequireTwoFactorAuthPasswordScreen.TOKEN).orEmpty())
    }

    private var binding: PhoneNumberBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhoneNumberBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun initView() {
        val binding = binding ?: return
        binding.actionBar.actionBarTitle.setText(R.string.two_factor_sms_name)
        binding.actionBar.actionBarBackButton.setOnClickListener { navigateUp() }
        binding.confirmButton.setOnClickListener {
            // The old error is cleared before each send, so any error shown belongs to the latest
            // attempt.
            binding.phoneNumberInputLayout.error = null
            presenter.sendPhoneNumber(binding.phoneNumberEditText.text?.toString().orEmpty())
        }
    }

    override fun showProgress() {
        binding?.confirmButton?.isEnabled = false
    }

    override fun hideProgress() {
        binding?.confirmButton?.isEnabled = true
    }

    /**
     * hideLoading and showResendCode only re-enable the confirm button on this screen.
     */
    override fun hideLoading() = hideProgress()

    override fun showCodeStep() {
        // Passes the arguments on unchanged, so the Authy step finds the token under the same key.
        findNavController().navigate(R.id.action_enterPhoneNumberTwoFactorAuthScreen_to_installAuthyScreen, requireArguments())
    }

    override fun showResendCode() = hideProgress()

    override fun showErrorMessage(message: String) {
        binding?.phoneNumberInputLayout?.error = message
    }

    override fun closeScreen() {
        (requireActivity() as RequireTwoFactorAuthActivity).finishFlow(false)
    }

    override fun navigateUp() {
        findNavController().navigateUp()
    }
}
