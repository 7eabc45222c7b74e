/*
 * Deletes one entry, named by a fixed hex-style key, from the encrypted storage; the key store is
 * not used and the main repository is only null-checked.
 */
package app.keystore.migration;

import java.security.KeyStore;

import app.di.KeyValueRepository;
import app.keystore2.KeyValueStorage;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveStoredValueMigration implements MigrationStep {
    @Override
    public void migrate(KeyStore keyStore, KeyValueStorage keyValueStorage, KeyValueRepository keyValueRepository) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "encryptedKeyValueStorage");
        Intrinsics.checkNotNullParameter(keyValueRepository, "mainKeyValueRepository");
        keyValueStorage.remove("7465616D5F6D656D626572735F6F6E6C696E655F6361636865");
    }
}
