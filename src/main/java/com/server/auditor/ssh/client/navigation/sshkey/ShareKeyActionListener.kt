/*
 * Routes each action of the share key dialog to the editor presenter. Every handler dismisses the
 * dialog before it calls the presenter.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import app.identity.dialogs.ShareKeyFragment

class ShareKeyActionListener internal constructor(
    private val dialog: ShareKeyFragment,
    private val screen: SshKeyEditorScreen
) : ShareKeyFragment.ActionListener {

    override fun onShare() {
        dialog.dismiss()
        screen.presenter.onSharePublicKeyClicked()
    }

    override fun onCopy() {
        dialog.dismiss()
        screen.presenter.onCopyPublicKeyClicked()
    }

    override fun onSave() {
        dialog.dismiss()
        screen.presenter.onSavePublicKeyClicked()
    }

    /**
     * The attach action goes to the presenter's hosts handler. Share, copy, save and export go to
     * handlers with matching names.
     */
    override fun onAttach() {
        dialog.dismiss()
        screen.presenter.onHostsClicked()
    }

    override fun onExport() {
        dialog.dismiss()
        screen.presenter.onExportPublicKeyClicked()
    }

}
