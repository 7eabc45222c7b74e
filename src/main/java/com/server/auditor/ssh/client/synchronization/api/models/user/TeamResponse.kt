package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The team the account belongs to, as the bulk account response gives it.
 */
@Parcelize
data class TeamResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("owner") val owner: String,
    @SerializedName("owner_name") val ownerName: String?,
    @SerializedName("owner_id") val ownerId: Int,
    @SerializedName("is_owner") val isOwner: Boolean,
    @SerializedName("members_count") val membersCount: Int,
    @SerializedName("slots_count") val slotsCount: Int,
    @SerializedName("name") val name: String,
    @SerializedName("two_factor_auth") val isTwoFactorAuth: Boolean,
    @SerializedName("team_permissions") val teamPermissions: List<String>,
    @SerializedName("encryption_schema") val encryptionSchema: String? = null
) : Parcelable
