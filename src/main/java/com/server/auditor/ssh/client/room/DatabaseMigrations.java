/*
 * Holds the one Room migration from schema version 1 to 2, built from VaultsTableMigration, and
 * hands it out through a static getter that the Companion getter delegates to.
 */
package com.server.auditor.ssh.client.room;

import androidx.room.migration.Migration;
import androidx.room.migration.MigrationKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DatabaseMigrations {

    public static final Companion Companion = new Companion(null);

    /**
     * MigrationKt.Migration wraps the function so Room calls it during the 1-to-2 upgrade.
     */
    private static final Migration MIGRATION_1_2 = MigrationKt.Migration(1, 2, VaultsTableMigration.INSTANCE);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Migration getMigration1To2() {
            return DatabaseMigrations.getMigration1To2();
        }
    }

    public static final Migration getMigration1To2() {
        return MIGRATION_1_2;
    }

}
