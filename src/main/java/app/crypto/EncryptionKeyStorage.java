package app.crypto;

import app.di.CryptoConfig;

/**
 * The account's encryption keys as the key manager stored them: the personal key pair and the
 * master and session keys derived from the password.
 */
public final class EncryptionKeyStorage {

    private final CryptoConfig keys;

    public EncryptionKeyStorage(CryptoConfig keys) {
        this.keys = keys;
    }

    /** True once the personal key pair and both derived keys are stored. */
    public boolean hasAllKeys() {
        return keys.getKeyBytes() != null
                && keys.getEncryptedKey() != null
                && keys.getMasterKey() != null
                && keys.getSessionKey() != null;
    }
}
