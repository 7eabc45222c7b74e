package com.server.auditor.ssh.client.models

import com.server.auditor.ssh.client.synchronization.api.models.UserDeviceType
import java.util.Date

/**
 * A row of the synced devices screen: a device signed in to the account (this one first), and
 * what is being done to it.
 */
data class DeviceModel(
    val id: Int,
    val deviceType: UserDeviceType?,
    val lastActivity: Date?,
    val isAbleToLogOut: Boolean,
    val name: String?,
    val subName: String?,
    val token: String?,
    val pushToken: String?,
    val osVersion: String?,
    val appVersion: String?,
    val isCurrentDevice: Boolean = false,
    val status: DeviceStatus = DeviceStatus.Idle,
)
