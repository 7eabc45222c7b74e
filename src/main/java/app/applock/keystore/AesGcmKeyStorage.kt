/*
 * Stores byte values in a key-value repository encrypted with an AES-256 GCM key, which is kept in
 * the Android KeyStore under a fixed alias, and addresses each value by a hash of its caller key.
 * initialize must run first: it makes sure the key exists and loads it into secretKeyEntry, which
 * every encrypt and decrypt path reads. Each write decrypts every stored string with the current
 * key, generates a new key under the same alias, and re-encrypts all of them plus the new value in
 * one editor commit. A stored value is Base64 text of a one-byte IV length, the IV and then the
 * ciphertext, built and split by CipherPayload.
 */
package app.applock.keystore

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import app.crypto.Base64Encoder
import app.di.KeyValueRepository
import app.keystore2.KeyStoreStateException
import app.keystore2.KeyValueStorage
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

@SuppressWarnings("TooGenericExceptionCaught")
class AesGcmKeyStorage(
    private val androidKeyStore: KeyStore,
    private val keyValueRepository: KeyValueRepository
) : KeyValueStorage() {

    private val keyAlias = "termius_applock_secret_key_api23_v1"
    private val transformation = "AES/GCM/NoPadding"

    private val payloadCodec = CipherPayload()

    /**
     * Set only by loadKeyEntry; reading it before initialize throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var secretKeyEntry: KeyStore.SecretKeyEntry

    companion object {}

    override fun getPreferences(): KeyValueRepository = keyValueRepository

    /**
     * Order matters: loadKeyEntry casts whatever the alias holds, so the key must be ensured
     * first.
     */
    override fun initialize() {
        ensureKeyPresent()
        loadKeyEntry()
    }

    /**
     * Missing, empty or undecryptable values all yield defaultValue instead of an exception.
     */
    override fun getBytes(key: String, defaultValue: ByteArray): ByteArray {
        val storageKey = Base64Encoder.getSHA256(key)
        return readDecrypted(storageKey, defaultValue)
    }

    override fun remove(key: String) {
        val storageKey = Base64Encoder.getSHA256(key)
        keyValueRepository.edit().remove(storageKey).apply()
    }

    /**
     * Old values are read before generateAesKey because the new key replaces the one under the
     * alias, after which the old ciphertexts could no longer be decrypted.
     */
    override fun putBytes(key: String, value: ByteArray) {
        //read all entries, and decrypt them with previous key
        val entries = readAllEntries()

        generateAesKey()

        //reload entry
        loadKeyEntry()

        //store all in the shared prefs
        val editor = keyValueRepository.edit()

        entries.forEach {
            // Keys from readAllEntries are already hashed storage keys, so they are written back
            // unchanged.
            editor.putString(it.first, encryptBytes(it.second, secretKeyEntry))
        }

        // Written after the loop, so if this hashed key was already stored, the new value
        // overwrites its re-encrypted old value.
        editor.putString(Base64Encoder.getSHA256(key), encryptBytes(value, secretKeyEntry))

        editor.apply()
    }

    override fun putUnsupported(key: String, value: ByteArray) {
        error("do not use this function")
    }

    /**
     * Only String-valued entries are collected; readDecrypted gets an empty default, so entries
     * that fail to decrypt map to empty arrays and are later re-stored as encrypted empty values.
     */
    private fun readAllEntries(): List<Pair<String, ByteArray>> {
        keyValueRepository.all.filter { it.value is String && it.key != null }
                .map { it.key as String }
                .map {
                    it to readDecrypted(it, byteArrayOf())
                }
                .run { return this }
    }

    private fun getDecryptCipher(iv: ByteArray): Cipher {
        return Cipher.getInstance(transformation).apply {
            // The 128-bit tag is checked on doFinal; a wrong key, wrong IV or altered data makes
            // it throw, which readDecrypted catches.
            val spec = GCMParameterSpec(128, iv)
            init(Cipher.DECRYPT_MODE, secretKeyEntry.secretKey, spec)
        }
    }

    private fun getEncryptCipher(entry: KeyStore.SecretKeyEntry): Cipher {
        return Cipher.getInstance(transformation).apply {
            // No IV is passed, so the keystore cipher creates a fresh one for each encryption,
            // which encryptBytes reads back from cipher.iv.
            init(Cipher.ENCRYPT_MODE, entry.secretKey)
        }
    }

    private fun generateAesKey() {
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, androidKeyStore.provider)

        // The block mode and padding set here must match transformation, or initializing a Cipher
        // with this key fails.
        val builder = KeyGenParameterSpec.Builder(
            keyAlias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)

        keyGenerator.init(builder.build())
        keyGenerator.generateKey()
    }

    private fun ensureKeyPresent() {
        // a missing key is only regenerated when the repository holds exactly one entry
        val useOld = keyValueRepository.all.keys.size == 1

        if (!androidKeyStore.isKeyEntry(keyAlias)) {
            if (useOld) {
                generateAesKey()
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

    /**
     * Example: a 4-byte input gives 20 bytes of ciphertext including the 16-byte tag, so with a
     * 12-byte IV the packed array is 1 + 12 + 20 = 33 bytes before Base64 encoding.
     */
    private fun encryptBytes(input: ByteArray, entry: KeyStore.SecretKeyEntry): String {
        val cipher = getEncryptCipher(entry)
        return input.encrypt(cipher)
            .getIv(cipher)
            .run {
                payloadCodec.pack(first, second)
            }
            .run {
                encodeBase64(this)
            }
    }

    private fun readDecrypted(key: String, defaultValue: ByteArray): ByteArray {
        val stringValue = keyValueRepository.getString(key, "")

        if (stringValue.isNullOrEmpty()) {
            return defaultValue
        }

        // A failure in Base64 decoding, unpacking or decryption is swallowed here and falls
        // through to defaultValue.
        runCatching {
            val data = decodeBase64(stringValue)

            val parsed = payloadCodec.unpack(data)

            val cipher = getDecryptCipher(parsed.first)

            cipher.doFinal(parsed.second)
        }.onSuccess {
            return it
        }

        return defaultValue
    }

    private fun ByteArray.encrypt(cipher: Cipher): ByteArray {
        return cipher.doFinal(this)
    }

    // pairs the ciphertext with the IV the cipher generated for it
    private fun ByteArray.getIv(cipher: Cipher): Pair<ByteArray, ByteArray> {
        return Pair(this, cipher.iv)
    }

    private fun loadKeyEntry() {
        // The cast throws if the alias holds no secret-key entry.
        val entry = androidKeyStore.getEntry(keyAlias, null)

        this.secretKeyEntry = entry as KeyStore.SecretKeyEntry
        // The returned cipher is discarded; the call only makes an unusable key throw here, at
        // load time, not at the first write.
        getEncryptCipher(secretKeyEntry)
    }

    /**
     * Framing for stored values: one length byte, then the IV, then the ciphertext. unpack
     * reverses pack.
     */
    class CipherPayload {

        private val lengthPrefixSize = 1

        fun pack(input: ByteArray, iv: ByteArray): ByteArray {
            // The IV length is written as a single byte, so a 12-byte IV is stored as the byte 12.
            val ivSize = iv.size.toByte()

            return byteArrayOf() +
                ivSize +
                iv +
                input
        }

        fun unpack(input: ByteArray): Pair<ByteArray, ByteArray> {
            // Example: for a 33-byte input starting with 12, the IV is bytes 1 to 12 and the
            // ciphertext is bytes 13 to 32.
            val ivSize = input[0].toInt()

            val iv = input.copyOfRange(lengthPrefixSize, lengthPrefixSize + ivSize)

            val encrypted = input.copyOfRange(lengthPrefixSize + ivSize, input.size)

            return Pair(iv, encrypted)
        }
    }
}
