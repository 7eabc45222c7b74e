/*
 * Read-only holder of a key's type code, fingerprint and public and private key text, returned by
 * the Keygen and Webauthn key-generation calls.
 */
package com.valmenex.termius.libtermius;

public final class SshKey {
    /**
     * Type codes run 0 to 6 with RSA at 0, not in declaration order; 6 marks a type that none of
     * the other codes cover.
     */
    public static final int KEY_TYPE_DSA = 1;
    public static final int KEY_TYPE_ECDSA = 2;
    public static final int KEY_TYPE_ED25519 = 3;
    public static final int KEY_TYPE_RSA = 0;
    public static final int KEY_TYPE_SK_EC = 4;
    public static final int KEY_TYPE_SK_ED = 5;
    public static final int KEY_TYPE_UNKNOWN = 6;
    private String fingerprint;
    private String privateKey;
    private String publicKey;
    private int type;

    public SshKey(int type, String fingerprint, String publicKey, String privateKey) {
        this.type = type;
        this.fingerprint = fingerprint;
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public String getFingerprint() {
        return this.fingerprint;
    }

    public String getPrivateKey() {
        return this.privateKey;
    }

    public String getPublicKey() {
        return this.publicKey;
    }

    public int getType() {
        return this.type;
    }
}
