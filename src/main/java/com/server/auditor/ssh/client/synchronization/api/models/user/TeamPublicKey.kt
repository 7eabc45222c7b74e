/*
 * Gson model pairing a device id with its team public key and generation time, either of which may
 * be null.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

data class TeamPublicKey(@SerializedName("device_id")val deviceId: Long,
                         @SerializedName("public_key") val publicKey: String?,
                         @SerializedName("generated_at") val generatedAt: String?)
