/*
 * Describes one queued terminal session: its id, optional host id, connection, optional callback,
 * and an isOnlySnippet flag that defaults to false.
 */
package com.valmenex.termius.libtermius.wrappers

import com.server.auditor.ssh.client.models.connections.Connection
import callbacks.SessionCallback

data class TerminalSessionQueueItem(
    val id: Long,
    val hostId: Long?,
    val isOnlySnippet: Boolean = false,
    val connection: Connection,
    val callback: SessionCallback?,
)
