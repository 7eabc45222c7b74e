package com.server.auditor.ssh.client.models.account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What proves to the server that a sign-up comes from a person on a genuine device: a reCAPTCHA
 * answer or a Play Integrity token.
 */
sealed class SecurityToken : Parcelable {
    abstract val token: String

    @Parcelize
    data class ReCaptchaToken(override val token: String) : SecurityToken()

    @Parcelize
    data class PlayIntegrityToken(override val token: String) : SecurityToken()
}
