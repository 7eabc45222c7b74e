/*
 * Checks that the app's field ciphers give back the text they sealed and refuse it under other
 * keys. The ciphers read their keys from the shared storage singleton when they run, not when they
 * are built. In the first test, a master key swapped in after the cipher was made changes what
 * decrypt returns. Two helpers make keys: passwordKey derives a secret key from a password and a
 * salt, and sealTo encrypts a raw key to a key pair. AppCipher is checked on its own, with no
 * storage set up.
 */
package app.crypto

import android.util.Base64
import com.server.auditor.ssh.client.app.TermiusStorage
import com.valmenex.termius.libtermius.crypto.Crypto
import com.valmenex.termius.libtermius.crypto.KeyPair
import com.valmenex.termius.libtermius.crypto.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import javax.crypto.SecretKey

@RunWith(RobolectricTestRunner::class)
class FieldEncryptionTest {

    /**
     * A getter, so the singleton is fetched again on every use and not held in a field.
     */
    private val storage get() = TermiusStorage.getInstance()

    private fun passwordKey(password: String, salt: String): SecretKey {
        // The password goes to KeyDeriver as the bytes of its NO_WRAP Base64 text, and the salt as
        // the Base64 string itself, so both are encoded once before derivation.
        val encoded = Base64.encodeToString(password.toByteArray(), Base64.NO_WRAP).toByteArray()
        return KeyDeriver().deriveKey(encoded, Base64.encodeToString(salt.toByteArray(), Base64.NO_WRAP))
    }

    private fun sealTo(pair: KeyPair, key: ByteArray): ByteArray {
        val box = Crypto.Systems.FromKeyPair(pair)
        // also still returns the ciphertext after dispose runs; if encrypt throws, dispose is
        // skipped.
        return box.encrypt(key).also { box.dispose() }
    }

    @Test
    fun fieldSealedWithTheAccountKeysOpensOnlyWithThem() {
        // Same password under two salts gives separate master and session keys.
        storage.withMasterKey(passwordKey("correct horse", "salt"))
        storage.withSessionKey(passwordKey("correct horse", "hmac salt"))
        val cipher = VersionedCipher(EncryptionKeyManager())

        val sealed = cipher.encrypt("ssh password")
        assertNotEquals("ssh password", sealed)
        assertEquals("ssh password", cipher.decrypt(sealed))

        // Another master key under the same HMAC key fails CBC's padding check, except by chance (about 1 in 256), when it yields other bytes.
        storage.withMasterKey(passwordKey("wrong horse", "salt"))
        assertNotEquals("ssh password", cipher.decrypt(sealed))
    }

    @Test
    fun withoutAccountKeysFieldsAreSealedWithThePersonalKey() {
        // With both account keys null, the cipher has only the three slots set below to go on.
        storage.withMasterKey(null)
        storage.withSessionKey(null)
        val pair = Utils.generateKeyPair()
        // The pair's public half goes in the iv slot, its private half in the salt slot, and a
        // fresh key sealed to the pair in the verifier slot.
        storage.withIv(pair.publicKey)
        storage.withSalt(pair.privateKey)
        storage.withVerifier(sealTo(pair, Utils.generateEncryptionKey()))
        val cipher = VersionedCipher(EncryptionKeyManager())

        val sealed = cipher.encrypt("ssh password")
        // The version is read from the raw bytes after Base64 decoding, not from the text.
        assertEquals(4, Utils.getVersionFromCiphertext(Base64.decode(sealed, Base64.DEFAULT)))
        assertEquals("ssh password", cipher.decrypt(sealed))
    }

    @Test
    fun appKeyCipherOpensWhatItSealedAndRejectsAlteredData() {
        val cipher = AppCipher()
        val sealed = cipher.encrypt("host password")
        assertEquals("host password", cipher.decrypt(sealed))

        val altered = Base64.decode(sealed, Base64.DEFAULT)
        // Adding one changes the byte in every case, since toByte wraps 127 to -128 and -1 to 0;
        // decrypt must then return null, not throw.
        altered[altered.size - 1] = (altered[altered.size - 1] + 1).toByte()
        assertNull(cipher.decrypt(Base64.encodeToString(altered, Base64.DEFAULT)))
    }

    @Test
    fun teamKeyCipherOpensOnlyWithTheKeyOfTheMemberWhoSealedIt() {
        val owner = Utils.generateKeyPair()
        val sealedTeamKey = sealTo(owner, Utils.generateEncryptionKey())
        // The owner's private and public keys fill the slots the manager has to open sealedTeamKey
        // with.
        storage.withSalt(owner.privateKey)
        storage.withMac(owner.publicKey)
        val manager = EncryptionKeyManager()

        val sealed = KeyedCipher(manager, sealedTeamKey, "team", owner.publicKey).encrypt("shared password")
        assertEquals("shared password", KeyedCipher(manager, sealedTeamKey, "team", owner.publicKey).decrypt(sealed))

        val stranger = Utils.generateKeyPair()
        // Only the public key passed differs from the sealing call, yet decrypt must give null.
        assertNull(KeyedCipher(manager, sealedTeamKey, "team", stranger.publicKey).decrypt(sealed))
    }
}
