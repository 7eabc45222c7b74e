package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

/** A colleague invited with a new team, by email. */
data class TeamMemberInvite(@SerializedName("email") val email: String)
