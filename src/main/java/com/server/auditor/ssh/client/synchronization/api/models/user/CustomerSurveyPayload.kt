package com.server.auditor.ssh.client.synchronization.api.models.user

import androidx.annotation.Keep
import qd.c_2

/**
 * Keep stops shrinking from renaming these fields, because the c_2 names must survive for
 * serialization.
 */
@Keep
data class CustomerSurveyPayload(
    @c_2("action")
    val action: CustomerSurveyAction,
    @c_2("score")
    val score: Int?,
    @c_2("interacted_at")
    val interactedAt: String,
    @c_2("comment")
    val feedback: String?
)
