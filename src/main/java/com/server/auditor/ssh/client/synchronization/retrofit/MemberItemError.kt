package com.server.auditor.ssh.client.synchronization.retrofit

import qd.c_2

/**
 * Holds the per-field error list returned for a member; each string in email is one message about
 * that address.
 */
data class MemberItemError(
        @field:c_2("email")
        val email: List<String>
)
