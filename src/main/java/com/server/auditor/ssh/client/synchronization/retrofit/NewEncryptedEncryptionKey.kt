package com.server.auditor.ssh.client.synchronization.retrofit

import qd.c_2

/**
 * Names the user id this copy of the key is encrypted for, sent under the key "encrypted_for".
 */
data class NewEncryptedEncryptionKey(
        @field:c_2("encrypted_for")
        val encryptedForUserId: Int,
        @field:c_2("encrypted_key")
        val encryptedKey: String
)
