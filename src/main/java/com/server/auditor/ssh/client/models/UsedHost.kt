package com.server.auditor.ssh.client.models

import com.server.auditor.ssh.client.database.models.LastConnectionDbModel

/**
 * A connection of the history list: the entry's local id and id on the server, and the alias and
 * address it was made to.
 */
class UsedHost(model: LastConnectionDbModel) {
    val id: Long = model.id
    val remoteId: Long = model.idOnServer
    val alias: String? = model.title
    val host: String? = model.host
}
