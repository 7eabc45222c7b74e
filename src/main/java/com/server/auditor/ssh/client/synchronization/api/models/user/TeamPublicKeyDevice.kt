package com.server.auditor.ssh.client.synchronization.api.models.user

import qd.c_2

/**
 * userId links this device to a TeamPublicKeyUser with the same id.
 */
data class TeamPublicKeyDevice(@c_2("id") val id: Long,
                               @c_2("name") val name: String,
                               @c_2("os_version") val osVersion: String,
                               @c_2("user_id") val userId:Long)
