/*
 * Holds a local shell's path and argument list along with the inherited terminal settings, carries
 * them through a Parcel, and copies them into a new LocalConfigDBModel. The constructor splits its
 * argument string once into localArgv, and from then on the array is the only form kept.
 */
package com.server.auditor.ssh.client.models.properties

import android.os.Parcel
import android.os.Parcelable
import com.server.auditor.ssh.client.database.models.config.LocalConfigDBModel
import com.server.auditor.ssh.client.models.SnippetItem

/**
 * Settings of a local terminal: the shell to start and its arguments (given as one string split
 * on blanks), with the terminal settings.
 */
class LocalProperties(
    id: Long? = null,
    colorScheme: String? = null,
    charset: String? = null,
    startupSnippetItem: SnippetItem? = null,
    localShellPath: String? = null,
    localShellArgs: String = "",
) : ConnectionProperties(id, colorScheme, charset, null, startupSnippetItem) {

    var localPath: String? = localShellPath
    /**
     * Splitting on runs of blanks turns " -l   -i " into ["-l", "-i"]; an empty string splits into
     * one empty piece, which the filter drops, leaving an empty array.
     */
    var localArgv: Array<String> = splitArgs(localShellArgs)

    private constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * Must read in the order writeToParcel writes: the parent's fields, then the path, then the
     * arguments; a null array is read back as an empty one.
     */
    override fun readFromParcel(parcel: Parcel) {
        super.readFromParcel(parcel)
        localPath = parcel.readString()
        localArgv = parcel.createStringArray() ?: emptyArray()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(localPath)
        dest.writeStringArray(localArgv)
    }

    /** A new local_config row holding these settings. */
    fun toDBModel(): LocalConfigDBModel = LocalConfigDBModel().also {
        it.colorScheme = colorScheme
        it.charset = charset
        it.fontSize = fontSize
        it.localShellPath = localPath
        // The array is assigned as it is; it is not joined back into a single string.
        it.localShellArgc = localArgv
        it.startupSnippetId = startupSnippet?.id
    }

    companion object {
        private fun splitArgs(args: String): Array<String> =
            args.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.toTypedArray()

        @JvmField
        val CREATOR: Parcelable.Creator<LocalProperties> = object : Parcelable.Creator<LocalProperties> {
            override fun createFromParcel(source: Parcel): LocalProperties = LocalProperties(source)
            override fun newArray(size: Int): Array<LocalProperties?> = arrayOfNulls(size)
        }
    }
}
