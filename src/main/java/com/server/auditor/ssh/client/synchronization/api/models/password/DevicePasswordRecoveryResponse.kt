package com.server.auditor.ssh.client.synchronization.api.models.password

import com.google.gson.annotations.SerializedName
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData

/** The account after a recovery: its API key (user name, token, salts) and the items as the server keeps them now. */
data class DevicePasswordRecoveryResponse(
    @SerializedName("username") var username: String?,
    @SerializedName("key") val token: String?,
    @SerializedName("salt") val salt: String?,
    @SerializedName("hmac_salt") val hmacSalt: String?,
    @SerializedName("terminal_objects") val terminalObjects: BulkModelFullData?
)
