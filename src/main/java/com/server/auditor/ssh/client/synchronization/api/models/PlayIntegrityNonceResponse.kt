package com.server.auditor.ssh.client.synchronization.api.models

import com.google.gson.annotations.SerializedName

/** The nonce a sign-up's Play Integrity token must carry. */
data class PlayIntegrityNonceResponse(
    @SerializedName("nonce") val nonce: String
)
