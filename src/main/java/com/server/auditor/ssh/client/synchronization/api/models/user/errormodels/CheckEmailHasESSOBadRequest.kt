/*
 * Maps the "email" field of a bad-request error body to its list of messages; @Keep protects it
 * from code shrinking.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user.errormodels

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Keep
@Parcelize
data class CheckEmailHasESSOBadRequest(
    @SerializedName("email") val emailErrors: List<String>
) : Parcelable
