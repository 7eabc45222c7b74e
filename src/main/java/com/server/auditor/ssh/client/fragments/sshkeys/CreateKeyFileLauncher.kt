/*
 * Asks the system create-document picker for a save location for a public key file, suggesting the
 * key name plus .pub.
 */
package com.server.auditor.ssh.client.fragments.sshkeys

import android.content.Intent

internal class CreateKeyFileLauncher(
    private val keyName: String,
    private val screen: BiometricKeyEditorScreen,
) {

    operator fun invoke() {
        val saveIntent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        saveIntent.addCategory(Intent.CATEGORY_OPENABLE)
        saveIntent.setTypeAndNormalize("*/*")
        saveIntent.putExtra(Intent.EXTRA_TITLE, "$keyName.pub")
        // Does nothing when the screen has no save launcher registered.
        screen.saveFileLauncher?.launch(saveIntent)
    }
}
