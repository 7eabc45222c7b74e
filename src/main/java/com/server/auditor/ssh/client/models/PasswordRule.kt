package com.server.auditor.ssh.client.models

import com.server.auditor.ssh.client.help.HelpArticle

/**
 * The result of checking an email or password: whether it passes, and the message for the user
 * when it doesn't.
 */
data class PasswordRule(
    val isValid: Boolean,
    val helpArticle: HelpArticle.StringResource? = null
)
