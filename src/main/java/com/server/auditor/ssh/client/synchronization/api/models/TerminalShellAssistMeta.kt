package com.server.auditor.ssh.client.synchronization.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The remote system a generated command must suit: its OS, shell and the shell's version. */
@Keep
data class TerminalShellAssistMeta(
    @SerializedName("os")
    val os: String,
    @SerializedName("shell")
    val shell: String,
    @SerializedName("version")
    val version: String
)
