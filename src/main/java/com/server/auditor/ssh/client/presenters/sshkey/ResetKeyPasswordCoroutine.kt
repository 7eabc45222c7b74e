/*
 * Builds an SshKey from the presenter's private key and passphrase. PuTTY keys are converted as
 * encrypted, and other keys go through resetPrivateKeyPassword.
 */
package com.server.auditor.ssh.client.presenters.sshkey

import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.SshKey

internal fun EditSshKeyPresenter.resetKeyPasswordCoroutine(): SshKey {
    return if (Keygen.checkPrivateKeyIsPuttyKey(privateKey)) {
        Keygen.generateSshKeyFromPuttyKey(privateKey, passphrase, true)
    } else {
        Keygen.resetPrivateKeyPassword(privateKey, passphrase, null)
    }
}
