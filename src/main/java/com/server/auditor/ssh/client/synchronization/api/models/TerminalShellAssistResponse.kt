package com.server.auditor.ssh.client.synchronization.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The assistant's answer: the generated command, what it does and how risky running it is. */
@Keep
data class TerminalShellAssistResponse(
    @SerializedName("result")
    val result: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("risk_level")
    val riskLevel: String
)
