package com.server.auditor.ssh.client.synchronization.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** What the terminal assistant is asked: the user's words and the shell they are meant for. */
@Keep
data class TerminalShellAssistRequest(
    @SerializedName("prompt")
    val prompt: String,
    @SerializedName("meta")
    val meta: TerminalShellAssistMeta
)
