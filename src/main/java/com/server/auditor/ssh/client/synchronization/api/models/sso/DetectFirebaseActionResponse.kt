package com.server.auditor.ssh.client.synchronization.api.models.sso

import qd.c_2

/**
 * Response body; the "action" value is passed through as a raw string.
 */
data class DetectFirebaseActionResponse(
    @c_2("action")
    val action: String
)
