package com.server.auditor.ssh.client.models.account

import kotlinx.parcelize.Parcelize

/**
 * Sign-in with the Firebase token of a Apple account.
 */
@Parcelize
data class AppleSingleSignOnAuthentication(
    override val email: String,
    val token: String
) : FirebaseSingleSignOnAuthentication() {
    override val firebaseToken: String get() = token
}
