package keyset

import android.util.Base64
import app.di.CryptoConfig

/** Keeps the personal key set's personal key (sealed to the key pair, Base64) in the crypto store. */
class PersonalEncryptionKeySetStoreRepository(private val cryptoConfig: CryptoConfig) {

    /** False when the key is not Base64 or empty. */
    fun store(encryptedPersonalKey: String): Boolean {
        val key = try {
            Base64.decode(encryptedPersonalKey, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return false
        }
        if (key.isEmpty()) {
            return false
        }
        cryptoConfig.withVerifier(key)
        return true
    }
}
