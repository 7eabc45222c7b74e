/*
 * Navigates from the key editor screen to the paste-certificate destination, passing the given
 * certificate text as the navigation argument.
 */
package com.server.auditor.ssh.client.fragments.sshkeys

import androidx.navigation.fragment.findNavController

internal class NavigateToCertificateScreen(
    private val certificateText: String,
    private val screen: BiometricKeyEditorScreen,
) {

    operator fun invoke() {
        val direction = SshKeyFragmentDirections.actionToPasteCertificateScreen(certificateText)
        screen.findNavController().navigate(direction)
    }
}
