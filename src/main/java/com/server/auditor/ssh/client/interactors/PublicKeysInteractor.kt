package com.server.auditor.ssh.client.interactors

import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices
import sync3.PublicKeysRepository

/**
 * Loads the team's public keys for the multikey screen and reports them, or that they could not be
 * had, to the callback.
 */
class PublicKeysInteractor(
    private val publicKeysRepository: PublicKeysRepository,
    private val callback: Callback
) {

    interface Callback {
        fun onPublicKeysLoaded(result: TeamPublicKeysByDevices)
        fun onPublicKeysError()
    }

    suspend fun loadPublicKeys() {
        when (val result = publicKeysRepository.fetchPublicKeys()) {
            is PublicKeysRepository.Result.Success -> callback.onPublicKeysLoaded(result.teamPublicKeysByDevices)
            else -> callback.onPublicKeysError()
        }
    }
}
