/*
 * Gson response model that reads a single action string from the action field.
 */
package com.server.auditor.ssh.client.synchronization.api.models.sso

import com.google.gson.annotations.SerializedName

data class DetectFirebaseActionResponse(
    @SerializedName("action")
    val action: String
)
