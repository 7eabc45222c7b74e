/*
 * Holds the key material that answers an interactive auth request: either a private key with its
 * passphrase, or a public key alone, with the unused fields set to empty strings rather than null.
 */
package com.valmenex.termius.libtermius;

public final class AuthInteractiveKeyResponse {
    private String passphrase;
    private String privateKey;
    private String publicKey;

    public AuthInteractiveKeyResponse(String privateKey, String passphrase) {
        this.privateKey = privateKey;
        this.publicKey = "";
        this.passphrase = passphrase;
    }

    public AuthInteractiveKeyResponse(String publicKey) {
        this.privateKey = "";
        this.publicKey = publicKey;
        this.passphrase = "";
    }

    public String getPassphrase() {
        return passphrase;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
