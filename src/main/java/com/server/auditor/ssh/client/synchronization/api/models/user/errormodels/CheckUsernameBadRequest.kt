package com.server.auditor.ssh.client.synchronization.api.models.user.errormodels

import com.google.gson.annotations.SerializedName

/**
 * The body of a refused email check: the server's message about the email, or the request to
 * solve a reCAPTCHA first.
 */
data class CheckUsernameBadRequest(
    @SerializedName("email") val usernameError: String?,
    @SerializedName("recaptcha_required") val recaptchaRequired: String?
)
