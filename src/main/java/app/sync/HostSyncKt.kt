/*
 * Runs host saves on a background coroutine and reports each outcome to a callback on the main
 * dispatcher. launchHostSync adds a host and reports its new id. launchFullSync updates a host
 * with its chain and starts a full sync only when that update succeeds. Each launch uses a fresh
 * scope, and thrown errors go to the fail callback.
 */
package app.sync

import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.database.models.TagDBModel

import app.di.ServiceLocator

import logging.ErrorLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun HostSyncBase.launchHostSync(
    host: Host,
    chainingHost: ChainingHost,
    tags: MutableList<TagDBModel>,
    onSuccess: SyncIdCallback,
    onFail: SyncErrorCallback
) = CoroutineScope(Dispatchers.Default + SupervisorJob()).launch {
    runCatching {
        val id = addHost(host, chainingHost, tags)
        withContext(Dispatchers.Main) {
            // The id from addHost is converted to Long before it reaches the callback.
            onSuccess.onSuccess(id.toLong())
        }
    }.onFailure {
        // Failures are logged only here, before they are forwarded.
        ErrorLogger.log(it)
        withContext(Dispatchers.Main) {
            onFail.onError(it)
        }
    }
}

internal fun HostSyncBase.launchFullSync(
    host: Host,
    chainingHost: ChainingHost,
    tags: MutableList<TagDBModel>,
    onSuccess: SyncIdCallback,
    onFail: SyncErrorCallback
) = CoroutineScope(Dispatchers.Default + SupervisorJob()).launch {
    runCatching {
        val result = updateHostWithChain(host, chainingHost, tags)
        // A false result throws nothing, so it is turned into an IllegalStateException and no full
        // sync starts.
        if (result) {
            // The full sync starts on the background dispatcher, before the success callback runs.
            ServiceLocator.getInstance().syncServiceHelper.startFullSync()
            withContext(Dispatchers.Main) {
                onSuccess.onSuccess(host.id)
            }
        } else {
            withContext(Dispatchers.Main) {
                onFail.onError(IllegalStateException("Update host error."))
            }
        }
    }.onFailure {
        withContext(Dispatchers.Main) {
            onFail.onError(it)
        }
    }
}
