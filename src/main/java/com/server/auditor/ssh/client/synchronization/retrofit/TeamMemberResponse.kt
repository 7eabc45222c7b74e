package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

/**
 * Replicates the team member's structure form API
 */
data class TeamMemberResponse(

    @SerializedName("id")
    val id: Long,

    @SerializedName("user_id")
    val userId: Long,

    @SerializedName("type")
    val type: String,

    @SerializedName("email")
    val email: String
)
