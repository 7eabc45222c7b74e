/*
 * Chooses the key for each string from the key-storage state when encrypting and from the
 * ciphertext version when decrypting. When storage is locked, text is encrypted with the personal
 * key through the key manager. Otherwise the storage master and session keys go through the
 * base-class routines. Decryption reads the version from the decoded bytes: version 4 goes to the
 * personal-key path and every other version to the master and session keys.
 */
package app.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.valmenex.termius.libtermius.crypto.Utils;

import app.di.CryptoConfig;

import errors.CryptoError;
import errors.VersionedCipherErrorException;

import logging.ErrorLogger;

public class VersionedCipher extends BaseCipher {

    public VersionedCipher(EncryptionKeyManager encryptionKeyManager) {
        super(encryptionKeyManager);
    }

    @Override
    public String encrypt(String data) {
        return encryptVersioned(data);
    }

    @Override
    public String decrypt(String data) {
        try {
            return decryptVersioned(data);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void reportError(CryptoError error) {
        ErrorLogger.INSTANCE.d(new VersionedCipherErrorException(error));
    }

    protected String decryptVersioned(String data) {
        // Storage is fetched before the empty check, so a call with empty data still queries the
        // manager.
        CryptoConfig storage = encryptionKeyManager.getTermiusKeyStorage();

        if (TextUtils.isEmpty(data)) {
            return data;
        }
        byte[] ciphertext = Base64.decode(data, 0);
        int ciphertextVersion = Utils.getVersionFromCiphertext(ciphertext);
        if (ciphertextVersion == 4) {
            // personal key
            byte[] plaintext = encryptionKeyManager.decryptPersonal(ciphertext);
            return plaintext != null ? new String(plaintext) : null;
        }
        return decryptToString(Base64.decode(data, 0), storage.getMasterKey(), storage.getSessionKey());
    }

    protected String encryptVersioned(String data) {
        CryptoConfig storage = encryptionKeyManager.getTermiusKeyStorage();

        // Unlike decryption, this method has no empty-input shortcut, so null data throws from
        // getBytes.
        if (storage.isLocked()) {
            // encrypt with personal key
            byte[] personalEncryptedData = encryptionKeyManager.encryptPersonal(data.getBytes());
            return personalEncryptedData != null ? Base64.encodeToString(personalEncryptedData, 0) : null;
        } else {
            // use global keys
            return  Base64.encodeToString(encryptToBytes(data, storage.getMasterKey(), storage.getSessionKey()), 0);
        }
    }
}
