package com.server.auditor.ssh.client.models.account

import kotlinx.parcelize.Parcelize

/**
 * Sign-in with a token that Firebase issued for a Google or Apple account.
 */
@Parcelize
data class FirebaseSingleSignOnAuthentication(
    val email: String,
    val firebaseToken: String
) : AuthenticationModel()
