package com.server.auditor.ssh.client.synchronization.api.models

import com.google.gson.annotations.SerializedName

/** The email whose account is sent the instructions to reset its password. */
data class ResetPasswordRequest(
    @SerializedName("email") val email: String
)
