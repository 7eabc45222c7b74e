/*
 * Keeps byte values encrypted in a key-value repository under one AES-256 key held in the Android
 * keystore. initialize() must run first: it creates the key under keyAlias if it is absent and
 * loads it into keyEntry, which every cipher needs. putBytes and getBytes pass the caller's key
 * through Base64Encoder.encodeKey. encryptAndStore then writes Base64 of a CipherPayload (IV
 * length, IV, ciphertext), and decryptValue reverses those steps. A missing, empty or
 * undecryptable value reads back as the caller's default.
 */
package app.keystore2

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import app.crypto.Base64Encoder
import app.di.KeyValueRepository
import java.security.KeyStore
import java.security.KeyStore.SecretKeyEntry
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

internal class AesKeyStorage(
    private val androidKeyStore: KeyStore,
    private val keyValueRepository: KeyValueRepository
) : KeyValueStorage<String>() {

    private val keyAlias = "termius_secret_key_api23_v1"
    private val transformation = "AES/GCM/NoPadding"
    private val payloadCodec = CipherPayload()
    /**
     * Set only by loadSecretKeyEntry, so using a cipher before initialize() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var keyEntry: SecretKeyEntry

    private fun createDecryptCipher(iv: ByteArray): Cipher =
        Cipher.getInstance(transformation).apply {
            // The 128-bit tag length must match the tag written at encryption, and the IV must be
            // the one read from the stored payload; otherwise doFinal throws.
            val spec = GCMParameterSpec(128, iv)
            init(Cipher.DECRYPT_MODE, keyEntry.secretKey, spec)
        }

    private fun createEncryptCipher(): Cipher =
        Cipher.getInstance(transformation).apply {
            // No IV is passed, so the keystore picks a fresh random IV for each cipher, and
            // encryptAndStore reads it back from cipher.iv.
            init(Cipher.ENCRYPT_MODE, keyEntry.secretKey)
        }

    private fun generateKey() {
        val keyGenerator: KeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, androidKeyStore.provider)
        val spec = KeyGenParameterSpec.Builder(keyAlias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()
        keyGenerator.init(spec)
        // The provider stores the new key under keyAlias, so the returned key object is not kept.
        keyGenerator.generateKey()
    }

    private fun ensureKey() {
        // The keystore must be loaded before isKeyEntry can query it.
        androidKeyStore.load(null)
        if (!androidKeyStore.isKeyEntry(keyAlias)) {
            generateKey()
        }
    }

    private fun decodeBase64(input: String): ByteArray = Base64.decode(input, Base64.NO_WRAP)

    private fun encodeBase64(input: ByteArray): String = Base64.encodeToString(input, Base64.NO_WRAP)

    override fun getRepository(): KeyValueRepository = keyValueRepository

    private fun loadSecretKeyEntry() {
        androidKeyStore.load(null)
        // The cast throws if nothing is stored under keyAlias or the entry is not a secret key,
        // and that failure reaches initialize()'s caller.
        keyEntry = androidKeyStore.getEntry(keyAlias, null) as SecretKeyEntry
        // checks that the loaded key can initialise a cipher
        createEncryptCipher()
    }

    override fun initialize() {
        ensureKey()
        loadSecretKeyEntry()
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
        // doFinal appends the 16-byte GCM tag to the ciphertext.
        val encryptedValue = cipher.doFinal(value)
        // With a 12-byte IV and a 5-byte value, the payload is 1 + 12 + 21 = 34 bytes.
        val payload = payloadCodec.pack(encryptedValue, cipher.iv)
        keyValueRepository.edit().putString(key, encodeBase64(payload)).apply()
    }

    public override fun remove(key: String) {
        removeValue(Base64Encoder.encodeKey(key))
    }

    override fun decryptValue(key: String, defaultValue: ByteArray): ByteArray {
        // A missing key or a null string becomes empty and goes straight to the default.
        val saltedEncodedValue = keyValueRepository.getString(key, "") ?: ""
        if (saltedEncodedValue.isNotEmpty()) {
            try {
                val saltedBytes = decodeBase64(saltedEncodedValue)
                val (iv, encryptedBytes) = payloadCodec.unpack(saltedBytes)
                val cipher = createDecryptCipher(iv)
                // A payload altered in storage, or one written under another key, fails the tag
                // check here and is caught below.
                val bytes = cipher.doFinal(encryptedBytes)
                return bytes
            } catch (e: Throwable) {
                // a value that cannot be decrypted falls back to the default
            }
        }
        return defaultValue
    }

    class CipherPayload {
        private val prefixLength = 1

        // layout: one byte with the IV length, the IV, then the encrypted bytes
        fun pack(input: ByteArray, iv: ByteArray) =
            ByteArray(0).plus(iv.size.toByte()).plus(iv).plus(input)

        fun unpack(input: ByteArray): Pair<ByteArray, ByteArray> {
            val ivLength = input[0]
            // For a prefix of 12, the IV is bytes 1 to 12 and the ciphertext runs from byte 13 to
            // the end; an empty input throws, which decryptValue catches.
            val iv = input.copyOfRange(prefixLength, prefixLength + ivLength)
            val encrypted = input.copyOfRange(prefixLength + ivLength, input.size)
            return Pair(iv, encrypted)
        }
    }
}
