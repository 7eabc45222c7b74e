/*
 * Packs a snippet script's parameter type and text into an Android Parcel and rebuilds it, so the
 * pair can pass between components.
 */
package com.server.auditor.ssh.client.models.snippet

import android.os.Parcel
import android.os.Parcelable
import params.ParamType

data class SnippetScriptStructure constructor(
        val type: ParamType,
        val content: String
) : Parcelable {
    class SnippetScriptStructureCreator : Parcelable.Creator<SnippetScriptStructure> {
        /**
         * Reads the two strings in the order writeToParcel wrote them; a null string fails the
         * non-null assertion, and an unknown name makes valueOf throw.
         */
        override fun createFromParcel(source: Parcel): SnippetScriptStructure =
                SnippetScriptStructure(ParamType.valueOf(source.readString()!!), source.readString()!!)

        override fun newArray(size: Int): Array<SnippetScriptStructure?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(type.name)
            writeString(content)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SnippetScriptStructure> = SnippetScriptStructureCreator()
    }
}
