// Stand-in for the native crypto library's entry point (the library itself is not available):
// builds CryptoSystems from a 32-byte key, a password and salt (PBKDF2), a key pair (X25519 shared
// secret of its private and public key) or, for a member, a key sealed to such a key pair; for an
// owner, the key it sealed for itself, to seal again for a member.
package com.valmenex.termius.libtermius.crypto;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class Crypto {
    private static final int PASSWORD_ITERATIONS = 50000;

    private Crypto() {
    }

    /** True when the engines the systems need (X25519, AES-GCM, PBKDF2) are present. */
    public static boolean Init() {
        try {
            Cipher.getInstance("AES/GCM/NoPadding");
            SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            MessageDigest.getInstance("SHA-256");
        } catch (GeneralSecurityException e) {
            return false;
        }
        return X25519.isAvailable();
    }

    public static final class Systems {
        private Systems() {
        }

        public static CryptoSystem FromEncryptionKey(byte[] encryptionKey) {
            if (encryptionKey == null || encryptionKey.length != CryptoSystem.KEY_SIZE) {
                return new CryptoSystem(null, Error.INCORRECT_SECRET_KEY_SIZE);
            }
            return new CryptoSystem(encryptionKey, Error.NONE);
        }

        public static CryptoSystem FromPassword(byte[] password, byte[] salt) {
            if (salt == null || salt.length == 0) {
                return new CryptoSystem(null, Error.INCORRECT_SALT_SIZE);
            }
            char[] chars = new char[password == null ? 0 : password.length];
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (password[i] & 0xFF);
            }
            PBEKeySpec spec = new PBEKeySpec(chars, salt, PASSWORD_ITERATIONS, CryptoSystem.KEY_SIZE * 8);
            try {
                byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
                CryptoSystem system = new CryptoSystem(key, Error.NONE);
                Arrays.fill(key, (byte) 0);
                return system;
            } catch (GeneralSecurityException e) {
                return new CryptoSystem(null, Error.NO_ENGINE);
            } finally {
                spec.clearPassword();
                Arrays.fill(chars, '\0');
            }
        }

        public static CryptoSystem FromKeyPair(KeyPair keyPair) {
            byte[] publicKey = keyPair == null ? null : keyPair.getPublicKey();
            byte[] privateKey = keyPair == null ? null : keyPair.getPrivateKey();
            if (publicKey == null || publicKey.length != X25519.KEY_SIZE) {
                return new CryptoSystem(null, Error.INCORRECT_PUBLIC_KEY_SIZE);
            }
            if (privateKey == null || privateKey.length != X25519.KEY_SIZE) {
                return new CryptoSystem(null, Error.INCORRECT_PRIVATE_KEY_SIZE);
            }
            try {
                byte[] shared = X25519.sharedSecret(privateKey, publicKey);
                byte[] key = MessageDigest.getInstance("SHA-256").digest(shared);
                Arrays.fill(shared, (byte) 0);
                CryptoSystem system = new CryptoSystem(key, Error.NONE);
                Arrays.fill(key, (byte) 0);
                return system;
            } catch (GeneralSecurityException e) {
                return new CryptoSystem(null, Error.UNKNOWN);
            }
        }

        /**
         * Opens the secret that the owner sealed for itself (with its own key pair), to seal it
         * again for a member (exchangeSecret).
         */
        public static CryptoSystemForOwner ForOwner(KeyPair ownerKeyPair, byte[] ownerSecret) {
            CryptoSystem box = FromKeyPair(ownerKeyPair);
            if (box.getLastError() != Error.NONE) {
                return new CryptoSystemForOwner(null, null, box.getLastErrorAndDispose());
            }
            byte[] secret = box.decrypt(ownerSecret);
            int error = box.getLastErrorAndDispose();
            if (error != Error.NONE || secret == null) {
                return new CryptoSystemForOwner(null, null, error != Error.NONE ? error : Error.UNKNOWN);
            }
            return new CryptoSystemForOwner(secret, ownerKeyPair.getPrivateKey(), Error.NONE);
        }

        /**
         * Opens the key that the owner sealed for the member (with the owner's public key and the
         * member's private key) and works under that key.
         */
        public static CryptoSystem ForMember(byte[] ownerPublicKey, byte[] inviteePrivateKey, byte[] encryptedKey) {
            CryptoSystem box = FromKeyPair(new KeyPair(ownerPublicKey, inviteePrivateKey));
            if (box.getLastError() != Error.NONE) {
                return new CryptoSystem(null, box.getLastErrorAndDispose());
            }
            byte[] key = box.decrypt(encryptedKey);
            int error = box.getLastErrorAndDispose();
            if (error != Error.NONE || key == null) {
                return new CryptoSystem(null, error != Error.NONE ? error : Error.UNKNOWN);
            }
            CryptoSystem system = FromEncryptionKey(key);
            Arrays.fill(key, (byte) 0);
            return system;
        }
    }
}
