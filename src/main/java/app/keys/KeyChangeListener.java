/*
 * Callback interface for keys being received, removed or updated; the first two may throw
 * IOException.
 */
package app.keys;

import java.io.IOException;

import keyentry.KeyEntry;

public interface KeyChangeListener {
    void onKeyReceived(KeyInfo2 keyInfo) throws IOException;

    void onKeyRemoved(KeyEntry keyEntry) throws IOException;

    void onKeyUpdated(KeyStorage keyStorage, byte[] blob, boolean hasKey);
}
