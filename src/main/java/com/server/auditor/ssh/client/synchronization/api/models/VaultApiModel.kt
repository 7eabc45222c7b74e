package com.server.auditor.ssh.client.synchronization.api.models

import com.google.gson.annotations.SerializedName

/**
 * A vault as the server lists it: its id, name, the key it was created from, the user's role in
 * it and whether it is the account's default vault.
 */
data class VaultApiModel(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("original_key") val originalKey: Long?,
    @SerializedName("role") val role: String,
    @SerializedName("is_default") val isDefault: Boolean,
)
