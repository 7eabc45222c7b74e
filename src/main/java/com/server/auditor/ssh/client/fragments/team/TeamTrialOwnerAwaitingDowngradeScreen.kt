package com.server.auditor.ssh.client.fragments.team

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import app.lifecycle.whenStarted
import app.ui.binding.TeamTrialOwnerAwaitingDowngradeScreenBinding
import com.server.auditor.ssh.client.contracts.TeamTrialOwnerAwaitingDowngradeView
import com.server.auditor.ssh.client.presenters.team.TeamTrialOwnerAwaitingDowngradePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The team trial's owner waits while the ended trial's team is deactivated (EndOfTrialActivity's
 * AwaitingDowngrade mode, the account's expired screen type TEAM_TRIAL_OWNER_AWAITING_DOWNGRADE;
 * res/xml/end_of_trial_screen_flow.xml). In no file; written from its binding
 * (TeamTrialOwnerAwaitingDowngradeScreenBinding) and the presenter's commands: the progress turns while the
 * deactivation hasn't gone through (showLoading), the screen ends once it has (finish). Back does
 * nothing (the presenter's onBackClick); coming back to the screen asks again (refreshTrialStatus).
 */
class TeamTrialOwnerAwaitingDowngradeScreen : MvpAppCompatFragment(), TeamTrialOwnerAwaitingDowngradeView {

    private val presenter by moxyPresenter { TeamTrialOwnerAwaitingDowngradePresenter() }
    private var binding: TeamTrialOwnerAwaitingDowngradeScreenBinding? = null
    private var resumedOnce = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onBackClick() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TeamTrialOwnerAwaitingDowngradeScreenBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onResume() {
        super.onResume()
        if (resumedOnce) presenter.refreshTrialStatus()
        resumedOnce = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initViews() = whenStarted { binding?.extensionProgress?.spin() }

    override fun showLoading() = whenStarted { binding?.extensionProgress?.spin() }

    override fun hideLoading() = whenStarted { binding?.extensionProgress?.stopSpinning() }

    override fun finish() = whenStarted { requireActivity().finish() }
}
