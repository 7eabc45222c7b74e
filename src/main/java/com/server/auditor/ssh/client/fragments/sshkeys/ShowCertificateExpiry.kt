/*
 * Shows or hides a certificate expiry label on the key editor screen.
 */
package com.server.auditor.ssh.client.fragments.sshkeys

import android.view.View
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class ShowCertificateExpiry(
    private val expiry: Long?,
    private val screen: BiometricKeyEditorScreen
) {

    operator fun invoke() {
        if (expiry != null) {
            // English month names; expiry 60 becomes Date(60000), one minute past the epoch, shown
            // in the default time zone.
            val dateUpFormat: DateFormat = SimpleDateFormat("dd MMM yyy, HH:mm", Locale.ENGLISH)
            // expiry is given in seconds
            screen.requireBinding.certificateItemTime.text = "Exp: " + dateUpFormat.format(Date(expiry * 1000))
        }

        // Set on every call so a null expiry hides stale text.
        screen.requireBinding.certificateItemTime.visibility = if (expiry != null) View.VISIBLE else View.GONE
    }
}
