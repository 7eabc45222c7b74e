package app.security

import app.analytics.Analytics
import app.crypto.Base64Encoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sync3.PasswordBreachChecker as BreachRangeRepository

/**
 * The breach check of a new password against the breach-check range API (the account server's
 * stand-in at pwned.api.url): only the hash's first five digits are sent, the rest is matched here.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordBreachCheckTest {

    private val checker = PasswordBreachChecker(BreachRangeRepository(Dispatchers.IO), Analytics.getInstance())

    /** The password as the password screens hand it on (Base64 text of its UTF-8 bytes). */
    private fun check(password: String) = runBlocking { checker.checkBreach(Base64Encoder.encode(password.toCharArray())) }

    @Test
    fun aBreachedPasswordIsFoundAndAnUnseenOneIsSafe() {
        assertEquals(PasswordBreachChecker.BreachResult.Breached, check("letmein"))
        assertEquals(PasswordBreachChecker.BreachResult.Safe, check("correct horse battery staple 42"))
        assertEquals(PasswordBreachChecker.BreachResult.CheckFailed, check(""))
    }
}
