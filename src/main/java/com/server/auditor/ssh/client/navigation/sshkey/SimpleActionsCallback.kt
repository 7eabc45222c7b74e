/*
 * Handles the two buttons of a certificate actions dialog. Each dismisses the dialog, then the
 * first asks the presenter to paste a certificate and the second to import one.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import app.identity.dialogs.SimpleActionsDialog

class SimpleActionsCallback internal constructor(
    private val dialog: SimpleActionsDialog,
    private val screen: SshKeyEditorScreen
) : SimpleActionsDialog.Callback {

    override fun onFirstClicked() {
        dialog.dismiss()
        screen.presenter.onCertificatePasteRequested()
    }

    override fun onSecondClicked() {
        dialog.dismiss()
        screen.presenter.onCertificateImported()
    }

}
