package app.keystore2;

import app.di.KeyValueRepository;

/**
 * Byte values kept under string keys; the implementation decides how they are protected at rest.
 */
public abstract class KeyValueStorage {

    /** The value stored under the key, or defaultValue when there is none. */
    public abstract byte[] getBytes(String key, byte[] defaultValue);

    public abstract void putBytes(String key, byte[] value);

    public abstract void remove(String key);

    /** The preferences the values are kept in (the storage migrations keep their version there). */
    public abstract KeyValueRepository getPreferences();

    /** Readies the storage before its first use (a key-store backed one loads or makes its key). */
    public void initialize() {
    }

    /** A put the storage refuses. */
    public abstract void putUnsupported(String key, byte[] value);
}
