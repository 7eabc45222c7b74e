package com.server.auditor.ssh.client.models

import android.net.Uri

/**
 * A row of teams.ui.TeamMembersAdapter: the invite action, the owner, a member, and an editor
 * (InvitationItem, whose row names the editor role), each person with the name, the picture or
 * the key its generic avatar is picked by, whether the ring around it shows (online), and a
 * pending invitation's status.
 */
sealed class TeamMemberListItem {

    object ActionItem : TeamMemberListItem()

    data class OwnerItem(
        val name: String, val avatarUri: Uri?, val avatarColorKey: Long, val selectionState: Boolean
    ) : TeamMemberListItem()

    data class MemberItem(
        val name: String, val avatarUri: Uri?, val avatarColorKey: Long, val selectionState: Boolean,
        val invitationStatus: TeamMemberInvitationStatus?
    ) : TeamMemberListItem()

    data class InvitationItem(
        val name: String, val avatarUri: Uri?, val avatarColorKey: Long, val selectionState: Boolean,
        val invitationStatus: TeamMemberInvitationStatus?
    ) : TeamMemberListItem()
}
