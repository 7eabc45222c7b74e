// Stand-in for the native crypto library's key pair (the library itself is not available): a raw
// 32-byte X25519 public key and private key, as Utils.generateKeyPair makes them.
package com.valmenex.termius.libtermius.crypto;

public class KeyPair {
    private final byte[] publicKey;
    private final byte[] privateKey;

    public KeyPair(byte[] publicKey, byte[] privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }
}
