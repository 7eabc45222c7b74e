/*
 * Returns Keygen's check of the presenter's current private key against its current passphrase.
 */
package com.server.auditor.ssh.client.presenters.sshkey

import com.valmenex.termius.libtermius.Keygen

internal fun EditSshKeyPresenter.checkEncryptedKeyCoroutine(): Boolean {
    return Keygen.checkPrivateKeyEncryptedWithPassword(privateKey, passphrase)
}
