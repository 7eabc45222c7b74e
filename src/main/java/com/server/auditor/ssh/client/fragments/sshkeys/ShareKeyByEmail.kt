/*
 * Sends the given text as plain text through a system app chooser started from the key editor
 * screen.
 */
package com.server.auditor.ssh.client.fragments.sshkeys

import android.content.Intent

internal class ShareKeyByEmail(
    private val text: String,
    private val screen: BiometricKeyEditorScreen,
) {

    operator fun invoke() {
        val emailSend = Intent(Intent.ACTION_SEND)
        emailSend.type = "text/plain"
        emailSend.putExtra(Intent.EXTRA_TEXT, text)
        screen.startActivity(Intent.createChooser(emailSend, "Email:"))
    }
}
