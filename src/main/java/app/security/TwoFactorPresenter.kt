/*
 * Turns off two-factor sign-in: submitCode sends the code and password to the repository, and on
 * Success clears the local two-factor flag before telling the view. Other results go through
 * handleStatus, which maps them onto the reused ListEventsCallback methods.
 */
package app.security

import app.di.KeyValueRepository
import app.sync.auth.TwoFaRepository
import app.sync.auth.TwoFaRepository.OtpResult
import app.view.common.ListEventsCallback

class TwoFactorPresenter(
    private val twoFactorAuthRepository: TwoFaRepository,
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val callback: TwoFactorView
) {
    interface TwoFactorView : ListEventsCallback {
        fun onSuccess()
        fun onTwoFactorDisabled()
    }

    private fun handleStatus(status: OtpResult) {
        // Invalid-token and unauthenticated errors both pass their error to onQueryChanged, and a
        // throttle passes its wait in seconds to onPositionChanged; unlisted results do nothing.
        when (status) {
            is OtpResult.FailedException -> callback.onTwoFactorDisabled()
            is OtpResult.NetworkError -> callback.onDataChanged()
            is OtpResult.Unknown -> callback.onLoadFinished()
            is OtpResult.InvalidTokenError -> callback.onQueryChanged(status.error)
            is OtpResult.UnauthenticatedError -> callback.onQueryChanged(status.error)
            is OtpResult.SecurityTokenRequired -> callback.onRefresh()
            is OtpResult.ThrottledError -> callback.onPositionChanged(status.seconds)
            else -> Unit
        }
    }

    private fun disableTwoFactor() {
        // Reached only from submitCode after a Success result, and runs before onSuccess is sent.
        insensitiveKeyValueRepository.edit().apply {
            putBoolean("settingsTwoFactorEnabled", false)
            apply()
        }
    }

    suspend fun submitCode(code: String, password: String) {
        val status = twoFactorAuthRepository.disableOtp(code, password)
        if (status is OtpResult.Success) {
            disableTwoFactor()
            callback.onSuccess()
            return
        }
        handleStatus(status)
    }
}
