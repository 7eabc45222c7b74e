package com.server.auditor.ssh.client.models

/**
 * Where a team member's invitation stands; a member without one has none (null).
 */
enum class TeamMemberInvitationStatus {
    PENDING
}
