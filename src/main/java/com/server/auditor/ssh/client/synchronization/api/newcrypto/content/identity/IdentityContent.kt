package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.identity

import androidx.annotation.Keep
import qd.c_2

@Keep
data class IdentityContent(
    @c_2("username")
    val username: String?,
    @c_2("password")
    val password: String?,
    @c_2("is_visible")
    val isVisible: Boolean = false,
    @c_2("label")
    val label: String = "",
    @c_2("version")
    val version: Int = 1
)
