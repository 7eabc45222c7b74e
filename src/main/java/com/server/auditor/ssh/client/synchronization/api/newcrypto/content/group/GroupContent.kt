package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.group

import androidx.annotation.Keep
import qd.c_2

@Keep
data class GroupContent @JvmOverloads constructor(
    @c_2("label")
    val label: String = "",
    @c_2("version")
    val version: Int = 1
)
