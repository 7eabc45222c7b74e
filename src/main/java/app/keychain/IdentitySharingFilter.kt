/*
 * Builds the identity choices for a host and hands them to a callback. filterIdentities wraps
 * every stored identity in a KeyItem, plus the multi-key identity when the multi-key repository
 * returns one. It then keeps those that fit the request code and the host's encryptedWith value.
 */
package app.keychain

import app.di.ServiceLocator
import app.identity.dialogs.KeyListAdapter
import app.identity.dialogs.KeyListAdapter.KeyItem
import app.ssh.SshMultiKeyItem
import com.server.auditor.ssh.client.app.TermiusStorage
import sync3.IdentityProvider
import sync3.MultiKeyRepository

class IdentitySharingFilter(
    private val identityDBRepository: IdentityProvider,
    private val multiKeyDBRepository: MultiKeyRepository,
    private val termiusStorage: TermiusStorage,
    private val callback: IdentitiesCallback
) {
    interface IdentitiesCallback {
        fun onIdentitiesFiltered(list: List<KeyItem>)
    }

    /**
     * A null localId skips the host lookup and yields null.
     */
    private fun resolveEncryptedWith(localId: Long?) =
        localId?.let {
            ServiceLocator.getInstance().hostsDbAdapter.getItemByLocalId(it).encryptedWith
        }

    suspend fun filterIdentities(requestCode: String, localId: Long?) {
        val identityList = identityDBRepository.getAllIdentities()
        val list = mutableListOf<KeyListAdapter.KeyItem>()

        multiKeyDBRepository.getItemsNotDeleted()?.let { multiKeyItem ->
            val megaSalt = termiusStorage.megaSalt ?: byteArrayOf()
            list.add(
                KeyItem(
                    SshMultiKeyItem.createIdentity(
                        multiKeyItem,
                        String(megaSalt),
                    )
                )
            )
        }

        list.addAll(identityList.map { KeyItem(it) })
        val encryptedWith = resolveEncryptedWith(localId)
        // Without credential sharing only unencrypted identities fit; otherwise those encrypted like the host.
        val filteredList = list.filter { e ->
            e.identity?.let { identity ->
                when {
                    requestCode == "no_credentials_sharing" && identity.encryptedWith == null -> true
                    // Example: with localId null, encryptedWith is null, so sharing mode also
                    // keeps only unencrypted identities.
                    requestCode != "no_credentials_sharing" && identity.encryptedWith == encryptedWith -> true
                    else -> false
                }
            } ?: false
        }
        // Items without an identity are dropped, and the callback still fires when nothing is
        // left.
        callback.onIdentitiesFiltered(filteredList)
    }
}
