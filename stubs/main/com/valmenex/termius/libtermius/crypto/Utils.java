// Stand-in for the native crypto library's helpers (the library itself is not available): makes
// X25519 key pairs and random 32-byte encryption keys, and reads the version byte of a ciphertext.
package com.valmenex.termius.libtermius.crypto;

public final class Utils {
    private Utils() {
    }

    public static KeyPair generateKeyPair() {
        return X25519.generateKeyPair();
    }

    public static byte[] generateEncryptionKey() {
        return CryptoSystem.randomBytes(CryptoSystem.KEY_SIZE);
    }

    /** The first byte of a ciphertext names its format; an empty ciphertext has version 0. */
    public static int getVersionFromCiphertext(byte[] ciphertext) {
        if (ciphertext == null || ciphertext.length == 0) {
            return 0;
        }
        return ciphertext[0] & 0xFF;
    }
}
