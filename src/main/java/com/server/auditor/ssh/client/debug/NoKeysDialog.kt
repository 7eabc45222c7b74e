package com.server.auditor.ssh.client.debug

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import alerts.AlertDialogBuilder
import com.server.auditor.ssh.client.R

/** The debug panel's "no keys" message: the keychain holds no key. */
class NoKeysDialog : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialogBuilder(requireContext())
            .setMessage(R.string.key_select_empty_title)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
