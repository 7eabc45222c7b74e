/*
 * Loads an EditKeyData into the presenter's edit state and the key detail view, then stores the
 * key through the certificate manager and finishes the save. It returns early for certificate
 * imports, a missing model or invalid key text. Otherwise it copies the model's fields into
 * presenter state and derives an SshKey through Keygen for its fingerprint. It then sends the
 * type, label and public key to the view before calling addKeyItem.
 */
package com.server.auditor.ssh.client.presenters.sshkey

import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.SshKey
import com.server.auditor.ssh.client.contracts.sshkey.SshKeyDetailView
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import app.keys.KeyType
import app.vault2.VaultKeys

internal suspend fun EditSshKeyPresenter.loadKeyCoroutine(data: EditKeyData) {
    val keyData: SshKeyDBModel? = data.sshKeyDBModel
    when {
        // A certificate import goes to handleKeyText and skips all model loading, even when a
        // model is present.
        data.action == "import_certificate_action" -> {
            handleKeyText(data.certificate)
            return
        }
        keyData == null -> {
            return
        }
        // A null private key is checked as empty text, and on failure the view shows the raw key,
        // or empty, as the type error.
        keyData.privateKey.let { !isKeyTextValid(it ?: "") } -> {
            (viewState as SshKeyDetailView).showKeyTypeError(keyData.privateKey.orEmpty())
            return
        }
    }

    // With encryption on, the presenter's default id is used; otherwise it falls back to the
    // vault's local id.
    encryptedWithId = if (isEncryptionEnabled) {
        defaultEncryptedWith
    } else VaultKeys.getLocalEncryptedWithId()

    keyGroup = defaultKeyGroup

    privateKey = keyData.privateKey.orEmpty()
    publicKey = keyData.publicKey.orEmpty()
    passphrase = keyData.passphrase.orEmpty()
    keyType = keyData.keyType.orEmpty()

    updateKeyState(privateKey, passphrase)
    // PuTTY keys are converted with a flag for whether they are encrypted, and other keys go
    // through resetPrivateKeyPassword with a null third argument; only the fingerprint is used
    // below.
    val key: SshKey = if (Keygen.checkPrivateKeyIsPuttyKey(privateKey)) {
        Keygen.generateSshKeyFromPuttyKey(
            privateKey,
            passphrase,
            Keygen.checkPuttyKeyIsEncrypted(privateKey)
        )
    } else {
        Keygen.resetPrivateKeyPassword(privateKey, passphrase, null)
    }
    // This replaces the orEmpty copy set above with a value formatted from the model's raw type
    // and private key.
    keyType = formatKeyType(keyData.keyType, keyData.privateKey)
    val sshKeyDetailView = viewState as SshKeyDetailView
    sshKeyDetailView.showPassword(maskedPassword)

    val keyTypeId: KeyType = keyTypeHelper.getKeyTypeByDisplayName(keyData.keyType.orEmpty())
    sshKeyDetailView.showKeyType(keyTypeId)

    // Certificate and security keys get their custom fields disabled; other types leave them as
    // they are.
    if (keyTypeId == KeyType.CertificateKeyType
        || keyTypeId == KeyType.SecurityKeyType) {
        setCustomKeyFieldsEnabled(false)
    }

    with(sshKeyDetailView) {
        showFilePath(key.fingerprint)
        showDescription(privateKey)
        setEncrypted(privateKey.isNotEmpty())
        setSelectAllEnabled(privateKey.isNotEmpty())
        val defaultLabel = defaultLabel
        val label = keyData.label
        // A blank model label, such as one made only of spaces, falls back to the default label.
        keyLabel = if (label.isBlank()) defaultLabel else label
        showNameError(nameErrorMessage)
        showPrivateKey(defaultLabel)
        showPublicKey(publicKey)
        setKeyNameVisible(false)
        setRetryVisible(isNewKeyFlow && keyComment.isEmpty() && isSharedKey)
    }

    // The first argument is 0 and the rest come from current presenter fields; the returned model
    // is kept in savedModel before finishKeySave runs.
    savedModel = certificateManager.addKeyItem(
        0,
        keyName,
        privateKey,
        maskedPassword,
        publicKey,
        passphrase,
        keyComment,
        keySource,
        creationSource,
        funnelId
    )

    finishKeySave()
}
