package com.server.auditor.ssh.client.interactors

import sync3.QuickImportPromoRepository

/**
 * Starts the quick import as the phone can (in no file; written from its presenter): the server
 * emails the desktop app's link to the account, where the import runs. The listener hears how it
 * went: sent, failed with the server's message, refused for a while (the seconds to wait), no
 * network, or no answer.
 */
class QuickImportInteractor(
    private val repository: QuickImportPromoRepository,
    private val listener: QuickImportListener
) {

    suspend fun startImport() {
        when (val result = repository.sendPromoEmail()) {
            QuickImportPromoRepository.PromoResult.Success -> listener.onDismissed()
            is QuickImportPromoRepository.PromoResult.Failed -> listener.onImportError(result.message)
            is QuickImportPromoRepository.PromoResult.ThrottlingError -> listener.onImportProgressChanged(result.seconds)
            QuickImportPromoRepository.PromoResult.NetworkError -> listener.onRetryClicked()
            else -> listener.onCancelClicked()
        }
    }

    interface QuickImportListener {
        fun onImportProgressChanged(progress: Int)
        fun onImportError(errorMessage: String)
        fun onDismissed()
        fun onCancelClicked()
        fun onRetryClicked()
    }
}
