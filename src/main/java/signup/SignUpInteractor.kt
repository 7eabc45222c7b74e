/*
 * checkEmail runs two steps in order: the availability check first, then, only when it succeeds,
 * the enterprise SSO lookup, whose answer picks the final callback. Every other result of either
 * step maps to a single callback method and ends the check there. The availability flag from the
 * first step is carried into the second unchanged.
 */
package signup

import app.auth.availability.EmailAvailabilityChecker
import app.auth.availability.EmailAvailabilityChecker.CheckResult
import remote.SignUpRemoteDataSource

/**
 * Checks an email entered on the sign-up or sign-in screen: whether an account uses it already and
 * whether it signs in through enterprise SSO. Every outcome reaches the callback.
 */
class SignUpInteractor(
    private val emailAvailabilityChecker: EmailAvailabilityChecker,
    private val signUpRemoteDataSource: SignUpRemoteDataSource,
    private val callback: Callback
) {

    interface Callback {
        fun onEmailAvailabilityChecked(isAvailable: Boolean, email: String)
        /** The email's domain signs in through enterprise SSO. */
        fun requestEmailCode(email: String)
        fun onSignUpError(error: String)
        fun onInternetAvailable()
        fun onEmailRequestFailed(error: String)
    }

    suspend fun checkEmail(email: String, captchaToken: String?) {
        // A missing captcha token is sent as an empty string.
        when (val result = emailAvailabilityChecker.checkUsernameAvailability(email, captchaToken.orEmpty())) {
            is CheckResult.Success -> checkEnterpriseSso(email, result.isAvailable)
            is CheckResult.RecaptchaRequired -> callback.onSignUpError(result.error)
            is CheckResult.ThrottlingError -> callback.onSignUpError(result.message)
            is CheckResult.Failed -> callback.onSignUpError(result.error)
            // A network failure in either step ends in onInternetAvailable.
            CheckResult.NetworkException -> callback.onInternetAvailable()
            is CheckResult.Error -> callback.onEmailRequestFailed(result.exception.toString())
        }
    }

    private suspend fun checkEnterpriseSso(email: String, isAvailable: Boolean) {
        // SSO takes precedence: an email with enterprise SSO gets requestEmailCode whatever its
        // availability, so a taken address and a free one are handled alike.
        when (val result = signUpRemoteDataSource.checkEnterpriseSso(email)) {
            is SignUpRemoteDataSource.Result.Checked ->
                if (result.hasEnterpriseSso) callback.requestEmailCode(email)
                else callback.onEmailAvailabilityChecked(isAvailable, email)
            is SignUpRemoteDataSource.Result.Failed -> callback.onSignUpError(result.error)
            SignUpRemoteDataSource.Result.NetworkError -> callback.onInternetAvailable()
        }
    }
}
