package com.server.auditor.ssh.client.repositories.team

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The members of the account's team that are online, as the presence channel last reported them;
 * emptied when the account leaves the team or signs out.
 */
class TeamMembersOnlineCacheRepository {

    /** One online member, by user id. */
    data class TeamUser(val userId: Int)

    private val members = MutableLiveData<List<TeamUser>>(emptyList())

    val teamMembersLiveData: LiveData<List<TeamUser>>
        get() = members

    fun clear() {
        members.postValue(emptyList())
    }
}
