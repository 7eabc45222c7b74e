package com.valmenex.termius.libtermius.wrappers

import callbacks.SessionCallback
import com.server.auditor.ssh.client.models.connections.Connection

/**
 * Runs the connection flows of SFTP sessions, port forwarding rules and terminal sessions one at
 * a time per kind, so the connection dialog deals with one connection at a time: the head of each
 * queue is the one connecting; when it finishes or goes away, the next one is started.
 */
object NewConnectionFlowQueue {

    private val sftpQueue = ArrayList<SftpQueueItem>()
    private val portForwardingQueue = ArrayList<PortForwardingRuleQueueItem>()
    private val terminalSessionQueue = ArrayList<TerminalSessionQueueItem>()

    /**
     * Starts the SFTP connection at once when no other one is connecting, else when its turn
     * comes.
     */
    @Synchronized
    fun startSftpSession(id: Long, hostId: Long?, callback: () -> Unit) {
        sftpQueue.add(SftpQueueItem(id, hostId, callback))
        if (sftpQueue.size == 1) {
            callback()
        }
    }

    @Synchronized
    fun startPortForwarding(id: Long, hostId: Long?, callback: () -> Unit) {
        portForwardingQueue.add(PortForwardingRuleQueueItem(id, hostId, callback))
        if (portForwardingQueue.size == 1) {
            callback()
        }
    }

    /**
     * Starts the terminal session at once when no other one is connecting, else when its turn
     * comes.
     */
    @Synchronized
    fun startTerminalSession(connection: Connection, isOnlySnippet: Boolean, callback: SessionCallback?) {
        val item = TerminalSessionQueueItem(connection.id, connection.hostId, isOnlySnippet, connection, callback)
        terminalSessionQueue.add(item)
        if (terminalSessionQueue.size == 1) {
            start(item)
        }
    }

    private fun start(item: TerminalSessionQueueItem) {
        TerminalConnectionManager.startTerminalSession(item.connection, item.callback, item.isOnlySnippet)
    }

    @Synchronized
    fun sftpQueueSize(): Int = sftpQueue.size

    @Synchronized
    fun portForwardingQueueSize(): Int = portForwardingQueue.size

    @Synchronized
    fun terminalSessionQueueSize(): Int = terminalSessionQueue.size

    /**
     * The connection at the head finished its flow (connected, or the dialog closed).
     */
    @Synchronized
    fun onFinishSftpConnecting() {
        if (sftpQueue.isNotEmpty()) {
            sftpQueue.removeAt(0)
            sftpQueue.firstOrNull()?.callback?.invoke()
        }
    }

    @Synchronized
    fun onFinishPortForwardingConnecting() {
        if (portForwardingQueue.isNotEmpty()) {
            portForwardingQueue.removeAt(0)
            portForwardingQueue.firstOrNull()?.callback?.invoke()
        }
    }

    @Synchronized
    fun onFinishTerminalSessionConnecting() {
        if (terminalSessionQueue.isNotEmpty()) {
            terminalSessionQueue.removeAt(0)
            terminalSessionQueue.firstOrNull()?.let { start(it) }
        }
    }

    /**
     * The connection went away (failed, cancelled or closed): it leaves the queue, and when it
     * was the one connecting, the next one starts.
     */
    @Synchronized
    fun onDisconnectSftpConnecting(id: Int) {
        val index = sftpQueue.indexOfFirst { it.id == id.toLong() }
        if (index >= 0) {
            sftpQueue.removeAt(index)
            if (index == 0) {
                sftpQueue.firstOrNull()?.callback?.invoke()
            }
        }
    }

    @Synchronized
    fun onDisconnectPortForwardingConnecting(id: Long) {
        val index = portForwardingQueue.indexOfFirst { it.id == id }
        if (index >= 0) {
            portForwardingQueue.removeAt(index)
            if (index == 0) {
                portForwardingQueue.firstOrNull()?.callback?.invoke()
            }
        }
    }

    @Synchronized
    fun onDisconnectTerminalSession(id: Int) {
        val index = terminalSessionQueue.indexOfFirst { it.id == id.toLong() }
        if (index >= 0) {
            terminalSessionQueue.removeAt(index)
            if (index == 0) {
                terminalSessionQueue.firstOrNull()?.let { start(it) }
            }
        }
    }

    // port forwarding
    /** Drops every port-forwarding start still waiting or connecting (the device went offline). */
    @Synchronized
    fun onCancelAllPortForwarding() {
        portForwardingQueue.clear()
    }

    /** Whether the rule's start waits in the queue or is connecting. */
    @Synchronized
    fun isPortForwardingInQueue(id: Long): Boolean = portForwardingQueue.any { it.id == id }

    /** The given session ids of running rules with the ids of the rules waiting or connecting. */
    @Synchronized
    fun getPortForwardingQueuedIds(sessionIds: List<Int>): List<Int> =
        (sessionIds + portForwardingQueue.map { it.id.toInt() }).distinct()
}
