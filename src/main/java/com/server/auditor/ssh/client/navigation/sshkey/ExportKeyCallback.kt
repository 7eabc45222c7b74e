/*
 * Forwards the key made by the public key export dialog, with its title and save-to-host choice,
 * to the editor presenter. Cancelling does nothing.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import com.valmenex.termius.libtermius.SshKey
import app.ssh.PublicKeyExportDialog

class ExportKeyCallback internal constructor(private val screen: SshKeyEditorScreen) : PublicKeyExportDialog.ExportCallback {
    override fun onKeyReady(key: SshKey, title: String?, saveToHost: Boolean) {
        screen.presenter.handleGeneratedKey(key, title, saveToHost)
    }

    override fun onCancel() {
    }
}
