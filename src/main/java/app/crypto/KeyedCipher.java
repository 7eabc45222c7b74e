/*
 * Encrypts and decrypts Base64 strings with one fixed key, delegating the cryptography to the
 * encryption key manager. The key is either given directly or read from the manager's team key at
 * construction. Decryption checks the ciphertext header first. Both directions copy the manager's
 * last error into lastError after the call. decrypt turns null-pointer and illegal-argument
 * failures, including a bad header, into a null result.
 */
package app.crypto;

import android.text.TextUtils;
import android.util.Base64;

import errors.CryptoError;

public class KeyedCipher extends BaseCipher {

    private final byte[] key;
    private byte[] iv;

    public KeyedCipher(EncryptionKeyManager encryptionKeyManager, byte[] key, String alias, byte[] iv) {
        super(encryptionKeyManager);
        this.key = key;
        // alias is a field inherited from the base class; the other constructor leaves it unset.
        this.alias = alias;
        this.iv = iv;
    }

    public KeyedCipher(EncryptionKeyManager encryptionKeyManager, byte[] iv) {
        super(encryptionKeyManager);
        this.key = encryptionKeyManager.syncTeamKey();
        this.iv = iv;

    }

    @Override
    public String encrypt(String data) {
        return encryptKeyed(data);
    }

    @Override
    public String decrypt(String data) {
        try {
            return decryptKeyed(data);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void reportError(CryptoError error) {
        // errors are not reported here
    }

    protected String decryptKeyed(String data) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        byte[] ciphertext = Base64.decode(data, 0);
        if (!encryptionKeyManager.hasValidHeader(ciphertext)) {
            throw new IllegalArgumentException("cannot decrypt message; unknown version sequence");
        }
        // The key check comes after the header check, so a bad header is reported even when no key
        // is present.
        if (key == null || key.length == 0) {
            throw new RuntimeException("Encryption key is null or empty");
        }
        byte[] plaintext = encryptionKeyManager.decryptWithTeamKey(ciphertext, key, iv);
        lastError = encryptionKeyManager.getLastError();
        if (plaintext != null) {
            // Plaintext bytes are read with the platform default charset, the same charset
            // data.getBytes() uses in encryptKeyed.
            return new String(plaintext);
        }

        encryptionKeyManager.getLastError();
        return null;
    }

    protected String encryptKeyed(String data) {
        // Unlike decryptKeyed, this method has no early return for empty input, and null data
        // throws.
        if (key == null || key.length == 0) {
            throw new RuntimeException("Encryption key is null or empty");
        }
        byte[] ciphertext = encryptionKeyManager.encryptWithTeamKey(data.getBytes(), key);
        lastError = encryptionKeyManager.getLastError();
        // A null ciphertext from the manager gives a null result, and the cause is then in
        // lastError.
        return ciphertext != null ? Base64.encodeToString(ciphertext, Base64.DEFAULT) : null;
    }
}
