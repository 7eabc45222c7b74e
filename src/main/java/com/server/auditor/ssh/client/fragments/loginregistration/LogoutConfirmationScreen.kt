package com.server.auditor.ssh.client.fragments.loginregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.di.ServiceLocator
import app.lifecycle.whenStarted
import app.ui.binding.LogoutConfirmationScreenBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.LogoutFlowView
import com.server.auditor.ssh.client.presenters.account.LogoutConfirmationPresenter
import kotlinx.coroutines.launch
import logout.LogoutInteractor
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import sync3.LogoutHelper

/**
 * The sign-in password screen's "Log out" (an account signed in through an identity provider):
 * logs out and goes on to the sign-in chooser; back returns to the password. Written from its
 * binding and [LogoutFlowView].
 */
class LogoutConfirmationScreen : MvpAppCompatFragment(), LogoutFlowView {

    private val presenter by moxyPresenter { LogoutConfirmationPresenter() }

    private var binding: LogoutConfirmationScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LogoutConfirmationScreenBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initView() = whenStarted {
        val screen = binding ?: return@whenStarted
        screen.actionBar.actionBarBackButton.setOnClickListener { presenter.logout() }
        screen.logoutButton.setOnClickListener { presenter.logoutAndFinish() }
    }

    /** The log-out outlives this screen: it runs in the login activity's scope. */
    override fun makeLogout() {
        requireActivity().lifecycleScope.launch {
            LogoutInteractor(LogoutHelper(ServiceLocator.getInstance().syncServiceHelper)).performLogout(isKeepLocalData = false)
        }
    }

    override fun navigateBack() = whenStarted {
        findNavController().popBackStack()
    }

    override fun navigateToSignInChooserScreen() = whenStarted {
        findNavController().navigate(R.id.action_logoutConfirmationScreen_to_signInChooserScreen, arguments)
    }
}
