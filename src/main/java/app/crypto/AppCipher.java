/*
 * Encrypts and decrypts strings with the secret key from the app key store, taking and returning
 * Base64 text. Public encrypt and decrypt go through the context helpers, which return null or
 * empty input unchanged and otherwise call the base class's byte-level routines with the store key
 * in both key slots. The overridden encryptBytes and decryptBytes derive raw key bytes from each
 * key and the store salt before the cipher engine runs.
 */
package app.crypto;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.server.auditor.ssh.client.app.AppKeyStore;
import com.server.auditor.ssh.client.app.TermiusApplication;

import errors.AppCipherErrorException;
import errors.CryptoError;
import errors.EncryptionException;

import logging.ErrorLogger;

import javax.crypto.SecretKey;

public class AppCipher extends BaseCipher {

    public AppCipher() {
        super(null);
    }

    @Override
    public String encrypt(String data) {
        return encryptWithContext(data);
    }

    @Override
    public String decrypt(String data) {
        return decryptWithContext(data, TermiusApplication.getAppContext());
    }

    @Override
    protected byte[] encryptBytes(byte[] data, SecretKey masterKey, SecretKey sessionKey) throws EncryptionException {
        try {
            // The salt is turned into unwrapped Base64 because deriveKeyBytes takes it as a
            // string; NO_WRAP keeps line breaks out of that string.
            byte[] ms = deriveKeyBytes(masterKey, Base64.encodeToString(AppKeyStore.getInstance().getSaltBytes(), Base64.NO_WRAP));
            byte[] sk = deriveKeyBytes(sessionKey, Base64.encodeToString(AppKeyStore.getInstance().getSaltBytes(), Base64.NO_WRAP));

            return cipherEngine.encrypt(data, ms, sk);
        } catch (EncryptionException e) {
            ErrorLogger.INSTANCE.d(e);
            throw new EncryptionException("Failed to generate ciphertext.", e);
        }
    }

    @Override
    protected byte[] decryptBytes(byte[] data, SecretKey masterKey, SecretKey sessionKey) throws EncryptionException {
        // Decryption rederives both keys with the store salt, as encryptBytes does.
        String salt = Base64.encodeToString(AppKeyStore.getInstance().getSaltBytes(), Base64.NO_WRAP);
        return cipherEngine.decrypt(data, deriveKeyBytes(masterKey, salt), deriveKeyBytes(sessionKey, salt));
    }

    @Override
    public void reportError(CryptoError error) {
        ErrorLogger.INSTANCE.d(new AppCipherErrorException(error));
    }

    protected String decryptWithContext(String stringData, Context context) {
        if (TextUtils.isEmpty(stringData)) {
            return stringData;
        }
        AppKeyStore instance = AppKeyStore.getInstance();
        // Flag 0 is Base64.DEFAULT, the same flag encryptWithContext uses for its output.
        byte[] data = Base64.decode(stringData, 0);
        return decryptToString(data, instance.getSecretKey(context), instance.getSecretKey(context));
    }

    protected String encryptWithContext(String message) {
        if (TextUtils.isEmpty(message)) {
            return message;
        }
        AppKeyStore instance = AppKeyStore.getInstance();
        byte[] data = encryptToBytes(message, instance.getSecretKey(TermiusApplication.getAppContext()), instance.getSecretKey(TermiusApplication.getAppContext()));
        return Base64.encodeToString(data, 0);
    }

}
