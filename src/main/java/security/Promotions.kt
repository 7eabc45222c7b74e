package security

import app.sync.auth.SecureTokenRepository
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication

/**
 * Registers the phone that receives the two-factor codes by SMS (Authy) for the security token of
 * the password step, and tells the phone-number screen how it went.
 */
class Promotions(
    private val repository: SecureTokenRepository,
    private val callback: Callback
) {
    interface Callback {
        /** The phone is registered: the code sent to it may be entered. */
        fun submitToken(token: String)

        fun showMessage(message: String)

        fun onResend()

        fun onFinish()
    }

    suspend fun sendPhone(phone: String, token: String) {
        when (val result = repository.register2fa(phone, token)) {
            is SecureTokenRepository.Result.Success -> callback.submitToken(result.secureToken)
            is SecureTokenRepository.Result.BadRequestError -> callback.showMessage(result.error)
            is SecureTokenRepository.Result.UnauthenticatedError -> callback.showMessage(result.error)
            SecureTokenRepository.Result.NetworkError -> callback.showMessage(text(R.string.toast_internet_available))
            SecureTokenRepository.Result.Empty -> callback.showMessage(text(R.string.login_registration_unexpected_error))
        }
    }

    private fun text(id: Int) = TermiusApplication.getInstance().getString(id)
}
