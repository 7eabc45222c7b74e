/*
 * Navigates from the key editor screen to the host selector, handing over the SSH key database
 * model through the generated navigation directions.
 */
package com.server.auditor.ssh.client.fragments.sshkeys

import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.database.models.SshKeyDBModel

internal class NavigateToSshKeyHostSelector(
    private val model: SshKeyDBModel,
    private val screen: BiometricKeyEditorScreen,
) {

    operator fun invoke() {
        val direction = SshKeyFragmentDirections.actionToSshKeyHostSelector(model)
        screen.findNavController().navigate(direction)
    }
}
