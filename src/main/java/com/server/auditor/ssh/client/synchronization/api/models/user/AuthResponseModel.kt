package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey

/**
 * What a successful sign-in gives: the account's API key and its bulk account state. apiKey is
 * null when the server sent none.
 */
data class AuthResponseModel(
    @SerializedName("api_key") val apiKey: ApiKey?,
    @SerializedName("bulk_account") val bulkAccountResponse: BulkAccountResponse
) : Parcelable {

    // Parcelled by the sign-in's two-factor and email-verification results
    // (contracts/auth/Login2faAuthResponseModel, LoginEmailVerificationAuthResponseModel).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(apiKey, flags)
        parcel.writeParcelable(bulkAccountResponse, flags)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AuthResponseModel> {
        override fun createFromParcel(parcel: Parcel): AuthResponseModel {
            val loader = AuthResponseModel::class.java.classLoader
            return AuthResponseModel(parcel.readParcelable(loader), parcel.readParcelable<BulkAccountResponse>(loader)!!)
        }

        override fun newArray(size: Int): Array<AuthResponseModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthResponseModel> = Creator()
    }
}
