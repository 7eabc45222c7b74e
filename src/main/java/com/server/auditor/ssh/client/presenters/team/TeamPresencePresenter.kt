/*
 * Feeds the team presence screen: whether sync is off, which actions fit the current user's role,
 * and the list of team members with their online status. attachView rereads the sync setting on
 * every attach and reports it to analytics, and applyUserRole uses the stored flag when it picks
 * member actions. updateTeamUsers turns cached team users into presence items, adds a separator
 * when team-presence access is granted, and sorts everything by weight before showing it. The
 * access check starts once, when the presenter is built, and later calls only await that same
 * result.
 */
package com.server.auditor.ssh.client.presenters.team

import app.account.AccountUserTypeRepository
import app.analytics.Analytics
import androidx.lifecycle.LiveData
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.team.TeamPresenceView
import com.server.auditor.ssh.client.interactors.BulkAccountAccessInteractor
import com.server.auditor.ssh.client.models.PresenceItem
import com.server.auditor.ssh.client.models.UserType
import com.server.auditor.ssh.client.repositories.team.TeamMembersOnlineCacheRepository
import com.server.auditor.ssh.client.synchronization.api.models.teams.TeamMemberRole
import app.di.ServiceLocator2
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.soldezo.TrialPromoStore
import java.util.concurrent.CancellationException

class TeamPresencePresenter : MvpPresenter<TeamPresenceView>() {

    /**
     * Read once at construction. It is null when no API key is stored, and it is passed unchanged
     * to the owner actions.
     */
    private val username: String? = TermiusStorage.getInstance().apiKey?.username

    private val storage: TermiusStorage = TermiusStorage.getInstance()

    private val syncManager: Analytics = Analytics.getInstance()

    /**
     * Initial value only. attachView recomputes it, and applyUserRole reads whatever value was
     * stored last.
     */
    private var syncDisabled: Boolean = !storage.isSyncEnabled()
    private val teamMembersRepository = ServiceLocator2.teamMembersOnlineCache
    private val userTypeProvider = AccountUserTypeRepository(
        termiusStorage = storage,
        liveSharedPreferences = ServiceLocator2.syncRepository,
        trialPromoShowedInteractor = TrialPromoStore(storage.getInsensitiveKeyValueRepository()),
        accountAccessObjectsInteractor = BulkAccountAccessInteractor(ServiceLocator2.syncRepository)
    )

    /**
     * Starts as soon as the presenter exists. With sync on, it checks the synced access flag;
     * otherwise it checks the local one. The result is computed once and shared by every
     * updateTeamUsers call.
     */
    private val presenceDeferred = presenterScope.async {
        if (storage.isSyncEnabled()) storage.hasTeamPresenceAccess() else storage.hasLocalTeamPresenceAccess()
    }

    /**
     * Exposes the cache's live data so the view can observe member changes directly.
     */
    val teamMembersLiveData: LiveData<*>
        get() = teamMembersRepository.teamMembersLiveData

    override fun attachView(view: TeamPresenceView) {
        super.attachView(view)

        // Recomputed on every attach, so a sync setting changed while detached is picked up. The
        // sync-off notice and the presence list are always set to opposite visibility.
        syncDisabled = !storage.isSyncEnabled()

        viewState.setSyncDisabledStateVisible(syncDisabled)
        viewState.setPresenceListVisible(!syncDisabled)

        if (syncDisabled) {
            syncManager.reportTeamPresenceSyncDisabled()
        } else {
            syncManager.reportTeamPresenceSyncEnabled()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun showPresenceLoading() {
        presenterScope.launch {
            viewState.showLoading()
        }
    }

    fun applyUserRole() {
        presenterScope.launch {
            val userType = userTypeProvider.fetchUserType()

            // Only TeamOwner gets owner actions with the username. Every other user type falls to
            // member actions, which receive the last stored sync flag.
            if (userType is UserType.TeamOwner) {
                viewState.showTeamOwnerActions(username)
            } else {
                viewState.showTeamMemberActions(syncDisabled)
            }
        }
    }

    fun updateTeamUsers(teamUsers: List<TeamMembersOnlineCacheRepository.TeamUser>) {
        presenterScope.launch {
            // Each role maps to its own item type. Owner items carry no invitation status, while
            // member and editor items do.
            val items = teamUsers.map {
                when (it.role) {
                    TeamMemberRole.OWNER -> PresenceItem.Owner(
                        it.userId,
                        it.username,
                        it.isOnline,
                        it.avatarUri
                    )

                    TeamMemberRole.MEMBER -> PresenceItem.Member(
                        it.userId,
                        it.username,
                        it.isOnline,
                        it.avatarUri,
                        it.invitationStatus
                    )

                    TeamMemberRole.EDITOR -> PresenceItem.Editor(
                        it.userId,
                        it.username,
                        it.isOnline,
                        it.avatarUri,
                        it.invitationStatus
                    )
                }
            }
                .toMutableList()

            // Awaits the shared deferred. A cancellation here only drops the separator, and the
            // list is still sent to the view.
            try {
                if (presenceDeferred.await()) {
                    items.add(PresenceItem.Separator)
                }
            } catch (e: CancellationException) {
                // If waiting is cancelled, the separator
                // is simply not added.
            }

            // Sorting by getWeight places the separator among the members by its own weight. For
            // example, one owner plus the separator gives two items and is sorted, while a single
            // item is shown as is.
            if (items.size > 1) {
                items.sortWith { o1, o2 ->
                    compareValues(o1.getWeight(), o2.getWeight())
                }
            }

            viewState.showTeamMembers(items)
        }
    }
}
