package app.keystore;

import javax.crypto.SecretKey;

/**
 * Receives a secret key.
 */
public interface SecretKeyCallback {
    /**
     * Called with the key once it is available.
     */
    void onSecretKey(SecretKey key);
}
