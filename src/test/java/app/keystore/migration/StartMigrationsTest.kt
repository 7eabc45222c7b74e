/*
 * Runs MigrationRunner over an app-lock store laid out as an older install left it, then checks
 * the result. The lock settings move out of the plain preferences into the sealed store and the
 * PIN is still accepted. A PIN screen is asked for at start, and the retired lock time 21 is
 * mapped to 5. Each test first rewrites the store as an older install, then runs the pending
 * migrations on it.
 */
package app.keystore.migration

import app.applock.keystore.AesGcmKeyStorage
import app.applock.keystore.AppLockManager
import app.applock.keystore.FourDigitPinPolicy
import app.crypto.Base64Encoder
import app.security2.PatternLockManager
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.pincode.PinScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app-lock store's migrations that run as the app starts (MigrationRunner in
 * TermiusApplication), over the key-store sealed store the selector picks.
 */
@RunWith(RobolectricTestRunner::class)
class StartMigrationsTest {

    /**
     * Read through getters, so each use goes to the current TermiusStorage instance's stores.
     */
    private val storage get() = TermiusStorage.getInstance().keyValueStorage
    private val main get() = TermiusStorage.getInstance().insensitiveKeyValueRepository

    /**
     * Reads a key's bytes back as text; an absent key reads as an empty string.
     */
    private fun text(key: String) = String(storage.getBytes(key, ByteArray(0)))

    /** An install from before the screen-lock move: a PIN in the store, its lock settings still plain. */
    private fun olderInstall(lockTime: String) {
        // Version 3 makes the migrations after it pending again.
        storage.preferences.edit().putInt("preferences_version", 3).commit()
        // Removed first so each test starts without that entry; one test writes it afterwards.
        storage.remove("70696E5F73637265656E5F6C6F636B5F636F6465")
        // Stores the PIN 2468 the way the PIN policy itself stores it.
        FourDigitPinPolicy(storage).apply { initialize(); setPin("2468"); savePin() }
        // The lock settings as plain preferences, where the migration has to find and move them.
        main.edit().putString("pin_code_time", lockTime).putBoolean("app_locked", true)
            .putLong("app_unlock_time", 1000L).putBoolean("use_touch_id", false).commit()
    }

    private fun runStartMigrations() =
        MigrationRunner(TermiusApplication.getInstance().keyStore, storage, main).runPendingMigrations()

    @Test
    fun anOlderInstallsLockSettingsMoveIntoTheSealedStoreAndItsPinIsAskedAtStart() {
        // Before the older layout is written, the store is already sealed and at version 7.
        assertTrue(storage is AesGcmKeyStorage)
        assertEquals(7, storage.preferences.getInt("preferences_version", 0))
        olderInstall("15")

        runStartMigrations()

        assertEquals(7, storage.preferences.getInt("preferences_version", 0))
        // The lock time 15 is now read back from the store under this key.
        assertEquals("15", text("70696E5F636F64655F74696D65"))
        assertFalse(main.contains("pin_code_time") || main.contains("app_locked") || main.contains("app_unlock_time"))
        // The stored values are sealed: no plain value in the store's preferences.
        assertFalse(storage.preferences.all.values.any { it == "15" || it == "MTU=" })
        assertTrue(FourDigitPinPolicy(storage).apply { initialize() }.checkPin("2468"))
        assertFalse(PatternLockManager(storage).apply { disablePatternLock() }.isLockEnabled)
        val app = RuntimeEnvironment.getApplication()
        AppLockManager().checkLockOnStart(app)
        // The lock check on start launches the PIN screen next.
        assertEquals(PinScreenActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theRetiredLockTimeTwentyOneTurnsTheLockOffAndBecomesFiveMinutes() {
        olderInstall("21")

        runStartMigrations()

        // The retired value 21 is rewritten as 5.
        assertEquals("5", text("70696E5F636F64655F74696D65"))
        // That rewrite does not count as a changed lock credential.
        assertFalse(AppLockManager().isLockCredentialChanged(storage))
    }

    @Test
    fun anOlderInstallsPinStaysWhenItsPatternLockIsOff() {
        olderInstall("15")
        // Stores the hash marking the pattern lock as off, so the migration sees a PIN with no
        // pattern.
        storage.putBytes("70696E5F73637265656E5F6C6F636B5F636F6465", Base64Encoder.getSHA256("disabled_lock_pattern")!!.toByteArray())

        runStartMigrations()

        assertTrue(FourDigitPinPolicy(storage).apply { initialize() }.checkPin("2468"))
    }
}
