/*
 * Wraps a Context to fetch the system clipboard service and build plain-text clip data with a
 * caller-given label.
 */
package com.server.auditor.ssh.client.help

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class ClipboardHelper(private val context: Context) {

    fun getClipboardManager() = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    fun createClip(label: String, text: String): ClipData = ClipData.newPlainText(label, text)
}
