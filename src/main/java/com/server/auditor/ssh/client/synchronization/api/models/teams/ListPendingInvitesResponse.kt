/*
 * Gson model of one page of pending invites, holding the parsed results, a count, and previous and
 * next strings.
 */
package com.server.auditor.ssh.client.synchronization.api.models.teams

import com.google.gson.annotations.SerializedName

data class ListPendingInvitesResponse(
    @SerializedName("results")
    val results: List<InviteResult>,
    @SerializedName("count")
    val count: Int,
    @SerializedName("previous")
    val previous: String,
    @SerializedName("next")
    val next: String
)
