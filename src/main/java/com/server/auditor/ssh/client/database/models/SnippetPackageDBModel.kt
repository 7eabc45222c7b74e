/*
 * Moves a snippet package record between a database Cursor, ContentValues for writes, and a
 * Parcel, adding label and is_shared on top of the columns SyncableModel handles. Parceling runs
 * through the companion Parceler: writeToParcel calls its write extension, and Creator calls
 * create, which must read fields in the order write puts them.
 */
package com.server.auditor.ssh.client.database.models

import android.content.ContentValues
import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.Parceler

class SnippetPackageDBModel : SyncableModel {
    var label: String

    constructor(label: String, isShared: Boolean, encryptedWith: Long? = null) : super(-1L, null, 1) {
        this.label = label
        this.isShared = isShared
        this.encryptedWith = encryptedWith
    }

    constructor(label: String,encryptedWith: Long? = null) : super(-1L, null, 1) {
        this.label = label
        this.encryptedWith = encryptedWith
    }

    /**
     * getColumnIndex gives -1 when the cursor lacks a label column, and getString then throws
     * instead of returning null.
     */
    constructor(cursor: Cursor) : super(cursor) {
        label = cursor.getString(cursor.getColumnIndex("label"))
    }

    constructor(label: String, isShared: Boolean, id: Long, updatedAt: String, pfsModeIsOn: Int) : super(id, updatedAt, pfsModeIsOn) {
        this.label = label
        this.isShared = isShared
    }

    override fun toContentValues(): ContentValues {
        // Starts from the base class values so the sync columns are kept; the two puts only add
        // this class's columns.
        val values = super.toContentValues()
        values.put("label", this.label)
        values.put("is_shared", this.isShared)
        return values
    }

    override fun writeToParcel(out: Parcel, p1: Int) {
        // with(Companion) brings the Parceler's write extension into scope so it can be called on
        // this instance.
        with(Companion) { this@SnippetPackageDBModel.write(out, p1) }
    }

    // Parcels only the label and the shared flag
    companion object : Parceler<SnippetPackageDBModel> {
        @JvmField
        val CREATOR: Parcelable.Creator<SnippetPackageDBModel> = Creator()

        override fun create(parcel: Parcel): SnippetPackageDBModel {
            val label = parcel.readString() ?: ""
            // Must read in the same order write puts them: the label string first, then the shared
            // flag.
            val isShared = parcel.readValue(Boolean.javaClass.classLoader) as Boolean
            // Goes through the two-argument constructor, so the base receives -1L, null and 1 and
            // encryptedWith is null.
            return SnippetPackageDBModel(label, isShared)
        }

        override fun SnippetPackageDBModel.write(parcel: Parcel, flags: Int) {
            parcel.writeString(label)
            parcel.writeValue(isShared)
        }
    }

    class Creator : Parcelable.Creator<SnippetPackageDBModel> {
        override fun createFromParcel(parcel: Parcel): SnippetPackageDBModel =
            Companion.create(parcel)

        override fun newArray(size: Int): Array<SnippetPackageDBModel?> = arrayOfNulls(size)
    }
}
