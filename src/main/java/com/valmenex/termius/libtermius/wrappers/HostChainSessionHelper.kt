package com.valmenex.termius.libtermius.wrappers

import android.os.Bundle
import com.valmenex.termius.libtermius.wrappers.options.SshOptions
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.RuleDBModel
import com.server.auditor.ssh.client.models.ActiveConnection
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import connection.ConnectionType
import sessionstate.SessionStateChangedListener
import terminalconfig.SessionSettings
import java.util.UUID

class HostChainSessionHelper : SessionHelper<HostChainSession>() {
    companion object {
        /**
         * Every hop after the first connects here, because the previous hop's tunnel listens on
         * this address.
         */
        private const val localHostAddress = "127.0.0.1"
    }

    /**
     * Overwritten at the start of each createHostChainSession call and read only when a connection
     * fails, so errors go to the current request's options.
     */
    private lateinit var mSshOptions: SshOptions

    fun createHostChainSession(
        chain: List<Host>,
        infoActivityRequest: InfoActivityRequest,
    ) {
        // Entry point for the first hop: there is no forwarded port, so it connects to the first
        // host directly.
        createHostChainSession(chain, infoActivityRequest, null)
    }

    fun createHostChainSession(
        chain: List<Host>,
        infoActivityRequest: InfoActivityRequest,
        forwardedPort: Int?,
    ) {
        // Starts hop numbering at 1; the number only appears in the rule label.
        createHostChainSession(chain, infoActivityRequest, forwardedPort, 1)
    }

    fun createHostChainSession(
        chain: List<Host>,
        infoActivityRequest: InfoActivityRequest,
        forwardedPort: Int?,
        chainNode: Int,
    ) {
        mSshOptions = infoActivityRequest.sshOptions
        // An empty chain stops the recursion without sending any code to the receiver.
        if (chain.isEmpty()) return

        // Host that will be target
        val baseHost = chain[0]
        // For a forwarded hop, it keeps the host's alias (or its address if the alias is empty),
        // hostId and SSH properties but targets the loopback address.
        val host = if (forwardedPort == null) {
            baseHost
        } else {
            val alias =
                if (baseHost.alias.isNullOrEmpty()) baseHost.host else baseHost.alias
            Host(
                localHostAddress,
                alias,
                baseHost.safeSshProperties
            ).also {
                it.hostId = baseHost.hostId
            }
        }

        if (host.getUUID() == null) {
            host.setUUID(UUID.randomUUID().toString())
        }

        // A single-host chain forwards to the final target taken from the request's own sshOptions
        // instead of a next chain entry.
        val destinationHost =
            if (chain.size > 1) {
                chain[1]
            } else {
                Host(
                    infoActivityRequest.sshOptions.host,
                    infoActivityRequest.sshOptions.connection.alias,
                    infoActivityRequest.sshOptions.connection.safeSshProperties
                )
            }

        val safeSshProperties = host.safeSshProperties
        // Snapshot taken before the port override, so identity and passphrase retries rebuild from
        // the unmodified config.
        val originalHostBeforeChange = host.cloneConnection()
        val connectedPort: Int? = safeSshProperties.port
        if (forwardedPort != null) {
            safeSshProperties.port = forwardedPort
        }

        val rule = RuleDBModel(
            host.hostId!!,
            "Local Rule",
            localHostAddress,
            0,
            destinationHost.host,
            destinationHost.safeSshProperties.port!!,
            "#$chainNode ${host.alias}"
        )

        val libTermiusResultListener: SshOptions.LibTermiusResultListener =
            object : SshOptions.LibTermiusResultListener {
                override fun onStartupSnippetVariablesChanged() {}

                // Cancelling tears down the whole chain for this sessionId, then sends code 9 with
                // that id.
                override fun onCancel() {
                    SessionManager.getInstance()
                        .closeHostChainSession(infoActivityRequest.sshOptions.sessionId)
                    val bundle = Bundle()
                    bundle.putInt(
                        "host_chain_session_id",
                        infoActivityRequest.sshOptions.sessionId
                    )
                    infoActivityRequest.sshOptions?.let {
                        it.infoReceiver?.send(
                            9,
                            bundle
                        )
                    }
                }

                override fun onConnectionTypeSelected(
                    type: ConnectionType,
                    selected: Int,
                    isUserConnection: Boolean,
                    objectPassword: String?
                ) {
                }

                override fun onRetry(retryPort: Int?) {
                    // retryPort is ignored; the same hop is rebuilt with its original arguments.
                    createHostChainSession(chain, infoActivityRequest, forwardedPort, chainNode)
                }

                override fun onSetIdentity(identity: Identity) {
                    // Applies the new identity to the pre-change snapshot, writes it into chain[0]
                    // so the rebuilt hop picks it up, then restarts this hop.
                    val clonedConnection = getClonedConnection(identity, originalHostBeforeChange)
                    if (chain.isNotEmpty()) {
                        chain[0].setConfig(
                            ConnectionType.ssh,
                            clonedConnection.sshProperties
                        )
                    }
                    createHostChainSession(chain, infoActivityRequest, forwardedPort, chainNode)
                }

                override fun onSetPassphrase(passphrase: String?) {
                    val activeConnection = ActiveConnection(originalHostBeforeChange)
                    // Sets the passphrase on a copy of the snapshot's key and stores it on
                    // chain[0] before restarting the hop.
                    activeConnection.safeSshProperties.sshKey?.passphrase = passphrase
                    chain[0].setConfig(ConnectionType.ssh, activeConnection.safeSshProperties)
                    createHostChainSession(chain, infoActivityRequest, forwardedPort, chainNode)
                }

                override fun onChainConnected(chainId: Int?, port: Int) {}
            }

        host.setConfig(ConnectionType.telnet, null)

        // Without the storage service there is nowhere to register the chain, so the hop silently
        // stops.
        if (SessionManager.getInstance().mSessionStorageService == null) return

        val sshOptions = SshOptions(
            host,
            libTermiusResultListener,
            infoActivityRequest.sshOptions.sessionId,
            false
        )
        sshOptions.originHost = baseHost.host
        sshOptions.originPort = connectedPort.toString()
        // Tags the options with the chain id; the state listener reads it to close the chain and
        // then clears it.
        sshOptions.hostChainSessionId = infoActivityRequest.sshOptions.sessionId
        val sessionSettings = SessionSettings(TermiusStorage.getInstance().keyValueRepository)
        sshOptions.setKeepAliveInterval(sessionSettings.keepAliveInterval)
        sshOptions.setKeepAliveWantReply(sessionSettings.getKeepAliveMaxCount())

        // A failed check ends this hop with no code sent from here.
        if (!validateAddress(host, sshOptions)) {
            return
        }

        if (!validateLibTermiusConnection(host, sshOptions)) {
            return
        }

        val transport =
            PortForwardingTransportCreator(sshOptions, rule).create()
        val selectedPortForwardingSession = PortForwardingSession(transport)
        // Later hops find the entry created by the first hop, append their session and share its
        // logger, so failure logs cover the whole chain.
        val chainSession =
            SessionManager.getInstance().mSessionStorageService?.mHostChainSessions?.get(
                infoActivityRequest.sshOptions.sessionId
            )

        if (chainSession != null) {
            selectedPortForwardingSession.connectionLogger = chainSession.connectionLogger
            chainSession.portForwardingSessions.add(selectedPortForwardingSession)
        } else {
            val sessions: MutableList<PortForwardingSession> = mutableListOf()
            sessions.add(selectedPortForwardingSession)

            val newChainSession = HostChainSession(
                sessions,
                infoActivityRequest.sshOptions.sessionId,
                ConnectionLogger()
            )

            selectedPortForwardingSession.connectionLogger = newChainSession.connectionLogger
            SessionManager.getInstance().mSessionStorageService?.let {
                it.mHostChainSessions?.put(
                    infoActivityRequest.sshOptions.sessionId, newChainSession
                )
            }
        }
        // The first lambda runs on failure and sends code 9. The trailing lambda runs on connect.
        connectPortForwardingSession(sshOptions, selectedPortForwardingSession, {
            val bundle = Bundle()
            bundle.putInt(
                "host_chain_session_id", infoActivityRequest.sshOptions.sessionId
            )
            infoActivityRequest.sshOptions?.let {
                it.infoReceiver?.send(
                    9,
                    bundle
                )
            }
        }
        ) {
            val port = transport.bindPort
            if (chain.size == 1) {
                val bundle = Bundle()
                bundle.putInt(
                    "host_chain_session_id",
                    infoActivityRequest.sshOptions.sessionId
                )
                bundle.putInt("host_chain_last_port", port)

                infoActivityRequest.sshOptions?.let {
                    it.infoReceiver?.send(
                        11,
                        bundle
                    )
                }
            } else {
                val nextChain = chain.drop(1)

                createHostChainSession(
                    nextChain, infoActivityRequest, port, chainNode + 1
                )
            }
        }
    }

    /**
     * Registers the listener before calling connect, so no state change is missed.
     */
    private fun connectPortForwardingSession(
        sshOptions: SshOptions,
        session: PortForwardingSession,
        onFailed: () -> Unit,
        onConnect: () -> Unit,
    ) {
        sshOptions.setSession(session)
        session.setOnSessionStateChangedListener(object :
            SessionStateChangedListener {
            // Always closes the chain and runs the failure callback. It reports the formatted
            // chain log through mSshOptions only if the session was not already disconnecting.
            override fun onFailed(code: Int, socketOperationCode: Int, errorMessage: String) {
                closeHostChainSession(sshOptions.hostChainSessionId.toInt())
                onFailed()
                // Cleared after closing so a later callback on these options does not reuse the
                // id.
                sshOptions.hostChainSessionId = null
                if (session.isDisconnectStarted) {
                    return
                }
                val error = LoggingUtils.FORMATTING.formatEntries(
                    session.connectionLogger.logs
                )
                mSshOptions.onFailed(error)
            }

            override fun onPause() {}

            override fun onResume() {}

            override fun onConnect() {
                sshOptions.onSuccess()
                onConnect()
            }

            override fun onDisconnect() {
                // A disconnect of any single hop closes every hop in the chain.
                closeHostChainSession(sshOptions.hostChainSessionId.toInt())
                sshOptions.hostChainSessionId = null
            }

            override fun onMetadataUpdate() {}
        })
        session.connect()
    }

    /**
     * Does nothing if no chain is stored under the id. Otherwise it disconnects only the connected
     * sessions and removes the entry.
     */
    fun closeHostChainSession(sessionCloseId: Int) {
        var session =
            SessionManager.getInstance().mSessionStorageService?.mHostChainSessions?.get(
                sessionCloseId
            )
        if (session != null) {
            // Iterates a copy, so the list can change while sessions disconnect.
            for (s in session.portForwardingSessions.toList()) {
                if (s.isConnected) {
                    s.disconnect()
                }
            }
            SessionManager.getInstance().mSessionStorageService?.mHostChainSessions?.remove(
                sessionCloseId
            )
        }
    }
}
