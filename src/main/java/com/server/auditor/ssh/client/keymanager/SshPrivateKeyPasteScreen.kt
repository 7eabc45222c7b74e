package com.server.auditor.ssh.client.keymanager

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The private key paste screen (in no file; written from the key editor's calls): only the result
 * it hands back to the editor, the pasted key and its public key.
 */
class SshPrivateKeyPasteScreen {

    @Parcelize
    data class PastePrivateKeyResultData(val privateKey: String, val publicKey: String?) : Parcelable
}
