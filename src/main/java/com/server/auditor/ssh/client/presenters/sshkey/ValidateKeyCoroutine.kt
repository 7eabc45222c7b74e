/*
 * Asks keyLoader to load the presenter's current private key with its passphrase.
 */
package com.server.auditor.ssh.client.presenters.sshkey

internal suspend fun EditSshKeyPresenter.validateKeyCoroutine() {
    keyLoader.loadPrivateKey(privateKey, passphrase)
}
