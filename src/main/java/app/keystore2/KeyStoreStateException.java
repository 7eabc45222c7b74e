package app.keystore2;

/**
 * The Android key store can't serve the app-lock storage: its key is missing for stored data, or
 * the stored scheme needs a newer platform than the one running.
 */
public class KeyStoreStateException extends IllegalStateException {
    public KeyStoreStateException(String message) {
        super(message);
    }
}
