package com.server.auditor.ssh.client.synchronization.api.models.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The server's answer on the GitHub account linked to the account: a student's or not. */
@Keep
data class GitHubStudentCheckResponse(
    @SerializedName("is_student") val isStudent: Boolean,
)
