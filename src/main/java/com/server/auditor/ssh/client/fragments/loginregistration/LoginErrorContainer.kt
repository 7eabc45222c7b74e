/*
 * Carries one LoginErrorType through a Parcel: writeToParcel stores it as a nested parcelable, and
 * CREATOR reads it back using this class's class loader, so both sides must keep the same
 * single-field order.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.os.Parcel
import android.os.Parcelable

data class LoginErrorContainer(val typedError: LoginErrorType) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeParcelable(typedError, flags)

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LoginErrorContainer> = object : Parcelable.Creator<LoginErrorContainer> {

            override fun createFromParcel(parcel: Parcel): LoginErrorContainer {
                // The cast to the non-null type throws if the parcel held a null error.
                return LoginErrorContainer(
                        parcel.readParcelable<LoginErrorType>(LoginErrorContainer::class.java.classLoader) as LoginErrorType)
            }

            override fun newArray(size: Int): Array<LoginErrorContainer?> = arrayOfNulls(size)
        }
    }

}
