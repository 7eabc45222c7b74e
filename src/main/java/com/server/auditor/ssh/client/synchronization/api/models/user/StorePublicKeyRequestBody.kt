package com.server.auditor.ssh.client.synchronization.api.models.user

import qd.c_2

/**
 * Serialized with the single key public_key.
 */
data class StorePublicKeyRequestBody(
    @c_2("public_key") val publicKey: String
)
