package com.server.auditor.ssh.client.fragments.loginregistration

import account.GenericLoginPresenter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.analytics.Analytics
import app.api.SyncRepository
import app.device.MobileDeviceFactory
import app.di.ServiceLocator
import app.di.ServiceLocator2
import app.lifecycle.whenStarted
import app.settings2.ApiKeyStorage
import app.settings2.AppStartupReporter
import app.settings2.CryptoSession
import app.settings2.EncryptionHelper
import app.signup.SignInPresenter
import app.teammember.TeamSwitchCleaner
import app.ui.SnackbarBuilder
import app.ui.binding.UnlockVerificationByEmailBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The sign-in's verification by email, where a sign-in whose password was right could not finish on
 * this device (its key set-up failed): the sign-in password screen, the two-factor code screen and
 * their master-password twins lead here with the sign-in and the encoded password
 * ("authenticationModel", "encodedPasswordHex"). It names the account; Continue runs the sign-in
 * again with them, Back returns. Signed in, the activity ends as the password screen ends it; a
 * sign-in that asks the two-factor code goes on to the flow's code screen (the twin's directions);
 * one whose key set-up fails again stays here and says why; any other refusal goes back to the
 * password screen, which shows it ("VERIFICATION_BY_EMAIL_ERROR_KEY", as both password screens read
 * it). Written from its binding, its callers and the twin's directions; the contact-us button names
 * no address in any file and stays hidden.
 */
class UnlockVerificationByEmailScreen : Fragment(), SignInPresenter.SignInCallback {

    private var binding: UnlockVerificationByEmailBinding? = null

    private val authenticationModel: AuthenticationModel
        get() = requireArguments().getParcelable("authenticationModel")!!
    private val encodedPasswordHex: String
        get() = requireArguments().getString("encodedPasswordHex").orEmpty()

    private val signIn by lazy {
        val storage = TermiusStorage.getInstance()
        val analytics = Analytics.getInstance()
        SignInPresenter(
            GenericLoginPresenter(),
            SyncRepository(ServiceLocator2.restApiClientFactory, ServiceLocator2.workerExecutor, ServiceLocator2.gson),
            EncryptionHelper(),
            CryptoSession(),
            MobileDeviceFactory(MobileDeviceHelper(), storage.keyValueStorage),
            ApiKeyStorage(storage.keyValueStorage, storage),
            AppStartupReporter(analytics, Dispatchers.Main),
            ServiceLocator.getInstance().syncServiceHelper,
            storage,
            TeamSwitchCleaner(storage),
            analytics,
            lifecycleScope,
            this
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = UnlockVerificationByEmailBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.usernameInfo.text = when (val model = authenticationModel) {
            is EmailAuthentication -> model.email
            is EnterpriseSingleSignOnAuthentication -> model.email
            is FirebaseSingleSignOnAuthentication -> model.email
        }
        binding.actionBar.actionBarBackButton.setOnClickListener { findNavController().popBackStack() }
        binding.continueButton.setOnClickListener {
            binding.continueButton.setIndeterminateButtonState()
            lifecycleScope.launch { signIn.startSignIn(authenticationModel, encodedPasswordHex.toByteArray(Charsets.UTF_8)) }
        }
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onSuccess() = whenStarted {
        val storage = TermiusStorage.getInstance()
        storage.insensitiveKeyValueRepository.edit().putBoolean(WelcomeScreenPresenter.SOURCE_NAME, true).apply()
        ServiceLocator.getInstance().syncServiceHelper.startPendingProfileAndBulkSync(storage)
        requireActivity().apply {
            setResult(1)
            finish()
        }
    }

    override fun onAuthyTokenError(authyTokenErrorModel: AuthyTokenErrorModel) = whenStarted {
        val model = authenticationModel as? EmailAuthentication ?: return@whenStarted back(LoginErrorType.SignInUnexpectedError)
        val toCode = MasterPasswordUnlockVerificationByEmailScreenDirections
            .actionMasterPasswordUnlockVerificationByEmailScreenToMasterPasswordRequireTwoFactorCode(model, encodedPasswordHex)
        val navController = findNavController()
        if (navController.graph.id == R.id.master_password_flow) {
            navController.navigate(toCode)
        } else {
            navController.navigate(R.id.action_unlockVerificationByEmailScreen_to_loginRequireTwoFactorCode, toCode.arguments)
        }
    }

    /** The key set-up failed again: this screen says why, and Continue tries again. */
    override fun onDetailsError(str: String) = whenStarted {
        binding?.let {
            it.continueButton.setDefaultButtonState()
            SnackbarBuilder.makeError(it.root.context, it.root, str, 0).show()
        }
    }

    /** A refusal goes back to the password screen of the flow, which shows it. */
    private fun back(error: LoginErrorType) = whenStarted {
        val navController = findNavController()
        val password = if (navController.graph.id == R.id.master_password_flow) R.id.masterPasswordEnterPasswordScreen
        else R.id.signInEnterPasswordScreen
        navController.getBackStackEntry(password).savedStateHandle["VERIFICATION_BY_EMAIL_ERROR_KEY"] = LoginErrorContainer(error)
        navController.popBackStack(password, false)
    }

    override fun onLoggedOut() = back(LoginErrorType.LoginFailed)
    override fun onSyncError(str: String) = back(LoginErrorType.AppIsOutDated(str))
    override fun onSessionExpired() = back(LoginErrorType.TeamSSORequired)
    override fun onWarning(str: String) = back(LoginErrorType.UserScheduledToDelete(str))
    override fun onSignInError(str: String) = back(LoginErrorType.SignInInvalidCredentials(str))
    override fun onServerDetails(str: String) = back(LoginErrorType.LoginError(str))
    override fun onErrorCode(num: Int?) = back(LoginErrorType.AuthIsBlocked(num))
    override fun onNetworkFailure() = back(LoginErrorType.SignInUnexpectedError)
    override fun onMinimalVersionError(minimalVersionErrorModel: MinimalVersionErrorModel) =
        back(LoginErrorType.LoginMinimalVersionError(minimalVersionErrorModel))
    override fun onTimeout() = back(LoginErrorType.NetworkError)
    override fun onUnauthorized() = back(LoginErrorType.ClientNotAgreeServerPublicData)
    override fun onErrorMessage(str: String) = back(LoginErrorType.KeyGenerationFail(str))
    override fun onCancelled() = back(LoginErrorType.CannotInitializeClientSession)
}
