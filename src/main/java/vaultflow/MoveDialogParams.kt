package vaultflow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the vault picker is asked to do and what was picked: the vault the entity is in now
 * ([currentVaultId]), whether it is picked from an editor ([isEdit]) or a list's context menu
 * ([isContextMenu]), the action ("Move", "Copy"), whether the vault may change at all, whether the
 * editor holds unsaved changes, the vault chosen so far ([selectedVaultId]) and how credentials
 * are shared along.
 */
@Parcelize
data class MoveDialogParams(
    val currentVaultId: Long?,
    val isEdit: Boolean,
    val action: String,
    val isContextMenu: Boolean,
    val isVaultChangeable: Boolean,
    val hasUnsavedChanges: Boolean,
    var selectedVaultId: Long?,
    val credentialsMode: String,
) : Parcelable
