package com.server.auditor.ssh.client.interactors

import sync3.PromoEmailRepository

/**
 * Asks the server to send the desktop app's download link to the account's email and tells the
 * listener how it went: sent, failed with the server's message, refused for a while (the seconds to
 * wait), no network, or no answer.
 */
class AwsAttachingBinding(
    private val promoEmailRepository: PromoEmailRepository,
    private val listener: Listener
) {

    suspend fun attach() {
        when (val result = promoEmailRepository.sendPromoEmail()) {
            PromoEmailRepository.PromoEmailResult.Success -> listener.showBackUpDone()
            is PromoEmailRepository.PromoEmailResult.FailedError -> listener.onBackUpError(result.message)
            is PromoEmailRepository.PromoEmailResult.ThrottlingError -> listener.onBackUpStarted(result.seconds)
            PromoEmailRepository.PromoEmailResult.NetworkError -> listener.showSyncResult()
            else -> listener.onProgressReset()
        }
    }

    interface Listener {
        fun onBackUpStarted(progress: Int)
        fun showBackUpDone()
        fun showSyncResult()
        fun onBackUpError(errorMessage: String)
        fun onProgressReset()
    }
}
