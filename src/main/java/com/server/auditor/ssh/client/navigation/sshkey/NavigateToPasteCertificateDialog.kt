package com.server.auditor.ssh.client.navigation.sshkey

import androidx.navigation.fragment.findNavController

internal fun SshKeyEditorScreen.navigateToPasteCertificateDialog(text: String?) {
    // A null text is passed on as an empty string, so the paste certificate dialog opens empty.
    SshKeyDirections.toPasteCertificateDialog(text ?: "").also {
        findNavController().navigate(it)
    }
}
