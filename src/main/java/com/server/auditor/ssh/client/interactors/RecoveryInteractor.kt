package com.server.auditor.ssh.client.interactors

import sync3.PlayIntegrityNonceFetcher

/**
 * Asks the server for the nonce a Play Integrity token of a sign-up must carry; without one the
 * sign-up falls back to reCAPTCHA.
 */
class RecoveryInteractor(private val nonceFetcher: PlayIntegrityNonceFetcher) {

    sealed class HistoryCommandSource {
        data class Found(val password: String) : HistoryCommandSource()
        object NotFound : HistoryCommandSource()
    }

    suspend fun loadRecoveryPassword(): HistoryCommandSource =
        when (val result = nonceFetcher.fetchNonce()) {
            is PlayIntegrityNonceFetcher.NonceResult.Success -> HistoryCommandSource.Found(result.playIntegrityNonce)
            else -> HistoryCommandSource.NotFound
        }
}
