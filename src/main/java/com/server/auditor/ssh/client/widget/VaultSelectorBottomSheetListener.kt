package com.server.auditor.ssh.client.widget

import vaultflow.MoveDialogParams

/** Told by [VaultSelectorBottomSheet] which vault was picked, or that the sheet was cancelled. */
interface VaultSelectorBottomSheetListener {
    fun onVaultSelected(params: MoveDialogParams)

    fun onVaultSelectionCancelled()
}
