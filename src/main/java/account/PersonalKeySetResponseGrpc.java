/*
 * Holds three required strings, an encrypted private key, an encrypted personal key and a public
 * key, as an immutable value with one getter for each.
 */
package account;

import kotlin.jvm.internal.Intrinsics;

/**
 * The personal key set of the final login response, each part Base64 as the server sent it.
 */
public final class PersonalKeySetResponseGrpc {

    private final String encryptedPrivateKey;

    private final String encryptedPersonalKey;

    private final String publicKey;

    public PersonalKeySetResponseGrpc(String encryptedPrivateKey, String encryptedPersonalKey, String publicKey) {
        // All three checks run before any assignment, so a null in any one part throws and no
        // instance exists with a missing key part.
        Intrinsics.checkNotNullParameter(encryptedPrivateKey, "encryptedPrivateKey");
        Intrinsics.checkNotNullParameter(encryptedPersonalKey, "encryptedPersonalKey");
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        this.encryptedPrivateKey = encryptedPrivateKey;
        this.encryptedPersonalKey = encryptedPersonalKey;
        this.publicKey = publicKey;
    }

    public final String getEncryptedPrivateKey() {
        return this.encryptedPrivateKey;
    }

    public final String getEncryptedPersonalKey() {
        return this.encryptedPersonalKey;
    }

    public final String getPublicKey() {
        return this.publicKey;
    }
}
