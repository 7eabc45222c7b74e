/*
 * Sets the editor's action bar title from the key type. Security keys and certificates get the
 * FIDO2 key title, and every other type gets the generic edit-key title.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import com.server.auditor.ssh.client.R
import app.keys.KeyType
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.updateTitle(keyType: KeyType, screen: SshKeyEditorScreen) {
    // The when is assigned to a value, so it must cover every KeyType.
    val title = when (keyType) {
        KeyType.RsaKeyType,
        KeyType.DsaKeyType,
        KeyType.EcdsaKeyType,
        KeyType.Ed25519KeyType,
        KeyType.UnknownKeyType -> {
            screen.getString(R.string.edit_key_title)
        }
        KeyType.SecurityKeyType,
        KeyType.CertificateKeyType -> {
            screen.getString(R.string.edit_fido2_key_screen_title)
        }
    }
    screen.requireBinding().actionBar.actionBarTitle.text = title
}
