package com.server.auditor.ssh.client.synchronization.api.models.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming these fields, because the SerializedName names must survive for
 * serialization.
 */
@Keep
data class CustomerSurveyPayload(
    @SerializedName("action")
    val action: CustomerSurveyAction?,
    @SerializedName("score")
    val score: Int?,
    @SerializedName("interacted_at")
    val interactedAt: String?,
    @SerializedName("comment")
    val feedback: String?
)
