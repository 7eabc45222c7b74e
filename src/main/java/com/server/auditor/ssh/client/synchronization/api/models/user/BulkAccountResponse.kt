/*
 * Carries the account state from one response and is Parcelable by hand: writeToParcel writes the
 * six nullable sections in declaration order, then the access-object list, and Creator reads them
 * back in that order; CREATOR is the static field Android looks up to rebuild it.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The account's state in one response; every section but the access objects may be absent.
 */
data class BulkAccountResponse(
    @SerializedName("trial") val trial: TrialResponse?,
    @SerializedName("student") val student: StudentResponse?,
    @SerializedName("personal_subscription") val personalSubscription: PersonalSubscriptionResponse?,
    @SerializedName("team_subscription") val teamSubscription: TeamSubscriptionResponse?,
    @SerializedName("account") val account: AccountResponse?,
    @SerializedName("team") val team: TeamResponse?,
    @SerializedName("access_objects") val accessObjectResponses: List<AccessObjectResponse>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable accepts null, so an absent section round-trips as null.
        parcel.writeParcelable(trial, flags)
        parcel.writeParcelable(student, flags)
        parcel.writeParcelable(personalSubscription, flags)
        parcel.writeParcelable(teamSubscription, flags)
        parcel.writeParcelable(account, flags)
        parcel.writeParcelable(team, flags)
        // Written last; reordering any write without the matching read in createFromParcel would
        // hand each section another section's bytes.
        parcel.writeTypedList(accessObjectResponses)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<BulkAccountResponse> {
        // Reads in the order writeToParcel wrote.
        override fun createFromParcel(parcel: Parcel): BulkAccountResponse {
            // This class's loader is used to find each section's class while reading.
            val loader = BulkAccountResponse::class.java.classLoader
            // createTypedArrayList returns null for a list written as null, so the elvis turns
            // that into an empty list and keeps the property non-null.
            return BulkAccountResponse(
                parcel.readParcelable(loader),
                parcel.readParcelable(loader),
                parcel.readParcelable(loader),
                parcel.readParcelable(loader),
                parcel.readParcelable(loader),
                parcel.readParcelable(loader),
                parcel.createTypedArrayList(AccessObjectResponse.CREATOR) ?: listOf()
            )
        }

        override fun newArray(size: Int): Array<BulkAccountResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BulkAccountResponse> = Creator()
    }
}
