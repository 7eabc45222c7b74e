package app.keystore;

/**
 * Callback interface for notifying when a key has been stored.
 */
public interface KeyStoredListener {
    /**
     * Called after a key has been stored.
     */
    void onKeyStored();
}
