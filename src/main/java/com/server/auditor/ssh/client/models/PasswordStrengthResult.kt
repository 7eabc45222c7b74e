package com.server.auditor.ssh.client.models

/**
 * How strong a password is (score 0 to 4), with what is wrong with it and what would make it
 * stronger; empty for an empty password.
 */
data class PasswordStrengthResult(
    val score: Int = 0,
    val warnings: List<String> = emptyList(),
    val suggestions: List<String> = emptyList()
)
