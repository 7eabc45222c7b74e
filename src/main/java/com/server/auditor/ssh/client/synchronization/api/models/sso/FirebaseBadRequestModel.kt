/*
 * Holds the firebase_token messages of a bad-request reply and passes them between Android
 * components as a Parcelable. The parcel constructor and writeToParcel both handle one string
 * list, so the two must stay matched.
 */
package com.server.auditor.ssh.client.synchronization.api.models.sso

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FirebaseBadRequestModel(
    @SerializedName("firebase_token")
    val firebaseToken: List<String>
) : Parcelable {


    /**
     * The not-null assertion throws if the parcel holds a null list here.
     */
    constructor(parcel: Parcel) : this(parcel.createStringArrayList()!!) {
    }

    /**
     * Returns only the first message, or null when the list is empty.
     */
    fun getErrorMessage(): String? = if (firebaseToken.isNotEmpty()) firebaseToken[0] else null


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(firebaseToken)
    }

    override fun describeContents(): Int  = 0

    class Creator : Parcelable.Creator<FirebaseBadRequestModel> {
        override fun createFromParcel(parcel: Parcel): FirebaseBadRequestModel {
            return FirebaseBadRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<FirebaseBadRequestModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Android looks up to rebuild parcels.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FirebaseBadRequestModel> = Creator()
    }
}
