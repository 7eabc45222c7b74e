/*
 * Wraps an AuthResponseModel as a Parcelable that adds no data of its own. writeToParcel writes
 * only the inner model, and Login2faCreator reads it back with AuthResponseModel.CREATOR, so the
 * two sides stay in step only while the inner model's format matches itself.
 */
package com.server.auditor.ssh.client.contracts.auth

import android.os.Parcel
import android.os.Parcelable

import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel

data class Login2faAuthResponseModel(
    val authResponseModel: AuthResponseModel
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, p1: Int) {
        authResponseModel.writeToParcel(out, p1)
    }

    class Login2faCreator : Parcelable.Creator<Login2faAuthResponseModel> {
        override fun createFromParcel(source: Parcel): Login2faAuthResponseModel =
            Login2faAuthResponseModel(AuthResponseModel.CREATOR.createFromParcel(source))

        override fun newArray(size: Int): Array<Login2faAuthResponseModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Login2faAuthResponseModel> = Login2faCreator()
    }
}
