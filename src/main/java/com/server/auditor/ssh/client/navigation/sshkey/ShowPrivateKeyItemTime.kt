/*
 * Sets the private key item's time text and shows that view, or hides it with GONE when the time
 * is null or empty.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import android.text.TextUtils
import android.view.View

internal fun SshKeyEditorScreen.showPrivateKeyItemTime(time: String?) {
    if (!TextUtils.isEmpty(time)) {
        requireBinding().privateKeyItemTime.text = time
        // Visibility is only written when the view is not already visible.
        if (requireBinding().privateKeyItemTime.visibility != View.VISIBLE) {
            requireBinding().privateKeyItemTime.visibility = View.VISIBLE
        }
    } else {
        requireBinding().privateKeyItemTime.visibility = View.GONE
    }
}
