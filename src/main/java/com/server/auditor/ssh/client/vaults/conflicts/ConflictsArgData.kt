package com.server.auditor.ssh.client.vaults.conflicts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One entity in conflict with a move between vaults, as the conflict screens show it: its model
 * class, a title (falling back as the mapper decides), a second line and an icon, if any.
 */
@Parcelize
data class ConflictsArgData(
    val entityType: Class<*>,
    val title: String?,
    val subtitle: String?,
    val iconRes: Int?,
) : Parcelable
