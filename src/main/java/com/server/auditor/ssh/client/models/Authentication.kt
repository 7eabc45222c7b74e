package com.server.auditor.ssh.client.models

import com.server.auditor.ssh.client.database.models.SshKeyDBModel

/** Credentials a connection logs in with; the key, when they hold one. */
interface Authentication {
    val sshKey: SshKeyDBModel?
}
