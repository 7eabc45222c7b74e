/*
 * Runs, in a fixed order, the migration steps that have not yet run against the encrypted storage,
 * and tracks progress as a version number kept in that storage's own preferences. The constructor
 * fixes the step order, and runPendingMigrations reads the stored version, runs each step from
 * that index to the end with the same key store and repositories, then records the step count.
 */
package app.keystore.migration;

import android.content.SharedPreferences;

import java.security.KeyStore;

import app.di.KeyValueRepository;
import app.keystore2.KeyValueStorage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MigrationRunner {
    public static final Companion Companion = new Companion(null);
    public static final int VERSION = 8;
    private final KeyStore keyStore;
    private final KeyValueStorage keyValueStorage;
    private final KeyValueRepository mainKeyValueRepository;
    /**
     * The stored version is the index of the next step to run, so new steps have to be appended;
     * inserting or reordering entries would skip or repeat steps on devices that have already
     * migrated.
     */
    private final MigrationStep[] migrations;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public MigrationRunner(KeyStore keyStore, KeyValueStorage keyValueStorage, KeyValueRepository keyValueRepository) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
        Intrinsics.checkNotNullParameter(keyValueRepository, "mainKeyValueRepository");
        this.keyStore = keyStore;
        this.keyValueStorage = keyValueStorage;
        this.mainKeyValueRepository = keyValueRepository;
        this.migrations = new MigrationStep[]{new LegacySecretKeyMigration(), new TeamInfoMigration(), new EncryptKeysMigration(), new ScreenLockMigration(), new PinLockMigration(), new PinLengthMigration(), new RemoveStoredValueMigration()};
    }

    public final void runPendingMigrations() {
        SharedPreferences preferences = this.keyValueStorage.getPreferences();
        // A missing version reads as 0, so a fresh install runs all seven steps. A stored 3 runs
        // the steps at indexes 3 to 6, starting with ScreenLockMigration.
        int i = preferences.getInt("preferences_version", 0);
        MigrationStep[] migrationStepArr = this.migrations;
        // A stored version higher than the step count skips the loop but is still overwritten with
        // the count.
        if (i != migrationStepArr.length) {
            int length = migrationStepArr.length;
            while (i < length) {
                this.migrations[i].migrate(this.keyStore, this.keyValueStorage, this.mainKeyValueRepository);
                i++;
            }
            // The version is written only after every step has returned. If a step throws, nothing
            // is recorded and all pending steps run again next time, including any that had
            // already finished.
            preferences.edit().putInt("preferences_version", this.migrations.length).apply();
        }
    }
}
