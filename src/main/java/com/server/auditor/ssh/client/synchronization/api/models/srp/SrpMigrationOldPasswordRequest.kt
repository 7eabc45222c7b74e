package com.server.auditor.ssh.client.synchronization.api.models.srp

import com.google.gson.annotations.SerializedName

/**
 * The move of the account to the new encryption: the security token the password gave, the
 * account's SRP identifier, and the password (Base64 of the bytes the sign-in proves with SRP).
 */
data class SrpMigrationOldPasswordRequest(
    @SerializedName("security_token") val securityToken: String,
    @SerializedName("login") val login: String,
    @SerializedName("password") val password: String
)
