/*
 * Scores a password with the zxcvbn library and turns its feedback into a PasswordStrengthResult.
 * getFeedback hands the Base64 UTF-8 bytes to measure2, which runs on Dispatchers.Default.
 * measure2 decodes them through prepareInput into a CharBuffer capped at 100 characters, measures
 * it against the caller's user inputs, then wipes the character array.
 */
package app.security

import app.crypto.Base64Encoder
import logging.ErrorLogger
import com.nulabinc.zxcvbn.Strength
import com.nulabinc.zxcvbn.Zxcvbn
import com.server.auditor.ssh.client.models.PasswordStrengthResult
import java.nio.CharBuffer
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class PasswordStrengthChecker {

    companion object {
        /**
         * Warnings and suggestions are always rendered in English.
         */
        val locale: Locale = Locale.ENGLISH
    }

    private suspend fun measure2(passwordBytes: ByteArray, userInputs: List<String>):
            Strength? = withContext(Dispatchers.Default) {
        // Any exception during preparation or measuring is reported and yields a null result.
        var result: Strength? = null
        try {
            val passwordCharBuffer = prepareInput(passwordBytes) ?: return@withContext null
            val strength = Zxcvbn().measure(passwordCharBuffer, userInputs)
            // array() is the whole backing array, so characters beyond a 100-character cut are
            // cleared too.
            passwordCharBuffer.array().fill('\u0000')
            result = strength
        } catch (e: NumberFormatException) {
            ErrorLogger.report(e)
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
        result
    }

    private fun prepareInput(passwordBytes: ByteArray): CharBuffer? {
        val passwordByteArray = Base64Encoder.decode(String(passwordBytes, Charsets.UTF_8))
        var result: CharBuffer? = null
        var passwordCharBuffer: CharBuffer? = null
        try {
            passwordCharBuffer = CharBuffer.wrap(Base64Encoder.toChars(passwordByteArray))
        } catch (e: IndexOutOfBoundsException) {
            ErrorLogger.report(e)
            return null
        } finally {
            // The decoded bytes are zeroed once converted to chars, also when conversion fails.
            passwordByteArray.fill(0.toByte())
        }
        try {
            result = truncate(passwordCharBuffer!!)
        } catch (e: IndexOutOfBoundsException) {
            ErrorLogger.report(e)
        }
        return result
    }

    /**
     * A 150-character buffer comes back as a view of its first 100 characters over the same array;
     * shorter buffers are returned unchanged.
     */
    private fun truncate(buffer: CharBuffer): CharBuffer {
        if (buffer.length > 100) {
            return CharBuffer.wrap(buffer.array(), 0, 100)
        }
        return buffer
    }

    suspend fun getFeedback(
        passwordBytes: ByteArray,
        userInputs: List<String>
    ): PasswordStrengthResult = coroutineScope {
        // An empty password or a failed measurement both give a default PasswordStrengthResult.
        if (passwordBytes.isNotEmpty()) {
            val strengthMeasure = measure2(passwordBytes, userInputs)
            if (strengthMeasure != null) {
                val initial = listOf(strengthMeasure.feedback.getWarning(locale))
                // Blank entries are dropped, so an absent warning yields an empty list rather than
                // one blank string.
                val warnings = initial.filterNot { it.isBlank() }
                val initial1 =
                    strengthMeasure.feedback.getSuggestions(locale)
                val suggestions = initial1.filterNot { it.isBlank() }
                return@coroutineScope PasswordStrengthResult(
                    strengthMeasure.score,
                    warnings,
                    suggestions
                )
            }
            return@coroutineScope PasswordStrengthResult()
        }
        return@coroutineScope PasswordStrengthResult()
    }
}
