/*
 * Sends key generate dialog buttons to the editor's presenter after closing the dialog: the first
 * button starts key pasting and the third starts key file import.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import app.identity.dialogs.KeyGenerateDialog

class SshKeyGenerateCallback(
    private val dialog: KeyGenerateDialog,
    private val screen: SshKeyEditorScreen
) : KeyGenerateDialog.Callback {

    /**
     * Generate clicks are ignored here.
     */
    override fun onGenerateKeyClicked() {}

    override fun onFirstClicked() {
        dialog.dismiss()
        screen.presenter.onPasteKeyPressed()
    }

    override fun onThirdClicked() {
        dialog.dismiss()
        screen.presenter.onImportKeyFileClicked()
    }
}
