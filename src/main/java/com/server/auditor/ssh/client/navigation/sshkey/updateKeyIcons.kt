/*
 * Picks a key image and a background drawable from the key type and applies both to the editor's
 * key icon view.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import androidx.core.content.ContextCompat
import com.server.auditor.ssh.client.R
import app.keys.KeyType
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.updateKeyIcons(keyType: KeyType, screen: SshKeyEditorScreen) {
    // matrix holds the background and swatch the foreground image. The when is used as a value, so
    // every KeyType must be handled here.
    val (matrix, swatch) = when (keyType) {
        KeyType.DsaKeyType,
        KeyType.EcdsaKeyType,
        KeyType.Ed25519KeyType,
        KeyType.RsaKeyType -> {
            R.drawable.private_key_editor_icon_background to R.drawable.ic_ssh_key
        }
        // Security keys and certificates show the biometric approval image instead of the key
        // image.
        KeyType.SecurityKeyType,
        KeyType.CertificateKeyType -> {
            R.drawable.private_key_editor_icon_background to R.drawable.ic_approve_biometric
        }
        // Unknown keys keep the key image but get their own background.
        KeyType.UnknownKeyType -> {
            R.drawable.private_key_editor_unknown_icon_background to R.drawable.ic_ssh_key
        }
    }
    screen.requireBinding().privateKeyIcon.setImageResource(swatch)
    screen.requireBinding().privateKeyIcon.background = ContextCompat.getDrawable(screen.requireContext(), matrix)
}
