package app.crypto;

import android.util.Base64;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;
import org.cryptonode.jncryptor.JNCryptor;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import app.keystore.StringCipher;
import errors.CryptoError;
import errors.EncryptionException;

/**
 * Field cipher over a master key (encryption) and a session key (HMAC): RNCryptor v3 data, AES-256
 * CBC with an HMAC-SHA256 trailer. Subclasses pick the keys; failures go to reportError.
 */
public abstract class BaseCipher implements StringCipher {

    protected final EncryptionKeyManager encryptionKeyManager;
    protected final CipherEngine cipherEngine = new CipherEngine();
    protected String alias;
    protected int lastError;

    protected BaseCipher(EncryptionKeyManager encryptionKeyManager) {
        this.encryptionKeyManager = encryptionKeyManager;
    }

    public abstract void reportError(CryptoError error);

    protected byte[] encryptBytes(byte[] data, SecretKey masterKey, SecretKey sessionKey) throws EncryptionException {
        return cipherEngine.encrypt(data, masterKey.getEncoded(), sessionKey.getEncoded());
    }

    protected byte[] decryptBytes(byte[] data, SecretKey masterKey, SecretKey sessionKey) throws EncryptionException {
        return cipherEngine.decrypt(data, masterKey.getEncoded(), sessionKey.getEncoded());
    }

    /**
     * The key's bytes rederived with PBKDF2 under the given Base64 salt.
     */
    protected byte[] deriveKeyBytes(SecretKey key, String salt) {
        byte[] encodedKey = Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP).getBytes(StandardCharsets.UTF_8);
        return new KeyDeriver().deriveKey(encodedKey, salt).getEncoded();
    }

    /**
     * Throws CryptoException when encryption fails, after reporting the error.
     */
    protected byte[] encryptToBytes(String message, SecretKey masterKey, SecretKey sessionKey) {
        try {
            return encryptBytes(message.getBytes(StandardCharsets.UTF_8), masterKey, sessionKey);
        } catch (EncryptionException e) {
            reportError(new CryptoError(e.getMessage(), e));
            throw new CryptoException();
        }
    }

    /**
     * Returns null when decryption fails (wrong keys, altered or foreign data), after reporting the
     * error.
     */
    protected String decryptToString(byte[] data, SecretKey masterKey, SecretKey sessionKey) {
        try {
            return new String(decryptBytes(data, masterKey, sessionKey), StandardCharsets.UTF_8);
        } catch (EncryptionException e) {
            reportError(new CryptoError(e.getMessage(), e));
            return null;
        }
    }

    /**
     * RNCryptor v3 with raw keys, by JNCryptor.
     */
    protected static final class CipherEngine {
        private final JNCryptor cryptor = new AES256JNCryptor();

        public byte[] encrypt(byte[] data, byte[] encryptionKey, byte[] hmacKey) throws EncryptionException {
            try {
                return cryptor.encryptData(data, new SecretKeySpec(encryptionKey, "AES"), new SecretKeySpec(hmacKey, "HmacSHA256"));
            } catch (CryptorException e) {
                throw new EncryptionException("Failed to encrypt.", e);
            }
        }

        public byte[] decrypt(byte[] data, byte[] encryptionKey, byte[] hmacKey) throws EncryptionException {
            try {
                return cryptor.decryptData(data, new SecretKeySpec(encryptionKey, "AES"), new SecretKeySpec(hmacKey, "HmacSHA256"));
            } catch (CryptorException e) {
                throw new EncryptionException("Failed to decrypt.", e);
            }
        }
    }
}
