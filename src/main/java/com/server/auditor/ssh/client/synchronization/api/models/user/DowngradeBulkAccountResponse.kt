/*
 * Wraps the optional bulk account returned after a downgrade and makes it Parcelable, handing the
 * nested object to BulkAccountResponse's own parcel code.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DowngradeBulkAccountResponse(
    @SerializedName("bulk_account")
    val bulkAccount: BulkAccountResponse?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading int flag marks presence: 1 followed by the bulk account's fields, or 0 alone
        // for null.
        if (bulkAccount != null) {
            parcel.writeInt(1)
            bulkAccount.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DowngradeBulkAccountResponse> {
        override fun createFromParcel(parcel: Parcel): DowngradeBulkAccountResponse {
            // Reads the flag written by writeToParcel: 0 yields null, and any other value means
            // BulkAccountResponse fields follow, read by its CREATOR.
            val bulkAccount = if (parcel.readInt() == 0) {
                null
            } else {
                BulkAccountResponse.CREATOR.createFromParcel(parcel)
            }

            return DowngradeBulkAccountResponse(bulkAccount)
        }

        override fun newArray(size: Int): Array<DowngradeBulkAccountResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DowngradeBulkAccountResponse> = Creator()
    }
}
