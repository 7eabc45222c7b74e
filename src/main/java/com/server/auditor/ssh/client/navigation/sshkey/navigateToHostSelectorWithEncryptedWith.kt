/*
 * Opens the SSH key host selector with no key model and passes the nullable encryption id as a
 * non-null Long argument.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.navigateToHostSelectorWithEncryptedWith(screen: SshKeyEditorScreen, encryptedWith: Long?) {
    val action = SshKeyDirections.toSshKeyHostSelector(null)
    // -1024 marks a missing id
    action.setSshKeyEncryptedWith(encryptedWith ?: -1024L)
    screen.findNavController().navigate(action)
}
