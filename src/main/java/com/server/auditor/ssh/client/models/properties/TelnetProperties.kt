package com.server.auditor.ssh.client.models.properties

import android.os.Parcel
import android.os.Parcelable
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel
import com.server.auditor.ssh.client.models.Identity

/**
 * Telnet settings of a connection: port, identity and terminal settings.
 */
class TelnetProperties(
    idInDatabase: Long? = null,
    colorScheme: String? = null,
    charset: String? = null,
    port: Int? = null,
    identity: Identity? = null,
) : ConnectionRemoteProperties(idInDatabase, colorScheme, charset, null, null, port, identity) {

    private constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /** The port, or Telnet's default one (23) when none is set. */
    override val portOrDefaultValue: Int
        get() = port ?: 23

    /** A new telnet_config row holding these settings (the identity is linked apart). */
    fun toDBModel(): TelnetRemoteConfigDBModel =
        TelnetRemoteConfigDBModel(fontSize, port, isCursorBlink, null, colorScheme, charset)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TelnetProperties> = object : Parcelable.Creator<TelnetProperties> {
            override fun createFromParcel(source: Parcel): TelnetProperties = TelnetProperties(source)
            override fun newArray(size: Int): Array<TelnetProperties?> = arrayOfNulls(size)
        }
    }
}
