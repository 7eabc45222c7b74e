/*
 * A single migration step, given the key store, the encrypted storage and the main preferences
 * repository.
 */
package app.keystore.migration;

import java.security.KeyStore;

import app.di.KeyValueRepository;
import app.keystore2.KeyValueStorage;

public interface MigrationStep {
    void migrate(KeyStore keyStore, KeyValueStorage keyValueStorage, KeyValueRepository keyValueRepository);
}
