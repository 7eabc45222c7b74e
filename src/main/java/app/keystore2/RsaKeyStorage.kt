/*
 * Keeps byte values in a key-value repository, each one encrypted whole with the public key of one
 * RSA key pair held in the Android keystore and decrypted with its private key. initialize() must
 * run first: it creates the pair under keyAlias if it is absent and loads it into keyEntry. Stored
 * values are Base64 of the raw ciphertext, with no IV or prefix, under keys passed through
 * Base64Encoder.encodeKey. Values that are missing or fail to decrypt read back as the caller's
 * default.
 */
package app.keystore2

import android.security.KeyPairGeneratorSpec
import android.util.Base64
import app.crypto.Base64Encoder
import app.di.KeyValueRepository
import com.server.auditor.ssh.client.app.TermiusApplication
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStore.PrivateKeyEntry
import java.util.Calendar
import java.util.GregorianCalendar
import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal

internal class RsaKeyStorage(
    private val androidKeyStore: KeyStore,
    private val keyValueRepository: KeyValueRepository
) : KeyValueStorage<String>() {

    private val keyAlias = "termius_secret_key_pair_api21_v1"
    /**
     * With a 3072-bit key every ciphertext is 384 bytes, and PKCS#1 padding limits a value to 384
     * − 11 = 373 bytes.
     */
    private val transformation = "RSA/ECB/PKCS1Padding"
    private lateinit var keyEntry: PrivateKeyEntry

    private fun createDecryptCipher(): Cipher =
        Cipher.getInstance(transformation).apply {
            init(Cipher.DECRYPT_MODE, keyEntry.privateKey)
        }

    private fun createEncryptCipher(): Cipher =
        Cipher.getInstance(transformation).apply {
            // Encryption needs only the public key, which is taken from the pair's certificate.
            init(Cipher.ENCRYPT_MODE, keyEntry.certificate.publicKey)
        }

    private fun generateKeyPair() {
        val keyGenerator = KeyPairGenerator.getInstance("RSA", androidKeyStore.provider)
        val start: Calendar = GregorianCalendar()
        val end: Calendar = GregorianCalendar()
        // The pair's self-signed certificate is valid from now for 20 years.
        end.add(Calendar.YEAR, 20)
        val spec = KeyPairGeneratorSpec.Builder(TermiusApplication.getAppContext())
            .setAlias(keyAlias)
            .setSubject(X500Principal("CN=${keyAlias}"))
            .setKeySize(3072)
            .setStartDate(start.getTime())
            .setEndDate(end.getTime())
            .setSerialNumber(BigInteger.valueOf(1337))
            .build()
        keyGenerator.initialize(spec)
        // The provider keeps the generated pair under keyAlias, so the returned pair is not kept.
        keyGenerator.genKeyPair()
    }

    private fun ensureKeyPair() {
        if (!androidKeyStore.isKeyEntry(keyAlias)) {
            generateKeyPair()
        }
    }

    private fun decodeBase64(input: String): ByteArray = Base64.decode(input, Base64.NO_WRAP)

    private fun encodeBase64(input: ByteArray): String = Base64.encodeToString(input, Base64.NO_WRAP)

    override fun getRepository(): KeyValueRepository = keyValueRepository

    private fun loadKeyEntry() {
        // The cast throws when nothing, or something other than a private key entry, is stored
        // under keyAlias, and initialize() passes that failure on.
        keyEntry = androidKeyStore.getEntry(keyAlias, null) as PrivateKeyEntry
        // checks that the loaded key can initialise a cipher
        createEncryptCipher()
    }

    override fun initialize() {
        ensureKeyPair()
        loadKeyEntry()
    }

    override fun getBytes(key: String, defaultValue: ByteArray): ByteArray =
        decryptValue(Base64Encoder.encodeKey(key), defaultValue)

    override fun removeValue(key: String) {
        keyValueRepository.edit().remove(key).apply()
    }

    override fun putBytes(key: String, value: ByteArray) {
        encryptAndStore(Base64Encoder.encodeKey(key), value)
    }

    override fun encryptAndStore(key: String, value: ByteArray) {
        val cipher = createEncryptCipher()
        // A value longer than the padding limit makes doFinal throw, and that exception reaches
        // the caller.
        val encryptedValue = cipher.doFinal(value)
        keyValueRepository.edit().putString(key, encodeBase64(encryptedValue)).apply()
    }

    public override fun remove(key: String) {
        removeValue(Base64Encoder.encodeKey(key))
    }

    override fun decryptValue(key: String, defaultValue: ByteArray): ByteArray {
        val decipherValue = keyValueRepository.getString(key, "") ?: ""
        if (decipherValue.isNotEmpty()) {
            try {
                val saltedBytes = decodeBase64(decipherValue)
                val cipher = createDecryptCipher()
                // Any exception from decoding or decrypting, including one raised because keyEntry
                // is not yet set, is caught below.
                val bytes = cipher.doFinal(saltedBytes)
                return bytes
            } catch (e: Throwable) {
                // a value that cannot be decrypted falls back to the default
            }
        }
        return defaultValue
    }
}
