/*
 * Gson maps this pair to the JSON keys encrypted_for and encrypted_key.
 */
package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

data class NewEncryptedEncryptionKey(
        @field:SerializedName("encrypted_for")
        val encryptedForUserId: Int,
        @field:SerializedName("encrypted_key")
        val encryptedKey: String
)
