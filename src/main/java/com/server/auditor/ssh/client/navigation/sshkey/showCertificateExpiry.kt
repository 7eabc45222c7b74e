/*
 * Shows or hides the certificate expiry label in the editor. A non-null expiry is formatted as an
 * English date and time after the "Exp: " prefix.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import android.view.View
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.showCertificateExpiry(expiry: Long?, screen: SshKeyEditorScreen) {
    expiry?.let { exp ->
        val simpleDateFormat = SimpleDateFormat("dd MMM yyy, HH:mm", Locale.ENGLISH)
        // The expiry comes in seconds
        screen.requireBinding().certificateItemTime.text = "Exp: " + simpleDateFormat.format(Date(exp * 1000L))
    }
    // A null expiry hides the label but leaves its earlier text in place.
    screen.requireBinding().certificateItemTime.visibility = if (expiry == null) View.GONE else View.VISIBLE
}
