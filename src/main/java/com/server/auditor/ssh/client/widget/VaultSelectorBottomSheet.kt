/*
 * Editable vault picker that reports Done with a picked vault to onVaultSelected, and a user
 * cancel to onVaultSelectionCancelled.
 */
package com.server.auditor.ssh.client.widget

import android.content.DialogInterface
import vaultflow.MoveDialogParams

/** The vault picker ([VaultSelectorItem]) reporting to a [VaultSelectorBottomSheetListener]. */
class VaultSelectorBottomSheet(
    params: MoveDialogParams,
    private val listener: VaultSelectorBottomSheetListener,
) : VaultSelectorItem(params, false, null) {

    override fun onVaultPicked(params: MoveDialogParams) {
        listener.onVaultSelected(params)
    }

    override fun onCancel(dialog: DialogInterface) {
        // The base listener is null here, so super makes no onDismiss call.
        super.onCancel(dialog)
        listener.onVaultSelectionCancelled()
    }
}
