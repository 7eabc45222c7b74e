package com.server.auditor.ssh.client.interactors

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Counts what this device stores of the vault's kinds the team vault takes (groups, hosts,
 * snippets and their packages, port-forwarding rules, identities, keys, known hosts): with some,
 * the invitation screen goes on to offer moving them into the team vault.
 */
class InviteDbInteractor(
    private val dispatcher: CoroutineDispatcher,
    private vararg val adapters: DbAdapterAbstract<*>
) {

    suspend fun countSentInvites(): Int = withContext(dispatcher) {
        adapters.sumOf { it.itemsCountWhichNotDeleted }
    }
}
