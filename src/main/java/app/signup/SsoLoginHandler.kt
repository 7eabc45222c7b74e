/*
 * Runs two separate steps of a domain SSO login against two repositories and reports each outcome
 * through one SsoLoginCallback call. loadSsoAuthUrl fetches an auth URL for a domain.
 * requestSsoToken asks the token repository for a token for a domain. The handler keeps no state
 * between calls, so the order of the two methods is left to the caller. Each repository result
 * maps to one callback method, and results that match no branch go to a fallback method.
 */
package app.signup

import wi.DomainSsoAuthUrlRepository
import wi.DomainSsoTokenRepository

class SsoLoginHandler(
    private val  requestDomainSsoAuthUrlRepository: DomainSsoAuthUrlRepository,
    private val requestSsoDomainTokenRepository: DomainSsoTokenRepository,
    private val callback: SsoLoginCallback
) {

    /**
     * Each loadSsoAuthUrl or requestSsoToken call triggers exactly one of these methods, chosen by
     * the repository result.
     */
    interface SsoLoginCallback {
        fun onAccountNotLinked()
        fun onRequiredSignIn(error: String?)
        fun onSignUp()
        fun onAuthUrlReady(url: String)
        fun onFailed(error: String?)
        fun onTokenReceived(token: String)
        fun onCancelled()
        fun onNoAction()
        fun onUnknownError()
        fun onUnexpectedResponse()
        fun onTokenFailed(error: String?)
        fun onThrottled(secondsRemaining: Int)
    }

    suspend fun loadSsoAuthUrl(domain: String) {
        // The path argument is fixed, so every domain's URL is requested under the same mobile SSO
        // path.
        val fetchResult = requestDomainSsoAuthUrlRepository.fetchAuthUrl(domain, "/enterprise/sso/mobile/")
        when (fetchResult) {
            is DomainSsoAuthUrlRepository.Result.Success -> callback.onAuthUrlReady(fetchResult.value.authUrl)
            is DomainSsoAuthUrlRepository.Result.Failed -> callback.onFailed(fetchResult.value)
            is DomainSsoAuthUrlRepository.Result.RequiredSignIn -> callback.onRequiredSignIn(fetchResult.value)
            is DomainSsoAuthUrlRepository.Result.Throttled -> callback.onThrottled(fetchResult.value)
            is DomainSsoAuthUrlRepository.Result.NoAction -> callback.onNoAction()
            is DomainSsoAuthUrlRepository.Result.UnexpectedResponse -> callback.onUnexpectedResponse()
            else -> callback.onUnexpectedResponse()
        }
    }

    suspend fun requestSsoToken(domain: String) {
        when (val tokenResult = requestSsoDomainTokenRepository.requestToken(domain)) {
            is DomainSsoTokenRepository.Result.Success -> callback.onTokenReceived(tokenResult.value.token)
            is DomainSsoTokenRepository.Result.SignUp -> callback.onSignUp()
            is DomainSsoTokenRepository.Result.Cancelled -> callback.onCancelled()
            is DomainSsoTokenRepository.Result.Failed -> callback.onTokenFailed(tokenResult.value)
            is DomainSsoTokenRepository.Result.AccountNotLinked -> callback.onAccountNotLinked()
            is DomainSsoTokenRepository.Result.Unknown -> callback.onUnknownError()
            else -> callback.onUnknownError()
        }
    }

    companion object
}
