package com.server.auditor.ssh.client.vaults.conflicts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An entity picked to move between vaults, handed to the conflict screens by model class and local id. */
@Parcelize
data class SourceEntitiesArgData(
    val entityType: Class<*>,
    val localId: Long,
) : Parcelable
