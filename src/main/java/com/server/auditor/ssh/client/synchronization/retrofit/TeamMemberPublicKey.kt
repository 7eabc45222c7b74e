package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

/**
 * Replicates the team member's structure form API
 */
data class TeamMemberPublicKey(

    @SerializedName("public_key")
    val publicKey: String?,

    @SerializedName("has_team_key")
    val hasTeamKey: Boolean,

    val user: String
)
