/*
 * Carries a trial-extension reply; kotlinx.serialization reads its "valid_until" field into an
 * unparsed string.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProTrialExtensionResponse(
    @SerialName("valid_until") val validUntil: String
)
