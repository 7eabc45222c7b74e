package com.server.auditor.ssh.client.models.account

/**
 * Sign-in with a token that Firebase issued for a Google or Apple account.
 */
sealed class FirebaseSingleSignOnAuthentication : AuthenticationModel() {
    abstract val email: String
    abstract val firebaseToken: String
}
