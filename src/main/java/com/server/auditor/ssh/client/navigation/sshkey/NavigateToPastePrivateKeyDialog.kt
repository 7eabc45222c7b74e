package com.server.auditor.ssh.client.navigation.sshkey

import androidx.navigation.fragment.findNavController

internal fun SshKeyEditorScreen.navigateToPastePrivateKeyDialog(text: String?) {
    // A null text is passed on as an empty string, so the paste private key dialog opens empty.
    SshKeyDirections.toPastePrivateKeyDialog(text ?: "").also {
        findNavController().navigate(it)
    }
}
