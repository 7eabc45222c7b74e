/*
 * Exports an SSH public key to a saved host by opening an exec session that runs a
 * KeyExportExecCommand, and reports the outcome through Callback. exportKeyToHost loads the host,
 * prepares the session settings and the command, then stores the id of the session it opens in
 * connectionId. The owner later passes session-close events to handleSessionClosed, or calls
 * disconnectIfInactive, to catch sessions that end without the listener reporting. Each path that
 * ends the export sets connectionId back to -1 before it notifies the callback, so one export
 * reports at most one result from these checks.
 */
package app.keyexport

import android.text.TextUtils
import app.di.KeyValueRepository
import app.hosts.config.HostConfigResolver
import app.terminal.input.SessionListener
import com.valmenex.terminal.sessions.common.base.BaseSession
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.termius.libtermius.wrappers.arch.KeyExportExecCommand
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import connection.ConnectionType
import sync3.HostLoader
import terminalconfig.SessionSettings
import java.util.Locale

internal class KeyExportConnector(
    private val sessionManager: SessionManager,
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val hostDBRepository: HostLoader,
    private val callback: Callback,
) {

    /**
     * Id of the export session being tracked, or -1 when there is none.
     */
    private var connectionId: Int = -1

    /**
     * Only the tracked session counts: with connectionId 5, a sessionId of 5 clears it and reports
     * failure, while a sessionId of 7 does nothing. The -1 check stops a sessionId of -1 from
     * matching an idle connector.
     */
    fun handleSessionClosed(sessionId: Int) {
        if (connectionId != -1 && connectionId == sessionId) {
            connectionId = -1
            callback.onExportFailed()
        }
    }

    /**
     * A tracked id that the session manager no longer holds as an active connection is treated as
     * a failed export.
     */
    fun disconnectIfInactive() {
        if (connectionId != -1) {
            val connection = SessionManager.getInstance().getActiveConnection(connectionId)
            if (connection == null) {
                connectionId = -1
                callback.onExportFailed()
            }
        }
    }

    suspend fun exportKeyToHost(
        username: String,
        password: String,
        keyName: String,
        key: SshKeyDBModel,
        hostId: Long,
    ) {
        // When no host is found, onExportStarted is never called and the code goes straight to the
        // failure branch at the end.
        val host = hostDBRepository.loadHost(hostId)
        if (host != null) {
            callback.onExportStarted()
            HostConfigResolver.applyGroupDefaults(host)
            // Group defaults are applied before the telnet config on this host object is cleared.
            host.setConfig(ConnectionType.telnet, null)
            val sessionSettings = SessionSettings(insensitiveKeyValueRepository)
            // Host OS detection and history parsing are turned off in the settings for this
            // session.
            sessionSettings.setHostOsPermission(false)
            sessionSettings.setParseHistoryPermission(false)
            // Keys with a database id have every \n and \r removed, so "ssh-ed25519 AAAA...\r\n"
            // is sent as "ssh-ed25519 AAAA...". Keys with id 0 are sent unchanged.
            val publicKey = if (key.idInDatabase != 0L) {
                val keyText = key.publicKey.filter { it != '\n' }
                keyText.filter { it != '\r' }
            } else {
                key.publicKey
            }
            val msg = KeyExportExecCommand(keyName, username, password, publicKey, true)

            host.safeSshProperties.isUseMosh = false

            // The returned id is stored right away, so the listener callbacks and the two check
            // methods can all match against it.
            connectionId = sessionManager.connectExecSession(host, msg, object : SessionListener {

                override fun onSessionConnected(session: BaseSession) {

                }

                override fun onSessionConnectFailed(sessionId: Int) {
                    if (!TextUtils.isEmpty(msg.errorMessage)) {
                        String.format(
                            Locale.ENGLISH, "Error type=%1\$d; code=%2\$d; message=%3\$s",
                            msg.errorType,
                            msg.errorCode,
                            msg.errorMessage
                        )
                    } else if (msg.responseCode != 0 && !TextUtils.isEmpty(msg.responseMessage)) {
                        String.format(
                            Locale.ENGLISH, "Response code=%1\$d; message=%2\$s",
                            msg.responseCode,
                            msg.responseMessage
                        )
                    }
                    // A connect failure always clears the tracked id and reports failure, whatever
                    // error details the command holds.
                    connectionId = -1
                    callback.onExportFailed()
                }

                override fun onSessionDisconnected(session: BaseSession) {
                    // The export succeeds only if the command ran and its response code is 0. Any
                    // other disconnect counts as a failure.
                    if (msg.isExecuted && msg.responseCode == 0) {
                        connectionId = -1
                        callback.onExportSucceeded()
                    } else {
                        connectionId = -1
                        callback.onExportFailed()
                    }
                }
            }, sessionSettings)
        } else {
            connectionId = -1
            callback.onExportFailed()
        }
    }

    companion object {
        const val maxAttempts = 2 * 4
    }

    interface Callback {
        fun onExportStarted()

        fun onExportSucceeded()

        fun onExportFailed()
    }
}
