/*
 * Checks that HardwareKeyRepository lists only the key-store alias whose key fails to sign while
 * biometrics can't authenticate. storeKey puts two key pairs into the key store. The repository
 * then reads them through the given BiometricManager and KeyStore.
 */
package app.keys2

import android.content.Context
import androidx.biometric.BiometricManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PublicKey
import java.security.cert.Certificate

/** The biometric keys listed for removal when the app comes to the foreground. */
@RunWith(RobolectricTestRunner::class)
class HardwareKeysTest {

    /** Stores a key pair of [algorithm] under [alias]; an RSA key can't sign with ECDSA, as an invalidated key can't. */
    private fun KeyStore.storeKey(alias: String, algorithm: String) {
        val pair = KeyPairGenerator.getInstance(algorithm).genKeyPair()
        // A bare certificate that only carries the public key, because a PrivateKeyEntry needs a
        // certificate chain. Its encoding is empty and both verify methods accept anything.
        val certificate = object : Certificate("X.509") {
            override fun getEncoded() = ByteArray(0)
            override fun verify(key: PublicKey) {}
            override fun verify(key: PublicKey, sigProvider: String) {}
            override fun toString() = alias
            override fun getPublicKey(): PublicKey = pair.public
        }
        setEntry(alias, KeyStore.PrivateKeyEntry(pair.private, arrayOf(certificate)), null)
    }

    @Test
    fun whileBiometricsCannotAuthenticateOnlyAKeyThatCannotSignIsListed() {
        val context: Context = RuntimeEnvironment.getApplication()
        // The shadowed platform BiometricManager now reports that it can't authenticate.
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(false)
        // Loaded with no stream, as a KeyStore must be before its entries are used.
        val store = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        store.storeKey("hw_valid", "EC")
        store.storeKey("hw_invalid", "RSA")

        val listed = HardwareKeyRepository(BiometricManager.from(context), store).listHardwareKeyAliases()

        // The EC key still signs and is left out. The RSA key can't sign with ECDSA and is the
        // only alias listed.
        assertEquals(listOf("hw_invalid"), listed)
    }
}
