/*
 * Extends the remote settings with SSH-only options, carries them through a Parcel and copies them
 * into a new SshRemoteConfigDBModel. The parcel holds the parent's fields followed by the SSH
 * ones, and readFromParcel must mirror writeToParcel step by step. patchConfig fills gaps from
 * another settings object, and toDBModel links the stored proxy and startup snippet by their ids.
 */
package com.server.auditor.ssh.client.models.properties

import android.os.Parcel
import android.os.Parcelable
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.proxy.Proxy

/**
 * SSH settings of a connection: the remote settings plus proxy, mosh, environment variables,
 * agent forwarding and keep-alive.
 */
class SshProperties(
    port: Int? = null,
    colorScheme: String? = null,
    charset: String? = null,
    identity: Identity? = null,
    idInDatabase: Long? = null,
    startupSnippetItem: SnippetItem? = null,
    proxySettingsProperties: Proxy? = null,
    var isUseMosh: Boolean = false,
    var moshServerCommand: String? = null,
    var environmentVariables: String? = null,
    var isUseAgentForwarding: Boolean = false,
) : ConnectionRemoteProperties(idInDatabase, colorScheme, charset, null, startupSnippetItem, port, identity) {

    var proxy: Proxy? = proxySettingsProperties

    /**
     * Java callers see this getter under the exact name isIsPortForwarding.
     */
    @get:JvmName("isIsPortForwarding")
    var isPortForwarding: Boolean? = null
    /**
     * These options are nullable, and patchConfig does not fill them, so a null one stays null
     * after patching.
     */
    var keepAlivePackages: Int? = null
    var isStrictCheckHostKey: Boolean? = null
    var timeout: Int? = null
    var isUseSshKey: Boolean? = null

    // terminal area: the host chain session a connection runs through (local end of the chain),
    // set on the session's copy of the connection only
    var hostChainSessionId: Int? = null

    /**
     * Used only by CREATOR: it builds an object with defaults, then overwrites every parcelled
     * field.
     */
    private constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * hostChainSessionId is neither written nor read, so a copy made through a Parcel has it null.
     */
    override fun readFromParcel(parcel: Parcel) {
        super.readFromParcel(parcel)
        proxy = parcel.readParcelable(Proxy::class.java.classLoader)
        // The two non-null Booleans travel as 1 or 0 ints, while the nullable ones go through
        // readValue so that null survives the round trip.
        isUseMosh = parcel.readInt() != 0
        moshServerCommand = parcel.readString()
        environmentVariables = parcel.readString()
        isUseAgentForwarding = parcel.readInt() != 0
        isPortForwarding = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        keepAlivePackages = parcel.readValue(Int::class.java.classLoader) as Int?
        isStrictCheckHostKey = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        timeout = parcel.readValue(Int::class.java.classLoader) as Int?
        isUseSshKey = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(proxy, flags)
        dest.writeInt(if (isUseMosh) 1 else 0)
        dest.writeString(moshServerCommand)
        dest.writeString(environmentVariables)
        dest.writeInt(if (isUseAgentForwarding) 1 else 0)
        dest.writeValue(isPortForwarding)
        dest.writeValue(keepAlivePackages)
        dest.writeValue(isStrictCheckHostKey)
        dest.writeValue(timeout)
        dest.writeValue(isUseSshKey)
    }

    /** Also fills the environment variables when they are not set here. */
    override fun patchConfig(source: ConnectionProperties) {
        super.patchConfig(source)
        // Only another SshProperties can supply environment variables; a Telnet or other source
        // leaves them null.
        if (source is SshProperties && environmentVariables == null) {
            environmentVariables = source.environmentVariables
        }
    }

    /**
     * A new ssh_config row holding these settings, with the local ids of the stored proxy and
     * startup snippet (the identity is linked apart).
     */
    fun toDBModel(): SshRemoteConfigDBModel = SshRemoteConfigDBModel().also {
        // dbId is not copied into the new row.
        it.port = port
        it.colorScheme = colorScheme
        it.charset = charset
        it.fontSize = fontSize
        it.setIsCursorBlink(isCursorBlink)
        it.setIsPortForwarding(isPortForwarding)
        it.keepAlivePackages = keepAlivePackages
        it.setStrictCheckHostKey(isStrictCheckHostKey)
        it.timeout = timeout
        it.setUseSshKey(isUseSshKey)
        it.isUseMosh = isUseMosh
        it.moshServerCommand = moshServerCommand
        it.environmentVariables = environmentVariables
        it.isUseAgentForwarding = isUseAgentForwarding
        // An id of 0 or less is stored as null, so a proxy or snippet with such an id is left
        // unlinked.
        it.proxyId = proxy?.id?.takeIf { id -> id > 0 }
        it.startupSnippetId = startupSnippet?.id?.takeIf { id -> id > 0 }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SshProperties> = object : Parcelable.Creator<SshProperties> {
            override fun createFromParcel(source: Parcel): SshProperties = SshProperties(source)
            override fun newArray(size: Int): Array<SshProperties?> = arrayOfNulls(size)
        }
    }
}
