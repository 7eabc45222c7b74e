/*
 * Holds the error messages of a minimal-version error response as a Parcelable, protected from
 * code shrinking by @Keep.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user.errormodels

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MinimalVersionErrorModel(
    val error: Array<String>
) : Parcelable {

    /**
     * Generated data-class equality compares array fields by reference, so content comparison is
     * written out here and matched by hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MinimalVersionErrorModel

        if (!error.contentEquals(other.error)) return false

        return true
    }

    override fun hashCode(): Int {
        return error.contentHashCode()
    }

    // Shows only the first error message
    override fun toString(): String {
        // Throws when the array is empty.
        return error[0]
    }
}
