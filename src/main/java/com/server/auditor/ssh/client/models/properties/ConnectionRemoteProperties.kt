package com.server.auditor.ssh.client.models.properties

import android.os.Parcel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.SnippetItem

/**
 * Settings of a connection to a remote host: besides the terminal settings, the port and the
 * identity to log in with.
 */
abstract class ConnectionRemoteProperties(
    dbId: Long? = null,
    colorScheme: String? = null,
    charset: String? = null,
    fontSize: Int? = null,
    startupSnippet: SnippetItem? = null,
    var port: Int? = null,
    var identity: Identity? = null,
) : ConnectionProperties(dbId, colorScheme, charset, fontSize, startupSnippet) {

    override fun readFromParcel(parcel: Parcel) {
        super.readFromParcel(parcel)
        port = parcel.readValue(Int::class.java.classLoader) as Int?
        identity = parcel.readParcelable(Identity::class.java.classLoader)
    }

    val user: String?
        get() = identity?.username

    /** The port, or the protocol's default one (22 for SSH) when none is set. */
    open val portOrDefaultValue: Int
        get() = port ?: 22

    /** Also fills the port and the identity when they are not set here. */
    override fun patchConfig(source: ConnectionProperties) {
        super.patchConfig(source)
        if (source is ConnectionRemoteProperties) {
            if (port == null) port = source.port
            if (identity == null) identity = source.identity
        }
    }

    val password: String?
        get() = identity?.password

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeValue(port)
        dest.writeParcelable(identity, flags)
    }

    // terminal area: the key of the identity the connection logs in with
    val sshKey: SshKeyDBModel?
        get() = identity?.sshKey
}
