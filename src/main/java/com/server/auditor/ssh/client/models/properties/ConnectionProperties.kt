package com.server.auditor.ssh.client.models.properties

import android.os.Parcel
import android.os.Parcelable
import com.server.auditor.ssh.client.models.SnippetItem

/**
 * Terminal settings of a connection: colour scheme, charset, font size, cursor blink and the
 * snippet to run on start. [dbId] is the local id of the config row they were read from; a null
 * setting means the default applies.
 */
abstract class ConnectionProperties(
    var dbId: Long? = null,
    var colorScheme: String? = null,
    var charset: String? = null,
    var fontSize: Int? = null,
    var startupSnippet: SnippetItem? = null,
    var isCursorBlink: Boolean? = null,
) : Parcelable {

    /** Whether the terminal is opened once the session connects (off for a run of a snippet only). */
    var isNeedShowTerminal: Boolean = true

    /** Reads what [writeToParcel] wrote, in the same order. */
    protected open fun readFromParcel(parcel: Parcel) {
        dbId = parcel.readValue(Long::class.java.classLoader) as Long?
        colorScheme = parcel.readString()
        charset = parcel.readString()
        fontSize = parcel.readValue(Int::class.java.classLoader) as Int?
        startupSnippet = parcel.readParcelable(SnippetItem::class.java.classLoader)
        isCursorBlink = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        isNeedShowTerminal = parcel.readInt() != 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(dbId)
        dest.writeString(colorScheme)
        dest.writeString(charset)
        dest.writeValue(fontSize)
        dest.writeParcelable(startupSnippet, flags)
        dest.writeValue(isCursorBlink)
        dest.writeInt(if (isNeedShowTerminal) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * The charset a host of this kind inherits from the group [groupId] and its parents; groups
     * hold SSH and Telnet settings only, so other kinds inherit none.
     */
    fun getMergedCharset(groupId: Long): String? = when (this) {
        is SshProperties -> app.hosts.config.HostConfigResolver.resolveSshProperties(groupId).charset
        is TelnetProperties -> app.hosts.config.PropertiesRepository.resolveTelnetProperties(groupId).charset
        else -> null
    }

    /** The color scheme a host of the group inherits (the group's, else its parents'), as for the charset. */
    fun getMergedColorScheme(groupId: Long): String? = when (this) {
        is SshProperties -> app.hosts.config.HostConfigResolver.resolveSshProperties(groupId).colorScheme
        is TelnetProperties -> app.hosts.config.PropertiesRepository.resolveTelnetProperties(groupId).colorScheme
        else -> null
    }

    /** The font size a host of the group inherits (the group's, else its parents'), as for the charset. */
    fun getMergeFontSize(groupId: Long): Int? = when (this) {
        is SshProperties -> app.hosts.config.HostConfigResolver.resolveSshProperties(groupId).fontSize
        is TelnetProperties -> app.hosts.config.PropertiesRepository.resolveTelnetProperties(groupId).fontSize
        else -> null
    }

    /** Fills the settings not set here (null) from [source], such as the settings of a group. */
    open fun patchConfig(source: ConnectionProperties) {
        if (colorScheme == null) colorScheme = source.colorScheme
        if (charset == null) charset = source.charset
        if (fontSize == null) fontSize = source.fontSize
        if (startupSnippet == null) startupSnippet = source.startupSnippet
        if (isCursorBlink == null) isCursorBlink = source.isCursorBlink
    }
}
