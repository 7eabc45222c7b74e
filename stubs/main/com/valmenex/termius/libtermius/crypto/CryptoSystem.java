// Stand-in for the native crypto library's cipher object (the library itself is not available):
// AES-256-GCM under one 32-byte key. A ciphertext is the version byte 4, the scheme byte 1, a
// 12-byte nonce, then the sealed data; the two header bytes are authenticated with it. Every
// operation records its outcome as an Error code, read with getLastError.
package com.valmenex.termius.libtermius.crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoSystem {
    static final int KEY_SIZE = 32;
    static final int VERSION = 4;
    static final int SCHEME = 1;
    private static final int NONCE_SIZE = 12;
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    private byte[] key;
    private int lastError;
    private boolean disposed;

    /** A system whose key is null can't work; its error tells why. */
    CryptoSystem(byte[] key, int error) {
        this.key = key == null ? null : key.clone();
        this.lastError = error;
    }

    static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    public byte[] encrypt(byte[] plaintext) {
        checkNotDisposed();
        if (key == null) {
            return null;
        }
        if (plaintext == null) {
            lastError = Error.UNKNOWN;
            return null;
        }
        try {
            byte[] nonce = randomBytes(NONCE_SIZE);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, nonce));
            byte[] header = {(byte) VERSION, (byte) SCHEME};
            cipher.updateAAD(header);
            byte[] sealed = cipher.doFinal(plaintext);
            byte[] out = new byte[header.length + nonce.length + sealed.length];
            System.arraycopy(header, 0, out, 0, header.length);
            System.arraycopy(nonce, 0, out, header.length, nonce.length);
            System.arraycopy(sealed, 0, out, header.length + nonce.length, sealed.length);
            lastError = Error.NONE;
            return out;
        } catch (GeneralSecurityException e) {
            lastError = Error.NO_ENGINE;
            return null;
        }
    }

    public byte[] decrypt(byte[] ciphertext) {
        checkNotDisposed();
        if (key == null) {
            return null;
        }
        if (ciphertext == null || ciphertext.length == 0) {
            lastError = Error.INCOMPLETE_CIPHERTEXT;
            return null;
        }
        int version = ciphertext[0] & 0xFF;
        if (version != VERSION) {
            lastError = version == 3 ? Error.RNCRYPTOR_VERSION : Error.UNKNOWN_VERSION;
            return null;
        }
        if (ciphertext.length < 2 + NONCE_SIZE + TAG_BITS / 8) {
            lastError = Error.INCOMPLETE_CIPHERTEXT;
            return null;
        }
        if (ciphertext[1] != SCHEME) {
            lastError = Error.UNSUPPORTED_VERSION;
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new GCMParameterSpec(TAG_BITS, ciphertext, 2, NONCE_SIZE));
            cipher.updateAAD(ciphertext, 0, 2);
            byte[] plaintext = cipher.doFinal(ciphertext, 2 + NONCE_SIZE, ciphertext.length - 2 - NONCE_SIZE);
            lastError = Error.NONE;
            return plaintext;
        } catch (AEADBadTagException e) {
            // Wrong key or altered data.
            lastError = Error.UNKNOWN;
            return null;
        } catch (GeneralSecurityException e) {
            lastError = Error.NO_ENGINE;
            return null;
        }
    }

    public int getLastError() {
        return lastError;
    }

    public int getLastErrorAndDispose() {
        int error = lastError;
        dispose();
        return error;
    }

    /** Wipes the key; the system can't be used afterwards. */
    public void dispose() {
        if (key != null) {
            Arrays.fill(key, (byte) 0);
            key = null;
        }
        disposed = true;
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("The crypto system was disposed.");
        }
    }
}
