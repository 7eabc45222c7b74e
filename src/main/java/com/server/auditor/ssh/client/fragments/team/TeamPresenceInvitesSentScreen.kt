/*
 * A one-button screen. The presenter calls initView to set the labels and the Done listener. Done
 * calls presenter.showSentInvites, and the presenter answers with navigateToTeamPresenceScreen.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.fragments.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.talmelio.ui.TeamPresenceDirections
import app.ui.binding.TeamPresenceInvitesSentScreenBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.TeamPresenceView
import com.server.auditor.ssh.client.presenters.TeamPresenceInvitesSentPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** The invitations were sent (in no file; written from its binding and the presenter): Done shows the team again. */
class TeamPresenceInvitesSentScreen : MvpAppCompatFragment(), TeamPresenceView {

    private val presenter by moxyPresenter { TeamPresenceInvitesSentPresenter() }

    private var binding: TeamPresenceInvitesSentScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TeamPresenceInvitesSentScreenBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initView() {
        // A call that comes with no view present sets nothing.
        val binding = binding ?: return
        binding.title.setText(R.string.team_invites_sent_title)
        binding.doneButton.setText(R.string.team_invites_sent_done)
        // Done does not navigate itself; the navigation happens when the presenter calls
        // navigateToTeamPresenceScreen.
        binding.doneButton.setOnClickListener { presenter.showSentInvites() }
    }

    override fun navigateToTeamPresenceScreen() {
        // Uses a navigation action rather than a pop, so what stays on the back stack is set by
        // that action in the graph.
        findNavController().navigate(TeamPresenceDirections.toTeamPresenceScreen())
    }
}
