package com.server.auditor.ssh.client.models.account

import kotlinx.parcelize.Parcelize

/**
 * Sign-in with the Firebase token of a Google account.
 */
@Parcelize
data class GoogleSingleSignOnAuthentication(
    override val email: String,
    val token: String
) : FirebaseSingleSignOnAuthentication() {
    override val firebaseToken: String get() = token
}
