/*
 * Reads and writes the API key through the shared migration helper over the key-value storage, and
 * copies each save into the app storage as well. Reads come only from the key-value storage.
 * getStoredValue returns the user id held in the app storage, not the key.
 */
package app.settings2;

import app.keystore2.KeyValueStorage;

import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

/**
 * Loads and saves the API key.
 */
public final class ApiKeyStorage {
    private final KeyValueStorage keyValueStorage;
    private final TermiusStorage termiusStorage;

    public ApiKeyStorage(
        KeyValueStorage keyValueStorage,
        TermiusStorage termiusStorage
    ) {
        this.keyValueStorage = keyValueStorage;
        this.termiusStorage = termiusStorage;
    }

    public final ApiKey getApiKey() {
        return app.keystore.migration.ApiKeyStorage.INSTANCE.loadApiKey(keyValueStorage);
    }

    public final Integer getStoredValue() {
        return termiusStorage.getUserId();
    }

    /**
     * Saves the API key to the key-value storage and to the app storage.
     */
    public final void saveApiKey(ApiKey apiKey) {
        // The key-value storage is written first and the app storage second. If the second call
        // throws, getApiKey still returns the new key.
        app.keystore.migration.ApiKeyStorage.INSTANCE.saveApiKey(keyValueStorage, apiKey);
        termiusStorage.setApiKey(apiKey);
    }
}
