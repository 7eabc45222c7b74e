package com.server.auditor.ssh.client.vaults.conflicts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One entity in conflict with a move between vaults, as the conflict screens show it: its model
 * class, a header (falling back as the mapper decides), a footer line and an icon, if any.
 */
@Parcelize
data class ConflictsArgData(
    val entityType: Class<*>,
    val header: String?,
    val footer: String?,
    val iconResId: Int?,
) : Parcelable
