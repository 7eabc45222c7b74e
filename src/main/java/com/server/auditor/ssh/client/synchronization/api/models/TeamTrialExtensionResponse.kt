package com.server.auditor.ssh.client.synchronization.api.models

import com.google.gson.annotations.SerializedName

/** The server's answer to a team trial's extension: the trial's new end and how often it was extended. */
data class TeamTrialExtensionResponse(
    @SerializedName("valid_until") val validUntil: String,
    @SerializedName("extended_times") val extendedTimes: Int
)
