/*
 * Opens the share bottom sheet for a key under a fixed fragment tag, then attaches a
 * ShareSshKeySheetListener so each sheet action reaches the screen's presenter.
 */
package com.server.auditor.ssh.client.fragments.sshkeys

import app.identity.dialogs.ShareKeyFragment

internal class ShowShareSshKeySheet(
    private val hostExport: Boolean,
    private val keyTitle: String,
    private val keyId: Long?,
    private val screen: BiometricKeyEditorScreen
) {

    operator fun invoke() {
        val shareKeyFragment: ShareKeyFragment = ShareKeyFragment(hostExport, keyTitle, keyId)
        shareKeyFragment.show(screen.parentFragmentManager, "ShareSshKeyModalActionBottomSheet")
        shareKeyFragment.listener = ShareSshKeySheetListener(shareKeyFragment, screen)
    }

}
