/*
 * Drives a resend-code screen: sendCode asks the repository for a code, and when the server
 * imposes a wait it starts a countdown whose ticks and finish come back through the TickCallback
 * methods. Two flags record the last verdict given to handleCodeAction and choose which
 * CodeResendView message each tick, finish or refresh shows. At most one flag is set at a time:
 * each marking clears the other, and a new delay or throttle clears both.
 */
package app.security

import app.settings2.CountdownTimer
import app.ui.DateTimeHelper
import app.util.exhaustive
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.repo.NewCryptoCodeRepo
import kotlinx.coroutines.CoroutineScope
import logging.ErrorLogger
import timber.log.Timber

class CodeResendPresenter(
    private val callback: CodeResendView,
    private val codeRepo: NewCryptoCodeRepo,
    private val timerRepo: CountdownTimer
) : CountdownTimer.TickCallback {

    companion object

    /**
     * Both flags are checked in every when below, with wasExpired first, so it wins if both were
     * ever set.
     */
    private var wasInvalid = false
    private var wasExpired = false

    /**
     * When the countdown ends, an invalid code gets the ByTimer variant, unlike the refresh in
     * notifyResendState.
     */
    override fun onFinished() {
        when {
            wasExpired -> callback.onExpiredCodeResendAvailable()
            wasInvalid -> callback.onInvalidCodeResendAvailableByTimer()
            else -> callback.onInfoCodeResendAvailable()
        }
    }

    override fun onTick(remainingSeconds: Int) {
        when {
            // An expired code already shows resend as available, so a running countdown is stopped
            // instead of updating the view.
            wasExpired -> timerRepo.cancel()
            wasInvalid -> callback.onInvalidCodeResendNotYetAvailable(remainingSeconds)
            else -> callback.onInfoCodeResendNotYetAvailable(remainingSeconds)
        }
    }

    // -1 refreshes the resend state, 0 marks the code as invalid, 1 marks it as expired
    fun handleCodeAction(action: Int) {
        // Any value other than -1, 0 or 1 does nothing.
        when (action) {
            -1 -> {
                notifyResendState()
            }

            0 -> {
                markInvalid()
            }

            1 -> {
                markExpired()
            }
        }
    }

    private fun notifyResendState() {
        // While the countdown runs nothing is re-announced, since ticks keep the view current;
        // onCodeSendingFinished is sent in either case.
        if (!timerRepo.isRunning()) {
            when {
                wasExpired -> callback.onExpiredCodeResendAvailable()
                wasInvalid -> callback.onInvalidCodeResendAvailable()
                else -> callback.onInfoCodeResendAvailable()
            }
        }
        callback.onCodeSendingFinished()
    }

    private fun markExpired() {
        wasExpired = true
        wasInvalid = false
        // Cancelling keeps any later tick or finish from replacing the expired message.
        timerRepo.cancel()
        callback.onExpiredCodeResendAvailable()
    }

    private fun markInvalid() {
        wasInvalid = true
        wasExpired = false
        // With a running countdown, the invalid message carries the seconds still left rather than
        // restarting the wait.
        if (!timerRepo.isRunning()) {
            callback.onInvalidCodeResendAvailable()
        } else {
            callback.onInvalidCodeResendNotYetAvailable(timerRepo.remainingSeconds)
        }
        callback.onCodeSendingFinished()
    }

    suspend fun sendCode(scope: CoroutineScope) {
        // Both signals go out before the request, also when requestCode returns early on a running
        // countdown.
        callback.onInfoIsNotAvailable()
        callback.onCodeSendingProgress()
        requestCode(scope)
    }

    private suspend fun requestCode(scope: CoroutineScope) {
        // A running countdown means a wait is already in force, so no request is made and the
        // current remaining seconds are replayed through onTick.
        if (timerRepo.isRunning()) {
            onTick(timerRepo.remainingSeconds)
            callback.onCodeSendingFinished()
            return
        }

        when (val response = codeRepo.requestCode()) {
            is NewCryptoCodeRepo.CodeResponse.Delayed -> {
                // Shifts the server's retry time onto the device clock: with server now 1,000,000
                // ms, retry at 1,060,000 ms and device time 995,000 ms, timeDiff is 5,000 and the
                // retry lands at 1,055,000 ms, passed to start as 1055 epoch seconds.
                val codeServerTime = DateTimeHelper.parseIsoToMillis(response.timing.now)
                val nextRetryOnServer =
                    DateTimeHelper.parseIsoToMillis(response.timing.nextRetryAvailableAt)
                val deviceTime = System.currentTimeMillis()
                val timeDiff = codeServerTime - deviceTime
                val nextRetryDeviceTimeMs = nextRetryOnServer - timeDiff

                wasExpired = false
                wasInvalid = false
                timerRepo.start(scope, nextRetryDeviceTimeMs / 1000, this)
                callback.onInfoCodeResendNotYetAvailable(timerRepo.remainingSeconds)
                callback.onCodeSendingFinished()
            }

            is NewCryptoCodeRepo.CodeResponse.Throttled -> {
                Timber.d(response.message)
                // The wait is read from all digits in the message; no digits, or digits that
                // overflow Int, give 0, so the countdown ends at the current second.
                val nextRetrySeconds =
                    response.message.filter { it.isDigit() }.toIntOrNull() ?: 0
                wasExpired = false
                wasInvalid = false
                // As in Delayed, the end is an epoch second on the device clock, but no
                // remaining-seconds message is sent here.
                timerRepo.start(
                    scope,
                    System.currentTimeMillis() / 1000 + nextRetrySeconds,
                    this
                )
                callback.onCodeSendingFinished()
            }

            is NewCryptoCodeRepo.CodeResponse.NetworkError -> {
                callback.onCodeSendingFinished()
                callback.onRequestCodeNetworkErrorRetryAvailable()
            }

            is NewCryptoCodeRepo.CodeResponse.Unexpected -> {
                ErrorLogger.report(response.throwable)
                // Unexpected failures are reported and shown with a generic localized message;
                // Error responses pass the server's detail text instead.
                val errorMessage = TermiusApplication.getAppContext().run {
                    getString(R.string.new_crypto_migration_unexpected_error)
                }
                callback.onRequestCodeErrorRetryAvailable(errorMessage)
                callback.onCodeSendingFinished()
            }

            is NewCryptoCodeRepo.CodeResponse.Error -> {
                callback.onRequestCodeErrorRetryAvailable(response.error.detail)
                callback.onCodeSendingFinished()
            }
        }.exhaustive
    }

    interface CodeResendView {
        fun onCodeSendingFinished()
        fun onCodeSendingProgress()
        fun onRequestCodeNetworkErrorRetryAvailable()
        fun onRequestCodeErrorRetryAvailable(message: String)
        fun onInvalidCodeResendNotYetAvailable(seconds: Int)
        fun onInvalidCodeResendAvailableByTimer()
        fun onInvalidCodeResendAvailable()
        fun onInfoCodeResendNotYetAvailable(seconds: Int)
        fun onExpiredCodeResendAvailable()
        fun onInfoCodeResendAvailable()
        fun onInfoIsNotAvailable()
    }
}
