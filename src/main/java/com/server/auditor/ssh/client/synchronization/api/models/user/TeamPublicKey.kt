package com.server.auditor.ssh.client.synchronization.api.models.user

import qd.c_2

/**
 * publicKey and generatedAt may be absent; deviceId is always present.
 */
data class TeamPublicKey(@c_2("device_id")val deviceId: Long,
                         @c_2("public_key") val publicKey: String?,
                         @c_2("generated_at") val generatedAt: String?)
