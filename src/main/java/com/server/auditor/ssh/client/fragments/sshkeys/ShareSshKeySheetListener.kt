/*
 * Handles each share-sheet action by dismissing the sheet first, then forwarding to one presenter
 * call on the key editor screen.
 */
package com.server.auditor.ssh.client.fragments.sshkeys

import app.identity.dialogs.ShareKeyFragment

class ShareSshKeySheetListener internal constructor(
    private val shareKeyFragment: ShareKeyFragment,
    private val screen: BiometricKeyEditorScreen,
) : ShareKeyFragment.ActionListener {

    override fun onShare() {
        shareKeyFragment.dismiss()
        screen.presenter.showPublicKeyInfo()
    }

    override fun onCopy() {
        shareKeyFragment.dismiss()
        screen.presenter.copyPublicKey()
    }

    override fun onSave() {
        shareKeyFragment.dismiss()
        screen.presenter.showPublicKeyDialog()
    }

    /**
     * Attach only shows loading here; onExport likewise starts by loading the key model.
     */
    override fun onAttach() {
        shareKeyFragment.dismiss()
        screen.presenter.showLoading()
    }

    override fun onExport() {
        shareKeyFragment.dismiss()
        screen.presenter.loadKeyModel()
    }
}
