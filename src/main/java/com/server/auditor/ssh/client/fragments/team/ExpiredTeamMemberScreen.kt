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
import app.ui.binding.ExpiredTeamMemberBinding
import app.viewmodel.team.ExpiredTeamMemberLogoutDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.ContractsActionsView
import com.server.auditor.ssh.client.presenters.team.ExpiredTeamMemberPresenter
import logging.ErrorLogger
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The end of the team's subscription, shown to a member (EndOfTrialActivity's TeamMember mode,
 * res/xml/end_of_trial_screen_flow.xml). In no file; written from its binding, its directions and
 * the presenter's commands: the team's name sets the screen up (showWarning), "notify owner" writes
 * to the owner (showSecondaryText, the owner's address in showErrorMessage), "log out" leads to the
 * account's log-out (notifyRefreshed, showLoading), close ends the screen. Back does nothing: an
 * expired team is not left without a choice.
 */
class ExpiredTeamMemberScreen : MvpAppCompatFragment(), ContractsActionsView {

    private val presenter by moxyPresenter { ExpiredTeamMemberPresenter() }
    private var binding: ExpiredTeamMemberBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onDismiss() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ExpiredTeamMemberBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun showWarning(message: String) = whenStarted {
        val binding = binding ?: return@whenStarted
        binding.description.text = getString(R.string.expired_team_member_description, message)
        binding.notifyOwnerButton.setOnClickListener { presenter.showSecondaryText() }
        binding.logoutButton.setOnClickListener { presenter.notifyRefreshed() }
    }

    override fun showErrorMessage(message: String) = whenStarted {
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$message"))
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.expired_team_notify_subject))
        try {
            startActivity(mail)
        } catch (e: ActivityNotFoundException) {
            ErrorLogger.logException(e)
        }
    }

    override fun showLoading() = whenStarted {
        findNavController().navigate(ExpiredTeamMemberLogoutDirections.getAction())
    }

    override fun close() = whenStarted { requireActivity().finish() }

    /** The log-out left without logging out brings the screen back as it was. */
    override fun onRetry() = Unit
}
