package com.server.auditor.ssh.client.fragments.team

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import app.lifecycle.whenStarted
import app.ui.binding.ExpiredTeamOwnerScreenBinding
import app.viewmodel.team.ExpiredTeamOwnerLogoutDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.ExpiredTeamOwnerView
import com.server.auditor.ssh.client.presenters.team.ExpiredTeamOwnerPresenter
import logging.ErrorLogger
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The end of the team's subscription, shown to its owner (EndOfTrialActivity's TeamOwner mode,
 * res/xml/end_of_trial_screen_flow.xml). In no file; written from its binding, its directions and
 * the presenter's commands: the first command sets the screen up (showLoading), "renew" opens the
 * plans' page (openUrl, showTitle), "log out" leads to the account's log-out
 * (clearSessionAndShowUsername, showError), hideLoading ends the screen. Back does nothing: an
 * expired team is not left without a choice.
 */
class ExpiredTeamOwnerScreen : MvpAppCompatFragment(), ExpiredTeamOwnerView {

    private val presenter by moxyPresenter { ExpiredTeamOwnerPresenter() }
    private var binding: ExpiredTeamOwnerScreenBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onDismiss() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ExpiredTeamOwnerScreenBinding.inflate(inflater, container, false).also { binding = it }.rootView

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun showLoading() = whenStarted {
        val binding = binding ?: return@whenStarted
        binding.renewButton.setOnClickListener { presenter.openUrl(getString(R.string.business_vaults_upgrade_link)) }
        binding.logoutButton.setOnClickListener { presenter.clearSessionAndShowUsername() }
    }

    override fun showTitle(text: String) = whenStarted {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(text)))
        } catch (e: ActivityNotFoundException) {
            ErrorLogger.logException(e)
        }
    }

    /** The log-out (the account's email, which the log-out screen shows itself, is not needed here). */
    override fun showError(text: String?) = whenStarted {
        findNavController().navigate(ExpiredTeamOwnerLogoutDirections.getAction())
    }

    override fun hideLoading() = whenStarted { requireActivity().finish() }

    override fun showContent() = Unit
}
