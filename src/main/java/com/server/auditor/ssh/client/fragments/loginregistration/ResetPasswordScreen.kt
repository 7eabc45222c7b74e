/*
 * Shows the account email from whichever of the three AuthenticationModel kinds was passed in. On
 * Continue it posts a ResetPasswordRequest for that email on the worker executor. A successful
 * response leads to the instructions-sent screen with the same arguments; a failed response or an
 * IOException shows an error snackbar.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.di.ServiceLocator2
import app.ui.SnackbarBuilder
import app.ui.binding.ResetPasswordScreenBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.synchronization.api.models.ResetPasswordRequest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The sign-in password screen's "Forgot password": asks the server to send the account's email the
 * instructions to reset its password, then shows that they were sent. Written from its binding and
 * its directions, whose arguments it hands on.
 */
class ResetPasswordScreen : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ResetPasswordScreenBinding.inflate(inflater, container, false)
        val args = requireArguments()
        // The model must be present; !! throws otherwise.
        val model = args.getParcelable<AuthenticationModel>("authenticationModel")!!
        // The when has no else, so a new AuthenticationModel subtype stops this from compiling
        // until it is handled here.
        val email = when (model) {
            is EmailAuthentication -> model.email
            is EnterpriseSingleSignOnAuthentication -> model.email
            is FirebaseSingleSignOnAuthentication -> model.email
        }
        binding.usernameInfo.text = email
        binding.actionBar.actionBarBackButton.setOnClickListener { findNavController().popBackStack() }
        // Disabling the button first keeps a double tap from sending a second request while one is
        // running.
        binding.continueButton.setOnClickListener { button ->
            button.isEnabled = false
            // Tied to the view's lifecycle, so leaving the screen cancels the coroutine.
            viewLifecycleOwner.lifecycleScope.launch {
                val sent = try {
                    // The blocking call runs off the main thread, and the result is just the
                    // response's isSuccessful flag.
                    withContext(ServiceLocator2.workerExecutor) {
                        ServiceLocator2.restApiClientFactory.getRegularSyncRestInterface()
                            .requestPasswordReset(ResetPasswordRequest(email)).isSuccessful
                    }
                } catch (e: java.io.IOException) {
                    // Only an IOException becomes false; any other exception propagates out of the
                    // coroutine.
                    false
                }
                // Turned back on in both outcomes so the user can try again.
                button.isEnabled = true
                if (sent) {
                    findNavController().navigate(
                        ResetPasswordScreenDirections.actionResetPasswordScreenToResetPasswordInstructionsSentScreen(
                            args.getInt("featureType"), model,
                            args.getBoolean("needCreateTrialAccount"), args.getBoolean("needSyncKeysAndPasswords")
                        )
                    )
                } else {
                    SnackbarBuilder.makeError(button.context, button, getString(R.string.login_registration_unexpected_error), 0).show()
                }
            }
        }
        return binding.root
    }
}
