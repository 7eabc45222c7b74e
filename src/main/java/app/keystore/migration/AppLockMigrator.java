/*
 * Brings the app-lock encrypted storage up to date by running an ordered list of migration steps
 * against it and a KeyStore. Progress is tracked in an integer kept in the storage's own
 * preferences. That integer is the index of the next step to run, so steps are applied in array
 * order and each runs once per recorded version.
 */
package app.keystore.migration;

import android.content.SharedPreferences;

import java.security.KeyStore;

import app.keystore2.KeyValueStorage;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppLockMigrator {
    public static final int CURRENT_VERSION = 8;
    private final Migration[] migrations;
    private final KeyStore keyStore;
    private final KeyValueStorage encryptedStorage;
    public static final Companion Companion =  new Companion(null);

    public AppLockMigrator(KeyStore keyStore, KeyValueStorage appLockEncryptedStorage) {
        Intrinsics.checkNotNullParameter(appLockEncryptedStorage, "appLockEncryptedStorage");
        this.keyStore = keyStore;
        this.encryptedStorage = appLockEncryptedStorage;
        // A step's array position is its version number; new steps must be appended, since
        // reordering would rerun or skip steps on installs that already recorded a version.
        this.migrations = new Migration[] { new AppLockKeysMigration() };
    }

    // Runs every migration after the stored version, then records the new version
    public final void migrate() {
        SharedPreferences sharedPrefs = encryptedStorage.getPreferences();
        int prefsVersion = sharedPrefs.getInt("preferences_version", 0);
        // Example: a stored 0 with one step runs migrations[0] and writes 1; a stored value above
        // the step count skips the loop but still rewrites the version to the step count.
        if (prefsVersion != migrations.length) {
            for (int i = prefsVersion; i < migrations.length; i++) {
                migrations[i].migrate(keyStore, encryptedStorage);
            }
            // apply() writes to disk asynchronously, so the new version may not yet be on disk
            // when migrate returns.
            sharedPrefs.edit().putInt("preferences_version", migrations.length).apply();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

    }

    public interface Migration {
        void migrate(KeyStore keyStore, KeyValueStorage encryptedKeyValueStorage);
    }
}
