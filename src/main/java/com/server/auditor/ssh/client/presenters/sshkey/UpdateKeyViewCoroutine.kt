/*
 * Refreshes the key type, masked password and fingerprint in the view from a given SshKey; a null
 * key leaves both state and view unchanged.
 */
package com.server.auditor.ssh.client.presenters.sshkey

import com.valmenex.termius.libtermius.SshKey

internal fun EditSshKeyPresenter.updateKeyViewCoroutine(key: SshKey?) {
    key?.run {
        keyType = formatKeyType(
            editKeyData.sshKeyDBModel?.keyType,
            editKeyData.sshKeyDBModel?.privateKey.orEmpty()
        )
        viewState.showPassword(maskedPassword)
        viewState.showKeyType(keyTypeHelper.getKeyTypeFromCode(type))
        viewState.showFilePath(fingerprint)
    }
}
