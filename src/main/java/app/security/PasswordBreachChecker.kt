/*
 * Checks whether a password appears in a breach list without sending the password or its full
 * hash. The Base64 input is decoded and hashed with SHA-1 to hex, and only the first five hex
 * characters go to the repository. The returned hash list is then searched locally for the rest of
 * the hash. The outcome is mapped to a BreachResult and, for a completed check, tracked in
 * analytics.
 */
package app.security

import app.analytics.Analytics
import app.analytics.AvoEvents
import app.crypto.Base64Encoder
import logging.ErrorLogger
import sync3.PasswordBreachChecker as PasswordBreachRepository
import sync3.PasswordBreachChecker.BreachCheckResult.BreachCheckNetworkError
import sync3.PasswordBreachChecker.BreachCheckResult.BreachCheckUnsuccessful
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlinx.coroutines.coroutineScope

class PasswordBreachChecker(
    private val passwordBreachCheckRepository: PasswordBreachRepository,
    private val avoAnalytics: Analytics
) {

    companion object {}

    sealed class BreachResult {
        object Breached : BreachResult()
        object Safe : BreachResult()
        object CheckFailed : BreachResult()
        object Skipped : BreachResult()
    }

    /**
     * Input is UTF-8 Base64 text; an empty array, a missing SHA1 algorithm or a digest failure
     * gives null, which checkBreach turns into CheckFailed.
     */
    private fun computeSha1Hex(passwordBytes: ByteArray): String? {
        if (passwordBytes.isEmpty()) {
            return null
        }
        val digestBytes: ByteArray
        val hashString: String
        val passwordByteArray = Base64Encoder.decode(String(passwordBytes, Charsets.UTF_8))
        try {
            val messageDigest = MessageDigest.getInstance("SHA1")
            digestBytes = messageDigest.digest(passwordByteArray)
            messageDigest.reset()
        } catch (e: NoSuchAlgorithmException) {
            ErrorLogger.report(e)
            return null
        } catch (e: NullPointerException) {
            ErrorLogger.report(e)
            return null
        } finally {
            // The decoded password bytes are zeroed whether hashing succeeded or not; the digest
            // is zeroed once its hex string is built.
            passwordByteArray.fill(0.toByte())
        }

        hashString = Base64Encoder.toHex(digestBytes)
        digestBytes.fill(0.toByte())
        return hashString
    }

    suspend fun checkBreach(passwordBytes: ByteArray): BreachResult = coroutineScope {
        val sha1Hex = computeSha1Hex(passwordBytes) ?: return@coroutineScope BreachResult.CheckFailed

        // For a 40-character SHA-1 hex string, this five-character prefix is the only part sent,
        // leaving a 35-character suffix to match.
        val prefix = sha1Hex.substring(0, 5)
        when (val checkResult = passwordBreachCheckRepository.checkPasswordBreach(prefix)) {
            is PasswordBreachRepository.BreachCheckResult.Success -> {
                // The suffix starts at index 5, right after the prefix that was sent;
                // the search is a case-insensitive substring search over the whole response (the
                // service answers upper-case hex, the hash here is lower-case).
                val suffix = sha1Hex.substring(5)
                val breached =
                    checkResult.breachedHashes.indexOf(suffix, 0, true) != -1
                if (breached) {
                    // Analytics records YES for a breached password and NO for one not found;
                    // failures and skips are not tracked.
                    avoAnalytics.trackPasswordBreachResult(AvoEvents.ConsentChoice.YES)
                    BreachResult.Breached
                } else {
                    avoAnalytics.trackPasswordBreachResult(AvoEvents.ConsentChoice.NO)
                    BreachResult.Safe
                }
            }

            is PasswordBreachRepository.BreachCheckResult.Error -> {
                ErrorLogger.report(checkResult.exception)
                BreachResult.CheckFailed
            }

            // An unsuccessful check maps to CheckFailed like a hashing or repository error, while
            // a network error maps to Skipped.
            BreachCheckUnsuccessful -> BreachResult.CheckFailed
            BreachCheckNetworkError -> BreachResult.Skipped
        }
    }
}
