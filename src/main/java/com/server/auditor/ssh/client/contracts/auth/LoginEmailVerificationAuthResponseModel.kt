/*
 * Carries an AuthResponseModel through a Parcel without a header or extra fields, so the parcel
 * holds exactly the inner model's bytes. createFromParcel passes the same parcel straight to
 * AuthResponseModel.CREATOR, so reading mirrors writing by construction.
 */
package com.server.auditor.ssh.client.contracts.auth

import android.os.Parcel
import android.os.Parcelable

import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel

data class LoginEmailVerificationAuthResponseModel(
    val authResponseModel: AuthResponseModel
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The flags in p1 go to the inner model unchanged, so it sees the same write flags the caller
     * passed.
     */
    override fun writeToParcel(out: Parcel, p1: Int) {
        authResponseModel.writeToParcel(out, p1)
    }

    class LoginEmailVerificationCreator : Parcelable.Creator<LoginEmailVerificationAuthResponseModel> {
        override fun createFromParcel(source: Parcel): LoginEmailVerificationAuthResponseModel =
            LoginEmailVerificationAuthResponseModel(AuthResponseModel.CREATOR.createFromParcel(source))

        override fun newArray(size: Int): Array<LoginEmailVerificationAuthResponseModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginEmailVerificationAuthResponseModel> = LoginEmailVerificationCreator()
    }
}
