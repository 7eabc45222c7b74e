/*
 * Asks the system document picker to create a plain text file named after the key, such as
 * "id_rsa" becoming "id_rsa.pub".
 */
package com.server.auditor.ssh.client.navigation.sshkey

import android.content.Intent
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.createPublicKeyDocument(keyName: String, screen: SshKeyEditorScreen) {
    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        setTypeAndNormalize("text/plain")
        putExtra(Intent.EXTRA_TITLE, keyName + ".pub")
    }
    // If the screen's launcher is null, nothing is launched.
    screen.importLauncher?.launch(intent)
}
