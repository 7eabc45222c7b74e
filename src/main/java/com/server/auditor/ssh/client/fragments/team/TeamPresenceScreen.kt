/*
 * initView observes the presenter's teamMembersLiveData and passes each emitted list back to
 * presenter.updateTeamUsers. It then starts a server refresh through a TeamInviteInteractor
 * assembled from TermiusStorage and ServiceLocator2. The presenter answers through the view
 * methods. showTeamMembers turns PresenceItem values into TeamMemberListItem rows for
 * TeamMembersAdapter. Several commands write the same header description, so whichever the
 * presenter calls last sets its text.
 */
package com.server.auditor.ssh.client.fragments.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.ServiceLocator2
import app.ui.binding.TeamPresenceScreenBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.team.TeamPresenceView
import com.server.auditor.ssh.client.interactors.TeamInviteInteractor
import com.server.auditor.ssh.client.models.PresenceItem
import com.server.auditor.ssh.client.models.TeamMemberListItem
import com.server.auditor.ssh.client.presenters.team.TeamPresencePresenter
import com.server.auditor.ssh.client.repositories.team.TeamMembersOnlineCacheRepository.TeamUser
import kotlinx.coroutines.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import teams.ui.TeamMembersAdapter

/**
 * The team's members (in no file; written from its binding and TeamPresencePresenter's commands):
 * the team's name, the owner, the editors and members with those invited and not joined yet, who
 * is online (the ring), and for the owner the row that invites colleagues. The members come from
 * the server each time the screen opens (TeamInviteInteractor).
 */
class TeamPresenceScreen : MvpAppCompatFragment(), TeamPresenceView {

    private val presenter by moxyPresenter { TeamPresencePresenter() }

    private var binding: TeamPresenceScreenBinding? = null
    /**
     * The adapter is created with the fragment, not with the view, so the same adapter is
     * reattached to each new RecyclerView. Its callback opens the invite screen, passing true.
     */
    private val adapter = TeamMembersAdapter {
        findNavController().navigate(TeamPresenceDirections.actionToTeamPresenceInviteColleaguesScreen(true))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TeamPresenceScreenBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initView() {
        val binding = binding ?: return
        binding.actionBar.actionBarTitle.setText(R.string.team_presence_title)
        // Back from this screen finishes the activity rather than popping the navigation stack.
        binding.actionBar.actionBarBackButton.setOnClickListener { requireActivity().finish() }
        // The team name is stored as bytes and decoded as UTF-8; when it is null, the header shows
        // nothing.
        binding.header.text = TermiusStorage.getInstance().teamName?.toString(Charsets.UTF_8)
        binding.teamMembersPresence.layoutManager = LinearLayoutManager(requireContext())
        binding.teamMembersPresence.adapter = adapter
        @Suppress("UNCHECKED_CAST")
        presenter.teamMembersLiveData.observe(viewLifecycleOwner) { presenter.updateTeamUsers(it as List<TeamUser>) }
        // Loading and role are applied before the refresh starts.
        presenter.showPresenceLoading()
        presenter.applyUserRole()
        // Runs in the view's lifecycle scope, so the refresh is cancelled if the view is destroyed
        // before it finishes.
        viewLifecycleOwner.lifecycleScope.launch { teamInviteInteractor().refreshTeam(true) }
    }

    /**
     * A new interactor is built on each call; nothing is cached between calls.
     */
    private fun teamInviteInteractor(): TeamInviteInteractor {
        val storage = TermiusStorage.getInstance()
        return TeamInviteInteractor(
            storage.insensitiveKeyValueRepository, storage, ServiceLocator2.teamHostsRepository,
            ServiceLocator2.teamMembersRepository, ServiceLocator2.imageRepository,
            ServiceLocator2.teamMembersOnlineCache, ServiceLocator2.avatarCache, ServiceLocator2.restApiClientFactory
        )
    }

    override fun setSyncDisabledStateVisible(visible: Boolean) {
        // Only true changes the text; false leaves the current description as it is.
        if (visible) binding?.headerDescription?.setText(R.string.team_presence_sync_disabled)
    }

    override fun setPresenceListVisible(visible: Boolean) {
        binding?.teamMembersPresence?.isVisible = visible
    }

    override fun showLoading() {
        binding?.headerDescription?.setText(R.string.team_presence_loading)
    }

    override fun showTeamOwnerActions(username: String?) {
        // A null username is formatted as an empty string.
        binding?.headerDescription?.text = getString(R.string.team_presence_owner_description, username ?: "")
    }

    override fun showTeamMemberActions(syncDisabled: Boolean) {
        binding?.headerDescription?.setText(
            if (syncDisabled) R.string.team_presence_sync_disabled else R.string.team_presence_member_description
        )
    }

    /** The owner's row, the invite row (the separator), editors' rows and members' rows, as the adapter shows them. */
    override fun showTeamMembers(items: List<PresenceItem>) {
        // Each item becomes one row in the same order, with user ids widened to Long. Editors map
        // to InvitationItem and members to MemberItem, both carrying their invitation status; the
        // owner's row carries none.
        adapter.setItems(items.map {
            when (it) {
                is PresenceItem.Owner -> TeamMemberListItem.OwnerItem(it.username, it.avatarUri, it.userId.toLong(), it.isOnline)
                PresenceItem.Separator -> TeamMemberListItem.ActionItem
                is PresenceItem.Editor ->
                    TeamMemberListItem.InvitationItem(it.username, it.avatarUri, it.userId.toLong(), it.isOnline, it.invitationStatus)
                is PresenceItem.Member ->
                    TeamMemberListItem.MemberItem(it.username, it.avatarUri, it.userId.toLong(), it.isOnline, it.invitationStatus)
            }
        })
    }
}
