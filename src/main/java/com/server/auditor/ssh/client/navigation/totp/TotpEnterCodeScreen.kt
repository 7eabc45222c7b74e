/*
 * Takes the code and confirms it with the server through TwoFaRepository, using the security token
 * from the password step's arguments. To turn two-factor sign-in off, a new TwoFactorPresenter is
 * built for each submission and reports back through the TwoFactorView callbacks. To turn it on,
 * enable() calls enableOtp and maps each result onto those same callbacks. Success ends the
 * activity's flow with true, a stale token goes back to the password screen, and the confirm
 * button is disabled while either path runs.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.di.ServiceLocator2
import app.security.TwoFactorPresenter
import app.sync.auth.TwoFaRepository
import app.ui.binding.TotpEnterCodeBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.navigation.RequireTwoFactorAuthActivity
import com.server.auditor.ssh.client.navigation.TwoFactorAuthArgs
import kotlinx.coroutines.launch

/**
 * The code that confirms the change: made by the authenticator app from the new secret (or sent
 * by SMS) to turn two-factor sign-in on, made from the account's secret to turn it off
 * (TwoFactorPresenter). The server refuses a wrong code; the setup ends once it takes one.
 */
class TotpEnterCodeScreen : Fragment(), TwoFactorPresenter.TwoFactorView {

    private var binding: TotpEnterCodeBinding? = null

    /**
     * Created only when a code is first submitted, then shared by both paths.
     */
    private val repository by lazy { TwoFaRepository(ServiceLocator2.restApiClientFactory, ServiceLocator2.workerExecutor) }

    /**
     * Read from the arguments on each use; a missing token gives an empty string.
     */
    private val token: String get() = requireArguments().getString(RequireTwoFactorAuthPasswordScreen.TOKEN).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TotpEnterCodeBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.toolbar.actionBarBackButton.setOnClickListener { findNavController().navigateUp() }
        binding.toolbar.actionBarTitle.setText(R.string.two_factor_title)
        // The SMS flag is set only by the Authy step; when it is absent, getBoolean returns false
        // and the authenticator-app text is shown.
        binding.description.setText(
            if (requireArguments().getBoolean(SMS)) R.string.two_factor_sms_code_description else R.string.two_factor_code_description
        )
        binding.confirmButton.setOnClickListener { confirm() }
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun confirm() {
        val binding = binding ?: return
        val code = binding.totpCodeInputField.text?.toString()?.trim().orEmpty()
        if (code.isEmpty()) {
            onQueryChanged(getString(R.string.required_field))
            return
        }
        // Clears the previous error before sending.
        binding.totpCodeInputLayout.error = null
        binding.confirmButton.isEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            // isDisable chooses between the presenter path and enable().
            if (TwoFactorAuthArgs.fromBundle(requireArguments()).isDisable) {
                TwoFactorPresenter(repository, TermiusStorage.getInstance().insensitiveKeyValueRepository, this@TotpEnterCodeScreen)
                    .submitCode(code, token)
            } else {
                enable(code)
            }
            // Runs after either path's callbacks; if onSuccess has already finished the flow, only
            // a binding that still exists is touched.
            this@TotpEnterCodeScreen.binding?.confirmButton?.isEnabled = true
        }
    }

    private suspend fun enable(code: String) {
        when (val result = repository.enableOtp(code, token)) {
            is TwoFaRepository.OtpResult.Success -> {
                // Written before onSuccess, so the flag is already set when the flow finishes.
                TermiusStorage.getInstance().insensitiveKeyValueRepository.edit { putBoolean(ENABLED, true) }
                onSuccess()
            }
            is TwoFaRepository.OtpResult.InvalidTokenError -> onQueryChanged(result.error)
            is TwoFaRepository.OtpResult.UnauthenticatedError -> onQueryChanged(result.error)
            is TwoFaRepository.OtpResult.ThrottledError -> onPositionChanged(result.seconds)
            // A rejected security token sends the user back to enter the password again.
            TwoFaRepository.OtpResult.SecurityTokenRequired -> onRefresh()
            // Unlike the error results, NetworkError and the other cases bring no server text, so
            // local strings are shown.
            TwoFaRepository.OtpResult.NetworkError -> onDataChanged()
            else -> onLoadFinished()
        }
    }

    override fun onSuccess() {
        (requireActivity() as RequireTwoFactorAuthActivity).finishFlow(true)
    }

    override fun onTwoFactorDisabled() = onLoadFinished()

    /** The server's refusal of the code. */
    override fun onQueryChanged(query: String) {
        // Every message callback below ends here, writing only to the code field's error.
        binding?.totpCodeInputLayout?.error = query
    }

    override fun onDataChanged() = onQueryChanged(getString(R.string.toast_internet_available))

    override fun onLoadFinished() = onQueryChanged(getString(R.string.login_registration_unexpected_error))

    /** The security token is no longer good: the password is asked again. */
    override fun onRefresh() {
        onQueryChanged(getString(R.string.two_factor_password_again))
        // inclusive is false, so the password screen itself stays and runs again with its original
        // arguments to get a new token.
        findNavController().popBackStack(R.id.requireTwoFactorAuthPasswordScreen, false)
    }

    /**
     * For example, ThrottledError with 30 seconds shows two_factor_throttled formatted with 30.
     */
    override fun onPositionChanged(position: Int) = onQueryChanged(getString(R.string.two_factor_throttled, position))

    companion object {
        /** Whether the code came by SMS. */
        const val SMS = "sms"
        /** Whether two-factor sign-in is on, as TwoFactorPresenter clears it. */
        const val ENABLED = "settingsTwoFactorEnabled"
    }
}
