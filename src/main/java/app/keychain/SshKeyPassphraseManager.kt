/*
 * Manages SSH key passphrases held in the key repository. Each method reads keys from
 * SshKeyRepository. setKeyPassphrase writes changes back with putKey, and notifyKeys forwards all
 * storage keys, with the caller's updateAll flag, to KeysCallback.
 */
package app.keychain

import app.ssh.SshKeyInfo
import com.valmenex.termius.libtermius.Keygen
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import sync3.SshKeyRepository

class SshKeyPassphraseManager(
    private val sshKeyDBRepository: SshKeyRepository,
    private val callback: KeysCallback
) {
    interface KeysCallback {
        fun onKeysLoaded(keys: List<SshKeyDBModel>, updateAll: Boolean)
    }

    // An encrypted private key without a stored passphrase needs one.
    suspend fun isPassphraseRequired(sshKeyInfo: SshKeyInfo): Boolean {
        val key = sshKeyDBRepository.getKeyByLocalId(sshKeyInfo.idInDatabase)
        // An unknown id gives false, and an empty stored passphrase counts as missing.
        return key?.let {
            Keygen.checkPrivateKeyEncrypted(it.privateKey) && it.passphrase.isNullOrEmpty()
        } ?: false
    }

    suspend fun loadSshKey(localId: Long): SshKeyDBModel? {
        val key = sshKeyDBRepository.getKeyByLocalId(localId)
        return key
    }

    suspend fun notifyKeys(updateAll: Boolean) {
        val keys = sshKeyDBRepository.getStorageKeys()
        callback.onKeysLoaded(keys, updateAll)
    }

    suspend fun setKeyPassphrase(id: Long, passphrase: String) {
        val key = sshKeyDBRepository.getKeyByLocalId(id)
        // An unknown id is ignored without error.
        if (key == null) return
        // The passphrase is stored as given, so an empty one still leaves isPassphraseRequired
        // true for an encrypted key.
        key.passphrase = passphrase
        sshKeyDBRepository.putKey(key)
    }
}
