/*
 * Holds paired API and database adapters for eleven synced tables and runs one of two bulk
 * operations across them. deleteAllData walks the database adapters in the list's order.
 * refreshData pairs each database adapter with its API adapter and hands every non-deleted row to
 * the API side, table by table in a fixed order. Neither operation catches exceptions, so a
 * failure in one table stops the pass and leaves the tables after it as they were.
 */
package com.server.auditor.ssh.client.debug

import app.view.common.ContentValuesSerializable
import app.view.common.SyncedEntity
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract
import com.server.auditor.ssh.client.synchronization.api.adapters.GroupApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.HostsApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.IdentityApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.ProxyApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigIdentityApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.TelnetConfigApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.TelnetConfigIdentityApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedSshConfigIdentityApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedTelnetConfigIdentityApiAdapter

/**
 * The debug panel's data tools over the synced tables: delete every stored row, or mark every row
 * again for upload through its API adapter so the next sync sends it all.
 */
class SyncAdapters(
    private val groupApi: GroupApiAdapter,
    private val hostsApi: HostsApiAdapter,
    private val sshConfigApi: SshConfigApiAdapter,
    private val telnetConfigApi: TelnetConfigApiAdapter,
    private val identityApi: IdentityApiAdapter,
    private val sshKeyApi: SshKeyApiAdapter,
    private val sshConfigIdentityApi: SshConfigIdentityApiAdapter,
    private val sharedSshConfigIdentityApi: SharedSshConfigIdentityApiAdapter,
    private val telnetConfigIdentityApi: TelnetConfigIdentityApiAdapter,
    private val sharedTelnetConfigIdentityApi: SharedTelnetConfigIdentityApiAdapter,
    private val proxyApi: ProxyApiAdapter,
    private val groupDb: GroupDBAdapter,
    private val hostsDb: HostsDBAdapter,
    private val sshConfigDb: SshConfigDBAdapter,
    private val telnetConfigDb: TelnetConfigDBAdapter,
    private val identityDb: IdentityDBAdapter,
    private val sshKeyDb: SshKeyDBAdapter,
    private val sshConfigIdentityDb: SshConfigIdentityDBAdapter,
    private val sharedSshConfigIdentityDb: SharedSshConfigIdentityDBAdapter,
    private val telnetConfigIdentityDb: TelnetConfigIdentityDBAdapter,
    private val sharedTelnetConfigIdentityDb: SharedTelnetConfigIdentityDBAdapter,
    private val proxyDb: ProxyDBAdapter,
) {
    /**
     * Only the database adapters are listed here; the API adapters are reached only through the
     * explicit pairs in refreshData.
     */
    private val dbAdapters = listOf(
        groupDb, hostsDb, sshConfigDb, telnetConfigDb, identityDb, sshKeyDb, sshConfigIdentityDb,
        sharedSshConfigIdentityDb, telnetConfigIdentityDb, sharedTelnetConfigIdentityDb, proxyDb,
    )

    fun deleteAllData() {
        // Runs deleteAllItems on each adapter in list order, groups first and proxies last.
        dbAdapters.forEach { it.deleteAllItems() }
    }

    /**
     * Each call passes the API and database adapter of the same table, in this order: groups,
     * hosts, configs, identities, keys, the config-identity links and their shared forms, then
     * proxies.
     */
    fun refreshData() {
        refresh(groupApi, groupDb)
        refresh(hostsApi, hostsDb)
        refresh(sshConfigApi, sshConfigDb)
        refresh(telnetConfigApi, telnetConfigDb)
        refresh(identityApi, identityDb)
        refresh(sshKeyApi, sshKeyDb)
        refresh(sshConfigIdentityApi, sshConfigIdentityDb)
        refresh(sharedSshConfigIdentityApi, sharedSshConfigIdentityDb)
        refresh(telnetConfigIdentityApi, telnetConfigIdentityDb)
        refresh(sharedTelnetConfigIdentityApi, sharedTelnetConfigIdentityDb)
        refresh(proxyApi, proxyDb)
    }

    /**
     * T must be both ContentValuesSerializable and SyncedEntity, the bounds both adapter types
     * take; the shared T ties the database rows to the API adapter that receives them.
     */
    private fun <T> refresh(api: ApiAdapterAbstract<T>, db: DbAdapterAbstract<T>)
        where T : ContentValuesSerializable, T : SyncedEntity {
        // Rows reported as deleted are skipped, so a refresh re-sends only live rows, and a table
        // with no such rows makes no putItem call. Example: three hosts, one of them deleted, give
        // two putItem calls.
        db.itemListWhichNotDeleted.forEach { api.putItem(it) }
    }
}
