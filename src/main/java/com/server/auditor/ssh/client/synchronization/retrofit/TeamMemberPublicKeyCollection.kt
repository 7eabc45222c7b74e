package com.server.auditor.ssh.client.synchronization.retrofit

/**
 * Replicates the team member's public key collection structure form API
 */
data class TeamMemberPublicKeyCollection(

    val objects: List<TeamMemberPublicKey>,

    val meta: PagingMeta
)
