/*
 * kotlinx.serialization response that carries the generated checkout page URL from the url field.
 */
package com.server.auditor.ssh.client.synchronization.api.models.teams

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckoutPageGenerationResponse(@SerialName("url") val url: String)
