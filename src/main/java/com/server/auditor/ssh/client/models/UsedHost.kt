/*
 * Rebuilds a connection from a LastConnectionDbModel history row and carries it through a Parcel.
 * The public constructor decodes the stored status, OS and connection type, then builds only the
 * settings object that type needs. The parcel constructor and writeToParcel add remoteId after the
 * parent's fields. The uri override turns the SSH or Telnet settings into an address, using the
 * protocol's default port when none is set.
 */
package com.server.auditor.ssh.client.models

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.connection.ConnectionStatus
import app.connections.icons.ConnectionIcons
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import com.server.auditor.ssh.client.models.proxy.Proxy
import connection.ConnectionType
import proxy.ProxyType
import java.net.URI
import java.net.URISyntaxException

/**
 * A connection of the history list: the stored entry (local id, id on the server) made back into
 * the connection it recorded, with the settings, status, error and start time it was made with.
 */
class UsedHost : ActiveConnection {

    /** The entry's id on the server, or null for an entry not synced yet. */
    var remoteId: Long? = null

    constructor(model: LastConnectionDbModel) : super() {
        id = model.id
        // A negative server id becomes null, so -1 gives null while 0 and above are kept.
        remoteId = model.idOnServer.takeIf { it >= 0 }
        alias = model.title
        host = model.host
        createdAt = model.createdAt
        errorMessage = model.errorMessage
        // The status is stored as the enum's ordinal; an ordinal outside the enum's range, such as
        // -1, falls back to unknown instead of throwing.
        connectionStatus = ConnectionStatus.values().getOrElse(model.connectionStatus) { ConnectionStatus.unknown }
        osModelType = model.hostOsName?.let { name ->
            ConnectionIcons.OsModelType.values().firstOrNull { it.name == name }
        } ?: ConnectionIcons.OsModelType.none
        // A null or empty user name gives no identity at all, rather than one with an empty name.
        val identity = if (TextUtils.isEmpty(model.userName)) null else Identity(username = model.userName)
        // The type is matched by enum name; a null or unknown name matches no branch, so no
        // settings are set.
        when (model.connectionType?.let { name -> ConnectionType.values().firstOrNull { it.name == name } }) {
            ConnectionType.ssh, ConnectionType.both_ssh_telnet -> sshProperties = SshProperties(
                port = model.port,
                colorScheme = model.colorScheme,
                charset = model.charset,
                identity = identity,
                proxySettingsProperties = proxyOf(model),
                isUseMosh = model.isUseMosh,
                moshServerCommand = model.moshServerCommand,
                environmentVariables = model.environmentVariables,
            ).apply { fontSize = model.fontSize }
            ConnectionType.telnet -> telnetProperties = TelnetProperties(
                colorScheme = model.colorScheme,
                charset = model.charset,
                port = model.port,
                identity = identity,
            )
            // The arguments are stored comma-joined.
            ConnectionType.local -> localProperties = LocalProperties(localShellPath = model.localShellPath).apply {
                // Splits on commas and drops empty parts, so "-l,,-i" gives ["-l", "-i"] and a
                // null value gives an empty array.
                localArgv = model.localShellArgc?.split(",")?.filter { it.isNotEmpty() }?.toTypedArray() ?: emptyArray()
            }
            else -> Unit
        }
    }

    /**
     * Reads the parent's fields first and then remoteId, the same order writeToParcel writes them
     * in, so the two must change together.
     */
    private constructor(parcel: Parcel) : super(parcel, Unit) {
        remoteId = parcel.readValue(Long::class.java.classLoader) as Long?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeValue(remoteId)
    }

    /** The address as a URI (scheme, user, host and port), or null for a local entry or one without a host. */
    override val uri: URI?
        get() {
            // Only SSH, combined and Telnet entries have an address; any other type returns null
            // here.
            val scheme = when (type) {
                ConnectionType.ssh, ConnectionType.both_ssh_telnet -> "ssh"
                ConnectionType.telnet -> "telnet"
                else -> return null
            }
            val properties: ConnectionRemoteProperties = sshProperties ?: telnetProperties ?: return null
            if (host.isNullOrEmpty()) return null
            val port = properties.port ?: if (scheme == "ssh") 22 else 23
            return try {
                // An empty user name is passed as null so the URI has no user part; a host the URI
                // constructor rejects makes the getter return null instead of throwing.
                URI(scheme, properties.user?.takeIf { it.isNotEmpty() }, host, port, null, null, null)
            } catch (e: URISyntaxException) {
                null
            }
        }

    companion object {
        /**
         * Returns null when the proxy type name is unknown or no proxy host is stored; an identity
         * is attached only when a username or a password is present.
         */
        private fun proxyOf(model: LastConnectionDbModel): Proxy? {
            val type = model.proxyType?.let { name -> ProxyType.values().firstOrNull { it.name == name } }
            if (type == null || model.proxyHost.isNullOrEmpty()) return null
            val identity = if (model.proxyUsername.isNullOrEmpty() && model.proxyPassword.isNullOrEmpty()) null
            else Identity(username = model.proxyUsername, password = model.proxyPassword)
            return Proxy(type, model.proxyHost, model.proxyPort, identity)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UsedHost> = object : Parcelable.Creator<UsedHost> {
            override fun createFromParcel(source: Parcel): UsedHost = UsedHost(source)
            override fun newArray(size: Int): Array<UsedHost?> = arrayOfNulls(size)
        }
    }
}
