/*
 * Stores byte values in a key-value repository encrypted with a 3072-bit RSA key pair, which is
 * kept in the Android KeyStore under a fixed alias, and addresses each value by a hash of its
 * caller key. initialize must run first to ensure the pair exists and to load keyEntry, which
 * decryption reads. Each write decrypts every stored string with the current private key,
 * generates a new pair under the same alias, and re-encrypts all of them plus the new value with
 * the new public key in one editor commit. Each value is a single RSA block stored as Base64 text,
 * with no IV or framing.
 */
package app.applock.keystore

import android.security.KeyPairGeneratorSpec
import android.util.Base64
import app.crypto.Base64Encoder
import app.di.KeyValueRepository
import app.keystore2.KeyStoreStateException
import app.keystore2.KeyValueStorage
import com.server.auditor.ssh.client.app.TermiusApplication
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Calendar
import java.util.GregorianCalendar
import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal

class RsaKeyStorage(
        private val androidKeyStore: KeyStore,
        private val keyValueRepository: KeyValueRepository
) : KeyValueStorage() {

    private val keyAlias = "termius_applock_secret_key_pair_api21_v1"
    private val transformation = "RSA/ECB/PKCS1Padding"

    /**
     * Set only by loadKeyEntry; using it before initialize throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var keyEntry: KeyStore.PrivateKeyEntry

    companion object {}

    override fun getPreferences(): KeyValueRepository = keyValueRepository

    override fun initialize() {
        ensureKeyPresent()
        loadKeyEntry()
    }

    override fun getBytes(key: String, defaultValue: ByteArray): ByteArray {
        val storageKey = Base64Encoder.getSHA256(key)
        return readDecrypted(storageKey, defaultValue)
    }

    override fun remove(key: String) {
        val storageKey = Base64Encoder.getSHA256(key)
        keyValueRepository.edit().remove(storageKey).apply()
    }

    /**
     * Decryption must happen before generateRsaKeyPair, since the new pair replaces the old one
     * under the alias and the old ciphertexts need the old private key.
     */
    override fun putBytes(key: String, value: ByteArray) {
        //read all entries, and decrypt them with previous key
        val entries = readAllEntries()

        generateRsaKeyPair()

        //reload entry
        loadKeyEntry()

        //store all in the shared prefs
        val editor = keyValueRepository.edit()
        val storageKey = Base64Encoder.getSHA256(key)

        entries.forEach {
            // Entries that failed to decrypt were read as empty arrays, so they are re-stored as
            // encrypted empty values.
            editor.putString(it.first, encryptBytes(it.second, keyEntry))
        }

        // Written after the loop, so it overwrites any re-encrypted value already held under the
        // same hashed key.
        editor.putString(storageKey, encryptBytes(value, keyEntry))

        editor.apply()
    }

    override fun putUnsupported(key: String, value: ByteArray) {
        error("do not use this function")
    }

    /**
     * Only String-valued entries are collected, keyed by their already-hashed storage keys, with
     * an empty default for any that fail to decrypt.
     */
    private fun readAllEntries(): List<Pair<String, ByteArray>> {
        keyValueRepository.all.filter { it.value is String && it.key != null }
                .map { it.key as String }
                .map {
                    it to readDecrypted(it, byteArrayOf())
                }
                .run { return this }
    }

    /**
     * Missing, empty or undecryptable values return defaultValue; any exception from decoding or
     * decrypting is swallowed.
     */
    private fun readDecrypted(key: String, defaultValue: ByteArray): ByteArray {

        val stringValue = keyValueRepository.getString(key, "")

        if (stringValue.isNullOrEmpty()) {
            return defaultValue
        }

        runCatching {
            val encrypted = decodeBase64(stringValue)

            getDecryptCipher().doFinal(encrypted)
        }.onSuccess {
            return it
        }

        return defaultValue
    }

    private fun getDecryptCipher(): Cipher {
        return Cipher.getInstance(transformation).apply {
            init(Cipher.DECRYPT_MODE, keyEntry.privateKey)
        }
    }

    /**
     * Encryption uses the certificate's public key, so only the matching private key in keyEntry
     * can decrypt the result.
     */
    private fun getEncryptCipher(entry: KeyStore.PrivateKeyEntry): Cipher {
        return Cipher.getInstance(transformation).apply {
            // With PKCS#1 v1.5 padding, one block holds at most the key size in bytes minus 11:
            // 3072 / 8 = 384, so up to 373 bytes of input, and doFinal throws for longer values.
            init(Cipher.ENCRYPT_MODE, entry.certificate.publicKey)
        }
    }

    private fun generateRsaKeyPair() {
        val keyPairGenerator = KeyPairGenerator.getInstance("RSA", androidKeyStore.provider)

        val startDate: Calendar = GregorianCalendar()
        val endDate = GregorianCalendar()

        // The self-signed certificate is valid from now for 20 years.
        endDate.add(Calendar.YEAR, 20)

        // KeyPairGeneratorSpec needs a Context, which is taken from the application's static
        // context getter.
        val ksGenerator = KeyPairGeneratorSpec.Builder(TermiusApplication.getAppContext())
                .setAlias(keyAlias)
                .setSubject(X500Principal("CN=$keyAlias"))
                .setKeySize(3072)
                .setStartDate(startDate.time)
                .setEndDate(endDate.time)
                .setSerialNumber(BigInteger.valueOf(1337))
                .build()

        keyPairGenerator.initialize(ksGenerator)
        keyPairGenerator.genKeyPair()
    }

    private fun ensureKeyPresent() {
        // a missing key is only regenerated when the repository holds exactly one entry
        val useOld = keyValueRepository.all.keys.size == 1

        if (!androidKeyStore.isKeyEntry(keyAlias)) {
            if (useOld) {
                generateRsaKeyPair()
            } else {
                throw KeyStoreStateException("")
            }
        }
    }

    private fun decodeBase64(base: String): ByteArray {
        return Base64.decode(base, Base64.NO_WRAP)
    }

    private fun encodeBase64(data: ByteArray): String {
        return Base64.encodeToString(data, Base64.NO_WRAP)
    }

    private fun encryptBytes(input: ByteArray, entry: KeyStore.PrivateKeyEntry): String {
        // RSA output is one key-sized block: 384 bytes, which Base64 encodes to 512 characters.
        return input.encrypt(getEncryptCipher(entry))
                .run { encodeBase64(this) }
    }

    private fun ByteArray.encrypt(cipher: Cipher): ByteArray {
        return cipher.doFinal(this)
    }

    private fun loadKeyEntry() {
        // The cast throws if the alias holds no private-key entry.
        val entry = androidKeyStore.getEntry(keyAlias, null)
                .run { this as KeyStore.PrivateKeyEntry }

        keyEntry = entry

        // The cipher is discarded; building it only makes a pair whose certificate key cannot
        // encrypt throw here, at load time.
        getEncryptCipher(entry)
    }
}
