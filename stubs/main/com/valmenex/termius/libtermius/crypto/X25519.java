// Part of the stand-in for the native crypto library (the library itself is not available): X25519
// key agreement on raw 32-byte keys through the JDK's XDH provider.
package com.valmenex.termius.libtermius.crypto;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.interfaces.XECPrivateKey;
import java.security.interfaces.XECPublicKey;
import java.security.spec.NamedParameterSpec;
import java.security.spec.XECPrivateKeySpec;
import java.security.spec.XECPublicKeySpec;

import javax.crypto.KeyAgreement;

final class X25519 {
    static final int KEY_SIZE = 32;

    private X25519() {
    }

    static KeyPair generateKeyPair() {
        try {
            java.security.KeyPair pair = KeyPairGenerator.getInstance("X25519").generateKeyPair();
            byte[] publicKey = fromU(((XECPublicKey) pair.getPublic()).getU());
            byte[] privateKey = ((XECPrivateKey) pair.getPrivate()).getScalar().orElseThrow();
            return new KeyPair(publicKey, privateKey);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shared secret of a private key and a public key (both raw, 32 bytes). */
    static byte[] sharedSecret(byte[] privateKey, byte[] publicKey) throws GeneralSecurityException {
        KeyFactory factory = KeyFactory.getInstance("XDH");
        KeyAgreement agreement = KeyAgreement.getInstance("XDH");
        agreement.init(factory.generatePrivate(new XECPrivateKeySpec(NamedParameterSpec.X25519, privateKey)));
        agreement.doPhase(factory.generatePublic(new XECPublicKeySpec(NamedParameterSpec.X25519, toU(publicKey))), true);
        return agreement.generateSecret();
    }

    static boolean isAvailable() {
        try {
            KeyAgreement.getInstance("XDH");
            KeyFactory.getInstance("XDH");
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    // Public keys are little-endian u-coordinates.
    private static BigInteger toU(byte[] publicKey) {
        byte[] bigEndian = new byte[publicKey.length];
        for (int i = 0; i < publicKey.length; i++) {
            bigEndian[i] = publicKey[publicKey.length - 1 - i];
        }
        return new BigInteger(1, bigEndian);
    }

    private static byte[] fromU(BigInteger u) {
        byte[] bigEndian = u.toByteArray();
        byte[] littleEndian = new byte[KEY_SIZE];
        for (int i = 0; i < KEY_SIZE && i < bigEndian.length; i++) {
            littleEndian[i] = bigEndian[bigEndian.length - 1 - i];
        }
        return littleEndian;
    }
}
