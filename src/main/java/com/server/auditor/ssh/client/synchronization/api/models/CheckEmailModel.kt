package com.server.auditor.ssh.client.synchronization.api.models

import com.google.gson.annotations.SerializedName

/**
 * The email whose availability for a new account is asked, with the reCAPTCHA answer the server
 * may require (empty when none was asked for).
 */
data class CheckEmailModel(
    @SerializedName("email") val email: String,
    @SerializedName("recaptcha_token") val label: String
)

/** Whether no account uses the email yet. */
data class CheckEmailResponse(
    @SerializedName("is_available") val isAvailable: Boolean
)
