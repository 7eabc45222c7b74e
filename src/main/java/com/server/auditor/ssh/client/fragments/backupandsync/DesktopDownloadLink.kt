package com.server.auditor.ssh.client.fragments.backupandsync

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.widget.ProgressButton

/**
 * What the two desktop-app promotions (the synced devices' and the hosts' quick import) show alike:
 * the download link copied to the clipboard, a button's progress state, a message under the text.
 */
fun copyDesktopDownloadLink(context: Context) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(null, context.getString(R.string.desktop_download_link)))
    Toast.makeText(context, R.string.desktop_promo_link_copied, Toast.LENGTH_SHORT).show()
}

fun ProgressButton.showState(state: ProgressButton.ProgressButtonState) {
    when (state) {
        ProgressButton.ProgressButtonState.Working -> setIndeterminateButtonState()
        ProgressButton.ProgressButtonState.Failed -> setDefaultButtonState()
        ProgressButton.ProgressButtonState.Normal -> setDefaultButtonState()
    }
}

fun TextView.showMessage(message: String) {
    text = message
    visibility = View.VISIBLE
}
