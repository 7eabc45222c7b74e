package com.server.auditor.ssh.client.synchronization.api.models

import com.google.gson.annotations.SerializedName

/**
 * One device signed in to the account, as the server lists it: its kind, names and versions, the
 * token it signed in with, when it was last active, and whether this device may sign it out.
 */
data class UserActiveDeviceResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("device_type") val deviceType: UserDeviceType?,
    @SerializedName("latest_activity") val latestActivity: String?,
    @SerializedName("is_able_to_log_out") val isAbleToLogOut: Boolean,
    @SerializedName("name") val name: String?,
    @SerializedName("sub_name") val subName: String?,
    @SerializedName("token") val token: String?,
    @SerializedName("push_token") val pushToken: String?,
    @SerializedName("os_version") val osVersion: String?,
    @SerializedName("app_version") val appVersion: String?
)
