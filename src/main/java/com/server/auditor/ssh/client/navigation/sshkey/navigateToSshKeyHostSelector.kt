/*
 * Navigates from the editor screen to the SSH key host selector and passes the given key database
 * model as the destination's argument.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.navigateToSshKeyHostSelector(model: SshKeyDBModel, screen: SshKeyEditorScreen) {
    val action = SshKeyDirections.toSshKeyHostSelector(model)
    screen.findNavController().navigate(action)
}
