package com.server.auditor.ssh.client.models.connections

import android.os.Parcelable
import app.connections.icons.ConnectionIcons
import com.server.auditor.ssh.client.models.properties.ConnectionProperties
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.models.properties.SerialProperties
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import connection.ConnectionType
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties
import hosts.HostType
import java.net.URI

/**
 * Something a terminal session can be opened to: a saved host or a live connection. [hostId] is
 * the local id of the saved host it came from (null for a quick connection).
 */
interface Connection : Parcelable {
    var id: Long
    var hostId: Long?
    var host: String?
    var alias: String?
    val type: ConnectionType
    var sshProperties: SshProperties?
    var telnetProperties: TelnetProperties?
    var localProperties: LocalProperties?

    // terminal area: settings of a USB serial port connection
    var serialProperties: SerialProperties?

    val safeSshProperties: SshProperties
    val safeTelnetProperties: TelnetProperties
    var osModelType: ConnectionIcons.OsModelType
    val hostType: HostType
    var backspaceType: Boolean?

    /** Colour scheme, charset and font size of the settings the connection is opened with. */
    var colorScheme: String?
    val charset: String?
    val fontSize: Int?

    /** A command to run in SFTP once connected, and whether the session was opened to edit files over SFTP; only a connection a session opens carries them. */
    val sftpCommand: String? get() = null
    val isSftpEdit: Boolean get() = false
    val isQuickSftpEdit: Boolean get() = false

    // the address the SFTP panes compare connections by
    /**
     * The connection's address: its type as scheme ("_" as "-", which a scheme allows), the user,
     * host and port (ssh://user@host:22); null without a host, and for a local terminal, whose
     * host is only its address text ("Local terminal").
     */
    val uri: URI?
        get() {
            val address = host?.takeIf { type != ConnectionType.local } ?: return null
            val properties: ConnectionRemoteProperties? =
                if (type == ConnectionType.telnet) telnetProperties else sshProperties
            return URI(type.name.replace('_', '-'), properties?.identity?.username, address, properties?.port ?: -1, null, null, null)
        }

    fun getUUID(): String?
    fun setUUID(uuid: String?)

    /** A deep copy. */
    fun cloneConnection(): Connection

    fun getOrCreateSshPropertiesIfNotExist(): SshProperties

    /** Replaces the settings of the given kind (ssh, telnet or local); null removes them. */
    fun setConfig(type: ConnectionType, properties: ConnectionProperties?)
}
