package com.server.auditor.ssh.client.fragments.loginregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ui.binding.AlreadyHaveAnAccountScreenBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.account.EmailAuthentication

/**
 * Shown when the email entered to sign up has an account already: sign in with it (its password)
 * or go back to sign up with another email. Written from its binding and the directions that lead
 * here, whose arguments it hands on to the sign-in password screen.
 */
class AlreadyHaveAnAccountScreen : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AlreadyHaveAnAccountScreenBinding.inflate(inflater, container, false)
        val email = requireArguments().getParcelable<EmailAuthentication>("authenticationModel")?.email
        binding.usernameInfo.text = email
        binding.actionBar.actionBarBackButton.setOnClickListener { findNavController().popBackStack() }
        binding.signUpWithDifferentEmail.setOnClickListener { findNavController().popBackStack() }
        binding.enterEncryptionPassword.setOnClickListener {
            findNavController().navigate(R.id.action_alreadyHaveAnAccountScreen_to_signInEnterPasswordScreen, arguments)
        }
        return binding.root
    }
}
