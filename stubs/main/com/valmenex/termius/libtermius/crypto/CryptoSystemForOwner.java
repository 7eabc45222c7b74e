// Stand-in for the native crypto library's owner system (the library itself is not available): the
// team key that the owner sealed for itself, opened with its key pair, sealed again for a member's
// public key (X25519 of the owner's private key and the member's public key, as ForMember opens it).
package com.valmenex.termius.libtermius.crypto;

import java.util.Arrays;

public final class CryptoSystemForOwner {
    private byte[] secret;
    private byte[] privateKey;
    private int lastError;

    CryptoSystemForOwner(byte[] secret, byte[] privateKey, int error) {
        this.secret = secret;
        this.privateKey = privateKey == null ? null : privateKey.clone();
        this.lastError = error;
    }

    /** The owner's secret sealed for the member's public key, or null (the error tells why). */
    public byte[] exchangeSecret(byte[] memberPublicKey) {
        if (secret == null || privateKey == null) {
            return null;
        }
        CryptoSystem box = Crypto.Systems.FromKeyPair(new KeyPair(memberPublicKey, privateKey));
        byte[] sealed = box.getLastError() == Error.NONE ? box.encrypt(secret) : null;
        lastError = box.getLastErrorAndDispose();
        return lastError == Error.NONE ? sealed : null;
    }

    public int getLastErrorAndDispose() {
        int error = lastError;
        if (secret != null) {
            Arrays.fill(secret, (byte) 0);
            secret = null;
        }
        if (privateKey != null) {
            Arrays.fill(privateKey, (byte) 0);
            privateKey = null;
        }
        return error;
    }
}
