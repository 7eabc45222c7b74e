package com.server.auditor.ssh.client.repositories.team

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.server.auditor.ssh.client.models.TeamMemberInvitationStatus
import com.server.auditor.ssh.client.synchronization.api.models.teams.TeamMemberRole

/**
 * The members of the account's team and those invited to it, with who is online, as the team's
 * refresh last stored them; emptied when the account leaves the team or signs out.
 */
class TeamMembersOnlineCacheRepository {

    /** One member by user id (an invited colleague has none yet: 0), with a pending invitation's status. */
    data class TeamUser(
        val userId: Int,
        val username: String = "",
        val role: TeamMemberRole = TeamMemberRole.MEMBER,
        val isOnline: Boolean = false,
        val avatarUri: Uri? = null,
        val invitationStatus: TeamMemberInvitationStatus? = null
    )

    private val members = MutableLiveData<List<TeamUser>>(emptyList())

    val teamMembersLiveData: LiveData<List<TeamUser>>
        get() = members

    fun setMembers(teamUsers: List<TeamUser>) {
        members.postValue(teamUsers)
    }

    fun clear() {
        members.postValue(emptyList())
    }
}
