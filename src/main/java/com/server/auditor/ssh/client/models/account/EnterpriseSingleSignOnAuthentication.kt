package com.server.auditor.ssh.client.models.account

import kotlinx.parcelize.Parcelize

/**
 * Sign-in through the enterprise identity provider of the account's domain.
 */
@Parcelize
data class EnterpriseSingleSignOnAuthentication(
    val email: String,
    val domainToken: String
) : AuthenticationModel()
