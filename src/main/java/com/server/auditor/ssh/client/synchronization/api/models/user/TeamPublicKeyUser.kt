package com.server.auditor.ssh.client.synchronization.api.models.user

import qd.c_2

/**
 * Looked up from devices through TeamPublicKeyDevice.userId.
 */
data class TeamPublicKeyUser(@c_2("id") val id: Long,
                             @c_2("email") val email: String)
