/*
 * Opens the public key export dialog over the screen's activity, offering save-to-host only when
 * asked, and sends the result to ExportKeyCallback.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import kotlinx.coroutines.CoroutineScope
import app.ssh.PublicKeyExportDialog

internal suspend fun CoroutineScope.showPublicKeyExport(screen: SshKeyEditorScreen, showSaveToHost: Boolean, title: String) {
    PublicKeyExportDialog(showSaveToHost).show(screen.requireActivity(), title, ExportKeyCallback(screen))
}
