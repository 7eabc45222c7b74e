/*
 * Fixed-message fragment that passes on the arguments it was opened with to the sign-in password
 * screen. Back pops to the previous screen. Continue builds a new direction from this screen's own
 * bundle.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ui.binding.ResetPasswordInstructionsBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.account.AuthenticationModel

/**
 * Says that the instructions to reset the password were sent; Continue goes back to the sign-in
 * password screen. Written from its binding and its directions.
 */
class ResetPasswordInstructionsSentScreen : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ResetPasswordInstructionsBinding.inflate(inflater, container, false)
        // requireArguments throws if the screen has no arguments. The model's !! throws only when
        // Continue is tapped and the model is missing.
        val args = requireArguments()
        binding.description.setText(R.string.toast_password_reset_instructions)
        binding.actionBar.actionBarBackButton.setOnClickListener { findNavController().popBackStack() }
        binding.continueButton.setOnClickListener {
            // Rebuilds the password screen's four arguments; a missing int or boolean reads as 0
            // or false from the Bundle.
            findNavController().navigate(
                ResetPasswordInstructionsSentScreenDirections.actionResetPasswordInstructionsSentScreenToSignInEnterPasswordScreen(
                    args.getInt("featureType"), args.getParcelable<AuthenticationModel>("authenticationModel")!!,
                    args.getBoolean("needCreateTrialAccount"), args.getBoolean("needSyncKeysAndPasswords")
                )
            )
        }
        return binding.root
    }
}
