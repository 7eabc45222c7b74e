/*
 * Checks how BiometricKeyGenerator reacts to the biometric state that Robolectric reports. The
 * generator gets a key pair generator factory that records each algorithm it is asked for and then
 * returns the platform's generator. The first test turns strong biometrics off and expects the
 * Skipped result, with only "EC" requested. The second keeps the default success answer and
 * expects Failed.
 */
package app.ssh

import androidx.biometric.BiometricManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import java.security.KeyPairGenerator

/**
 * The hardware key check: Robolectric's device reports strong biometrics, but has no Android key
 * store able to make a key that needs them.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricKeyGeneratorTest {

    private val app = RuntimeEnvironment.getApplication()
    private val algorithms = mutableListOf<String>()
    /**
     * The factory lambda logs every algorithm name into algorithms, so the tests can see which
     * generators createKey asked for.
     */
    private val generator = BiometricKeyGenerator(BiometricManager.from(app)) { algorithm ->
        algorithms.add(algorithm)
        KeyPairGenerator.getInstance(algorithm)
    }

    @Test
    fun withoutStrongBiometricsNoKeyIsMade() {
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java))
            .setCanAuthenticate(false)

        assertSame(BiometricKeyGenerator.KeyGenResult.Skipped.instance, runBlocking { generator.createKey() })
        // Even on the path that ends in Skipped, the factory was called exactly once, for "EC".
        assertEquals(listOf("EC"), algorithms)
    }

    @Test
    fun aGeneratorThatRefusesTheBiometricKeySpecFails() {
        // This guards the premise: the shadowed manager answers success for BIOMETRIC_STRONG, so
        // the Failed result below does not come from the biometric check.
        assertEquals(BiometricManager.BIOMETRIC_SUCCESS,
            BiometricManager.from(app).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG))

        assertSame(BiometricKeyGenerator.KeyGenResult.Failed.instance, runBlocking { generator.createKey() })
    }
}
