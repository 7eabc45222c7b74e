package com.server.auditor.ssh.client.models

import android.net.Uri

/**
 * A row of the team presence list as TeamPresencePresenter makes it: the owner, an editor or a
 * member (with a pending invitation's status), and the separator that stands for inviting
 * colleagues. The list is ordered by weight: owner, separator, editors, members.
 */
sealed class PresenceItem {
    abstract fun getWeight(): Int

    data class Owner(val userId: Int, val username: String, val isOnline: Boolean, val avatarUri: Uri?) : PresenceItem() {
        override fun getWeight() = 0
    }

    object Separator : PresenceItem() {
        override fun getWeight() = 1
    }

    data class Editor(
        val userId: Int, val username: String, val isOnline: Boolean, val avatarUri: Uri?,
        val invitationStatus: TeamMemberInvitationStatus?
    ) : PresenceItem() {
        override fun getWeight() = 2
    }

    data class Member(
        val userId: Int, val username: String, val isOnline: Boolean, val avatarUri: Uri?,
        val invitationStatus: TeamMemberInvitationStatus?
    ) : PresenceItem() {
        override fun getWeight() = 3
    }
}
