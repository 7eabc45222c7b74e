package com.server.auditor.ssh.client.fragments.sshkeys

import app.identity.dialogs.ShareKeyFragment

class ShareSshKeySheetListener internal constructor(
    private val shareKeyFragment: ShareKeyFragment,
    private val screen: BiometricKeyEditorScreen,
) : ShareKeyFragment.ActionListener {

    /**
     * Each action dismisses the sheet before forwarding to the presenter, so the sheet never stays
     * open over the action it started.
     */
    override fun onShare() {
        shareKeyFragment.dismiss()
        screen.presenter.onShareActionClicked()
    }

    override fun onCopy() {
        shareKeyFragment.dismiss()
        screen.presenter.onCopyActionClicked()
    }

    override fun onSave() {
        shareKeyFragment.dismiss()
        screen.presenter.onSaveActionClicked()
    }

    override fun onAttach() {
        shareKeyFragment.dismiss()
        screen.presenter.onAttachActionClicked()
    }

    override fun onExport() {
        shareKeyFragment.dismiss()
        screen.presenter.onExportActionClicked()
    }
}
