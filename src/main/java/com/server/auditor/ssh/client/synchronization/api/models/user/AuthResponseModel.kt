package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey

/**
 * What a successful sign-in gives: the account's API key and its bulk account state. apiKey is
 * null when the server sent none.
 */
data class AuthResponseModel(
    @SerializedName("api_key") val apiKey: ApiKey?,
    @SerializedName("bulk_account") val bulkAccountResponse: BulkAccountResponse
)
