/*
 * Offers the text to other apps through a plain text send intent, wrapped in a chooser titled
 * "Email:" that the screen starts.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import android.content.Intent
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.shareText(text: String, screen: SshKeyEditorScreen) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    screen.startActivity(Intent.createChooser(intent, "Email:"))
}
