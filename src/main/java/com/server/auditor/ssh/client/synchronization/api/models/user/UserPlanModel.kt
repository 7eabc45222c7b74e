/*
 * Holds a user's plan type and user id read from JSON, and is Parcelable for passing between
 * Android components.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class UserPlanModel(
    @SerializedName("plan_type") val planType: String = "Free",
    @SerializedName("user_id") val userId: Int?
) : Parcelable
