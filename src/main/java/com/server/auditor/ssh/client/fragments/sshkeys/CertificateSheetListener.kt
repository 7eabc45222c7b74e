/*
 * Routes the two actions of a simple actions dialog to the key editor presenter, dismissing the
 * dialog before each call.
 */
package com.server.auditor.ssh.client.fragments.sshkeys

import app.identity.dialogs.SimpleActionsDialog

class CertificateSheetListener internal constructor(
    private val dialog: SimpleActionsDialog,
    private val screen: BiometricKeyEditorScreen,
) : SimpleActionsDialog.Callback {

    override fun onFirstClicked() {
        dialog.dismiss()
        screen.presenter.onPasteCertificateClicked()
    }

    override fun onSecondClicked() {
        dialog.dismiss()
        screen.presenter.markAsImported()
    }
}
