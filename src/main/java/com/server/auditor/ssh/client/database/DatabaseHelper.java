/*
 * Opens the app's SQLite database file and builds or upgrades its schema. A new file gets the base
 * tables first and then every patch in PATCHES. An existing file gets only the patches after its
 * stored version. Both paths go through applyPatches, so new and upgraded databases reach the same
 * schema by the same steps. The version number is derived from the patch count, which ties
 * together the order of PATCHES, the stored version and the framework's choice between create and
 * upgrade.
 */
package com.server.auditor.ssh.client.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.patches.AbsPatch;
import com.server.auditor.ssh.client.database.patches.MigrateOfIsSharedPatch;
import com.server.auditor.ssh.client.database.patches.tables.AddBiometricKeyIdIdentityPatch;
import com.server.auditor.ssh.client.database.patches.tables.AddEncryptedWithColumnPatch;
import com.server.auditor.ssh.client.database.patches.tables.AddGroupHostCredentialsModeColumnPatch;
import com.server.auditor.ssh.client.database.patches.tables.AddIsBiometricKeyTablePatch;
import com.server.auditor.ssh.client.database.patches.tables.AddPackagesTablePatch;
import com.server.auditor.ssh.client.database.patches.tables.AddSharedTelnetConfigIdentityTablePatch;
import com.server.auditor.ssh.client.database.patches.tables.AddSharingModeFieldPatch;
import com.server.auditor.ssh.client.database.patches.tables.AddSharingModeToHostFieldPatch;
import com.server.auditor.ssh.client.database.patches.tables.AddSessionTablesPatch;
import com.server.auditor.ssh.client.database.patches.tables.SshKeyTypePatch;

/**
 * The app's database of hosts, groups, configs, identities, keys, snippets and the rest. Version 1
 * is the base schema below; each later version is one patch, in the order of {@link #PATCHES}.
 * A new database gets the base schema and then every patch, an older one the patches it lacks.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Renaming this opens a different file, which starts empty at version 1, while the old file
     * stays unused.
     */
    public static final String DATABASE_NAME = "app_data.db";

    /** PATCHES[i] brings the schema from version i + 1 to version i + 2. */
    private static final AbsPatch[] PATCHES = {
            new SshKeyTypePatch(),
            new AddSharingModeFieldPatch(),
            new AddSharingModeToHostFieldPatch(),
            new AddPackagesTablePatch(),
            new AddIsBiometricKeyTablePatch(),
            new AddBiometricKeyIdIdentityPatch(),
            new AddGroupHostCredentialsModeColumnPatch(),
            new AddSharedTelnetConfigIdentityTablePatch(),
            new AddEncryptedWithColumnPatch(),
            new MigrateOfIsSharedPatch(),
            new AddSessionTablesPatch(),
    };

    /**
     * Eleven patches give version 12. Appending a patch makes this 13, and existing installs then
     * get just that patch through onUpgrade. Removing or reordering entries would shift which
     * patch belongs to which version.
     */
    public static final int DATABASE_VERSION = PATCHES.length + 1;

    /** The columns every synced table has. */
    private static final String SYNC_COLUMNS =
            "id_on_server INTEGER NOT NULL DEFAULT -1, "
                    + "status INTEGER NOT NULL DEFAULT 1, "
                    + "updated_at DATETIME, "
                    + "is_shared BOOLEAN";

    /** Version 1: the tables before any patch. */
    private static final String[] BASE_SCHEMA = {
            "CREATE TABLE group_t(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, parent_group_id INTEGER, "
                    + "ssh_config_id INTEGER, telnet_config_id INTEGER, " + SYNC_COLUMNS + ")",
            "CREATE TABLE hosts(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, address TEXT, group_id INTEGER, "
                    + "ssh_config_id INTEGER, telnet_config_id INTEGER, local_config_id INTEGER, os_model_type TEXT, "
                    + "interaction_date TEXT, recent_connection_date TEXT, use_counter INTEGER NOT NULL DEFAULT 0, "
                    + "backspace_type BOOLEAN, " + SYNC_COLUMNS + ")",
            "CREATE TABLE ssh_config(_id INTEGER PRIMARY KEY AUTOINCREMENT, port INTEGER, color_schema TEXT, charset TEXT, "
                    + "font_size INTEGER, is_cursor_blink BOOLEAN, identity_id INTEGER, proxy_id INTEGER, "
                    + "start_up_snippet_id INTEGER, is_port_forwarding BOOLEAN, keep_alive_packages INTEGER, "
                    + "strict_check_host_key BOOLEAN, timeout INTEGER, use_ssh_key BOOLEAN, is_use_mosh BOOLEAN, "
                    + "mosh_server_command TEXT, env_variables TEXT, is_use_agent_forwarding BOOLEAN, " + SYNC_COLUMNS + ")",
            "CREATE TABLE telnet_config(_id INTEGER PRIMARY KEY AUTOINCREMENT, port INTEGER, color_schema TEXT, "
                    + "charset TEXT, font_size INTEGER, is_cursor_blink BOOLEAN, identity_id INTEGER, " + SYNC_COLUMNS + ")",
            "CREATE TABLE local_config(_id INTEGER PRIMARY KEY AUTOINCREMENT, color_schema TEXT, charset TEXT, "
                    + "font_size INTEGER, local_shell_path TEXT, local_shell_argc TEXT, start_up_snippet_id INTEGER)",
            "CREATE TABLE identity(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, username TEXT, password TEXT, "
                    + "is_visible BOOLEAN, ssh_key_id INTEGER, " + SYNC_COLUMNS + ")",
            "CREATE TABLE ssh_key(_id INTEGER PRIMARY KEY AUTOINCREMENT, label TEXT, passphrase TEXT, private_key TEXT, "
                    + "public_key TEXT, created_at DATETIME, " + SYNC_COLUMNS + ")",
            "CREATE TABLE certificate(_id INTEGER PRIMARY KEY AUTOINCREMENT, material TEXT, key_id INTEGER, " + SYNC_COLUMNS + ")",
            "CREATE TABLE multi_key(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, username TEXT, " + SYNC_COLUMNS + ")",
            "CREATE TABLE proxy(_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, host TEXT, port INTEGER, "
                    + "identity_id INTEGER, " + SYNC_COLUMNS + ")",
            "CREATE TABLE snippet(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, expression TEXT, "
                    + "close_after_run BOOLEAN, package_id INTEGER, script_structure TEXT, " + SYNC_COLUMNS + ")",
            "CREATE TABLE port_forwarding(_id INTEGER PRIMARY KEY AUTOINCREMENT, host_id INTEGER, type TEXT, "
                    + "bound_address TEXT, local_port INTEGER, host TEXT, remote_port INTEGER, label TEXT, " + SYNC_COLUMNS + ")",
            "CREATE TABLE chain_hosts(_id INTEGER PRIMARY KEY AUTOINCREMENT, ssh_config_id INTEGER, chaining_hosts TEXT, "
                    + SYNC_COLUMNS + ")",
            "CREATE TABLE known_hosts(_id INTEGER PRIMARY KEY AUTOINCREMENT, hostname TEXT, public_key TEXT, " + SYNC_COLUMNS + ")",
            "CREATE TABLE snippet_host(_id INTEGER PRIMARY KEY AUTOINCREMENT, snippet_id INTEGER, host_id INTEGER, "
                    + SYNC_COLUMNS + ")",
            "CREATE TABLE tags(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, " + SYNC_COLUMNS + ")",
            "CREATE TABLE tag_host(_id INTEGER PRIMARY KEY AUTOINCREMENT, tag_id INTEGER, host_id INTEGER, " + SYNC_COLUMNS + ")",
            "CREATE TABLE ssh_config_identity(_id INTEGER PRIMARY KEY AUTOINCREMENT, ssh_config_id INTEGER, "
                    + "identity_id INTEGER, " + SYNC_COLUMNS + ")",
            "CREATE TABLE telnet_config_identity(_id INTEGER PRIMARY KEY AUTOINCREMENT, telnet_config_id INTEGER, "
                    + "identity_id INTEGER, " + SYNC_COLUMNS + ")",
            "CREATE TABLE shared_ssh_config_identity(_id INTEGER PRIMARY KEY AUTOINCREMENT, ssh_config_id INTEGER DEFAULT NULL, "
                    + "identity_id INTEGER DEFAULT NULL, " + SYNC_COLUMNS + ")",
            "CREATE TABLE history(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, username TEXT, host TEXT, port INTEGER, "
                    + "history_type TEXT, start_up_snippet_expression TEXT, proxy_type TEXT, proxy_host TEXT, "
                    + "proxy_port INTEGER, proxy_username TEXT, proxy_password TEXT, font_size INTEGER, color_schema TEXT, "
                    + "charset TEXT, local_shell_path TEXT, local_shell_argc TEXT, host_os TEXT, connection_status INTEGER, "
                    + "error_message TEXT, mosh_server_command TEXT, is_use_mosh BOOLEAN, device_id INTEGER, "
                    + "created_at DATETIME, env_variables TEXT, encrypted_with INTEGER DEFAULT NULL, " + SYNC_COLUMNS + ")",
    };

    /**
     * Passed to each patch along with the database.
     */
    private final Context context;

    public DatabaseHelper(Context context) {
        // The framework compares this version with the one stored in the file when the database is
        // first opened. It calls onCreate for a new file and onUpgrade for a lower version. With
        // no onDowngrade override, a file at a higher version fails to open under the framework's
        // default.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Runs inside the framework's transaction, so if a statement or patch throws, the file is left
     * with no tables and no version, and the next open tries again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds the version 1 tables, not the newest ones; later columns and tables come only
        // from the patches.
        for (String statement : BASE_SCHEMA) {
            db.execSQL(statement);
        }
        // Passing 1 runs every patch from the first, so a fresh install follows the same path as
        // an upgrade from version 1.
        applyPatches(db, 1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // newVersion is not read, because the loop always runs to the last patch, which equals
        // DATABASE_VERSION. For example, oldVersion 9 runs PATCHES[8], [9] and [10] and ends at
        // version 12.
        applyPatches(db, oldVersion);
    }

    /** Applies the patches a database of the given version lacks, oldest first. */
    private void applyPatches(SQLiteDatabase db, int fromVersion) {
        // Version v has applied PATCHES[0] through PATCHES[v - 2], so the first missing patch is
        // at index v - 1. At the current version the loop does not run.
        for (int i = fromVersion - 1; i < PATCHES.length; i++) {
            // Each patch runs on the same handle in the same transaction and sees the schema that
            // the earlier patches left.
            PATCHES[i].apply(db, context);
        }
    }
}
