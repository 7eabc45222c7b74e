/*
 * Gson reads the JSON key prompt into a list of error strings, and @Keep protects this class from
 * shrinking.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TerminalShellAssistBadResponse(
    @SerializedName("prompt")
    val promptErrors: List<String>
)
