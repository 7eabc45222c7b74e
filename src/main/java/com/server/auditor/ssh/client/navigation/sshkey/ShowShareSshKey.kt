/*
 * Opens the share key bottom sheet for the given key and attaches a listener that sends the
 * sheet's actions back to this editor screen.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import app.identity.dialogs.ShareKeyFragment

internal fun SshKeyEditorScreen.showShareSshKey(isEx: Boolean, name: String, id: Long?) {
    val shareKeyFragment = ShareKeyFragment(isEx, name, id)
    shareKeyFragment.show(parentFragmentManager, "ShareSshKeyModalActionBottomSheet")
    shareKeyFragment.listener = ShareKeyActionListener(shareKeyFragment, this)
}
