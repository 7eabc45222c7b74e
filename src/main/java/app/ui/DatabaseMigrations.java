/*
 * Static row-rewriting steps for database upgrades. Each walks a cursor, either supplied by the
 * caller or queried here, and writes the results back with SQLite update or insert calls, building
 * the where clause as "_id = <id>" text. Cursors passed in are left open for the caller to close.
 * Cursors opened here are closed before the method returns. Several steps rely on model classes
 * (HostDBModel, IdentityDBModel, SshRemoteConfigDBModel) to turn rows into ContentValues.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;

import app.connections.icons.ConnectionIcons;
import app.terminal2.ColorScheme;
import app.terminal2.TerminalSchemeRepository;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public abstract class DatabaseMigrations {

    /**
     * The cursor must expose _id and color_schema columns; each row's color_schema in ssh_config
     * is updated in place.
     */
    public static void migrateColorSchemeToLowerCase(Cursor cursor,
                                                     SQLiteDatabase sqLiteDatabase,
                                                     Context context) {
        Timber.d("migrateColorSchemeToLowerCase()");
        if (cursor.moveToFirst()) {
            do {
                int columnIndex_id = cursor.getColumnIndex("_id");
                int columnIndex_colorSchema = cursor.getColumnIndex("color_schema");
                long entryId = cursor.getLong(columnIndex_id);
                String oldColorSchemeValue = cursor.getString(columnIndex_colorSchema);

                // Maps each scheme's lowercased display name to the display name itself. For
                // example, a scheme shown as Ocean makes both stored "ocean" and "OCEAN" become
                // "Ocean".
                Map<String, String> schemes = new HashMap<>();
                for (ColorScheme scheme : TerminalSchemeRepository.obtain(context).getSchemes()) {
                    String name = scheme.getDisplayName();
                    schemes.put(name.toLowerCase(), name);
                }
                String newColorSchemeValue = oldColorSchemeValue;
                // Null or empty values are written back unchanged. A non-empty value with no
                // case-insensitive match becomes null, because the map lookup returns null.
                if (!TextUtils.isEmpty(newColorSchemeValue)) {
                    newColorSchemeValue = schemes.get(newColorSchemeValue.toLowerCase());
                }

                ContentValues cv = new ContentValues();
                cv.put("color_schema", newColorSchemeValue);
                sqLiteDatabase.update(
                        "ssh_config",
                        cv,
                        String.format("%s = %s", "_id", entryId),
                        null
                );
            } while (cursor.moveToNext());
        }
    }

    /**
     * Inserts every row the cursor yields into hosts, using HostDBModel's conversion of the cursor
     * row to ContentValues.
     */
    public static void migrateHostForLocalConfigForeignKey(Cursor cursor,
                                                           SQLiteDatabase sqLiteDatabase) {
        Timber.d("migrateHostForAddLocalConfigForeingKeyColumn");
        if (cursor.moveToFirst()) {
            do {
                HostDBModel hostDBModel = new HostDBModel(cursor);
                ContentValues cv = hostDBModel.toContentValues();
                sqLiteDatabase.insert("hosts", null, cv);
            } while (cursor.moveToNext());
        }
    }

    /**
     * Sets each host's recent_connection_date from the newest history entry that mentions it,
     * scanning at most the 100 most recent history rows.
     */
    public static void migrateHostsForRecentConnectionTime(SQLiteDatabase sqLiteDatabase) {
        Timber.d("migrateHostsForInitRecentConnectionTimeColumn");
        // Ordering by _id descending puts the newest entries first. The first hit for a host
        // therefore carries its latest created_at, and later hits update nothing because the date
        // is then set.
        Cursor logsCursor = sqLiteDatabase.query(
                "history",
                null,
                null,
                null,
                null,
                null,
                String.format(
                        "%s DESC",
                        "_id"
                ),
                "100"
        );

        Cursor hostsCursor = sqLiteDatabase.rawQuery(
                "select count(*) from hosts",
                null
        );
        hostsCursor.moveToFirst();
        // Starts from the total number of hosts, so the scan can stop once every host has been
        // given a date.
        int hostCount = hostsCursor.getInt(0);
        hostsCursor.close();

        if (logsCursor.moveToFirst()) {
            do {
                try {
                    int createdAtColumnIndex = logsCursor.getColumnIndex("created_at");
                    int commandColumnIndex = logsCursor.getColumnIndex("command");
                    String createdAt = logsCursor.getString(createdAtColumnIndex);
                    // The command column holds JSON whose host_id names the host. A row with
                    // unparseable JSON or no host_id throws JSONException and is skipped.
                    JSONObject commandJsonObject = new JSONObject(logsCursor.getString(commandColumnIndex));
                    long hostId = commandJsonObject.getLong("host_id");
                    if (hostId != 0) {
                        int count;
                        ContentValues cv = new ContentValues();
                        cv.put("recent_connection_date", createdAt);
                        // Only rows whose recent_connection_date is null or 0 are changed, so
                        // update returns 1 for a first hit and 0 otherwise. For example, with 3
                        // hosts and two history rows for host 5, the first lowers hostCount to 2
                        // and the second leaves it.
                        count = sqLiteDatabase.update(
                                "hosts",
                                cv,
                                String.format(
                                        "%s = %s and ifnull(%s,0) = 0 ",
                                        "_id",
                                        hostId,
                                        "recent_connection_date"
                                ),
                                null
                        );
                        hostCount -= count;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (logsCursor.moveToNext() && hostCount > 0);
        }
        logsCursor.close();
    }

    /**
     * For identity rows whose ssh_key_id is exactly 0, sets ssh_key_id to an empty string and
     * status to 1. Null or non-zero keys are left untouched.
     */
    public static void migrateIdentitiesForRemoveZeroSshKeyId(Cursor cursor,
                                                              SQLiteDatabase sqLiteDatabase) {
        Timber.d("migrateIdentitiesForRemoveZeroSshKeyId");
        if (cursor.moveToFirst()) {
            do {
                IdentityDBModel identityDBModel = new IdentityDBModel();
                int columnIndex_id = cursor.getColumnIndex("_id");
                int columnIndex_sshKeyId = cursor.getColumnIndex("ssh_key_id");
                identityDBModel.setIdInDatabase(cursor.getLong(columnIndex_id));
                // A null ssh_key_id leaves the model's key unset, so the null check below keeps
                // such rows out of the update.
                if (!cursor.isNull(columnIndex_sshKeyId)) {
                    identityDBModel.setSshKeyId(cursor.getLong(columnIndex_sshKeyId));
                }
                if (identityDBModel.getSshKeyId() != null && identityDBModel.getSshKeyId() == 0) {
                    ContentValues cv = new ContentValues();
                    cv.put("status", Integer.valueOf(1));
                    cv.put("ssh_key_id", "");
                    sqLiteDatabase.update(
                            "identity",
                            cv,
                            String.format(
                                    "%s = %s",
                                    "_id",
                                    identityDBModel.getIdInDatabase()
                            ),
                            null
                    );
                }
            } while (cursor.moveToNext());
        }
    }

    /**
     * Rewrites every host row with an OS model type derived from its OS name, using none when
     * there is no name. Status is set to 1 on each rewritten row.
     */
    public static void migrateHostOsModel(Cursor cursor, SQLiteDatabase db) {
        Timber.d("Host's OS model migration");
        if (cursor.moveToFirst()) {
            do {
                HostDBModel hostDBModel = new HostDBModel(cursor);
                if (hostDBModel.getOsName() != null) {
                    hostDBModel.setOsModelType(hostDBModel.getOsName().getOsModelType());
                } else {
                    hostDBModel.setOsModelType(ConnectionIcons.OsModelType.none);
                }
                hostDBModel.setStatus(1);

                // The whole row is written back from the model, not just the changed columns.
                ContentValues cv = hostDBModel.toContentValues();
                db.update(
                        "hosts",
                        cv,
                        String.format(
                                "%s = %s",
                                "_id",
                                hostDBModel.getIdInDatabase()
                        ),
                        null
                );
            } while (cursor.moveToNext());
        }
    }

    /**
     * Copies each ssh_config row into a new row, then repoints hosts and groups that referenced
     * the old row's _id to the new row's id.
     */
    public static void migrateSshConfigDefaults(Cursor cursor, SQLiteDatabase sqLiteDatabase) {
        Timber.d("migrateSshConfigForImproveDefaultValues");
        if (cursor.moveToFirst()) {
            do {
                int columnIndex_id = cursor.getColumnIndex("_id");
                int columnIndex_idOnServer = cursor.getColumnIndex("id_on_server");
                int columnIndex_updatedAt = cursor.getColumnIndex("updated_at");

                SshRemoteConfigDBModel sshRemoteConfigDBModel = new SshRemoteConfigDBModel();
                sshRemoteConfigDBModel.setIdInDatabase(cursor.getLong(columnIndex_id));
                sshRemoteConfigDBModel.setIdOnServer(cursor.getLong(columnIndex_idOnServer));
                sshRemoteConfigDBModel.setUpdatedAtTime(cursor.getString(columnIndex_updatedAt));

                int columnIndex_sshIdentityId = cursor.getColumnIndex("ssh_identity_id");
                int columnIndex_identityId = cursor.getColumnIndex("identity_id");
                int columnIndex_startUpSnippetId = cursor.getColumnIndex("start_up_snippet_id");
                // ssh_identity_id takes precedence over identity_id. If both are null, no identity
                // is set on the model.
                if (!cursor.isNull(columnIndex_sshIdentityId)) {
                    sshRemoteConfigDBModel.setIdentityId(cursor.getLong(columnIndex_sshIdentityId));
                } else if (!cursor.isNull(columnIndex_identityId)) {
                    sshRemoteConfigDBModel.setIdentityId(cursor.getLong(columnIndex_identityId));
                }
                if (!cursor.isNull(columnIndex_startUpSnippetId)) {
                    sshRemoteConfigDBModel.setStartupSnippetId(cursor.getLong(columnIndex_startUpSnippetId));
                }


                int columnIndex_fontSize = cursor.getColumnIndex("font_size");
                // A null or zero font size is not copied, so the new row keeps whatever the model
                // holds by default. Port below follows the same rule.
                if (!cursor.isNull(columnIndex_fontSize)) {
                    int fontSize = cursor.getInt(columnIndex_fontSize);
                    if (fontSize != 0) {
                        sshRemoteConfigDBModel.setFontSize(fontSize);
                    }
                }

                int columnIndex_port = cursor.getColumnIndex("port");
                if (!cursor.isNull(columnIndex_port)) {
                    int port = cursor.getInt(columnIndex_port);
                    if (port != 0) {
                        sshRemoteConfigDBModel.setPort(port);
                    }
                }

                int columnIndex_colorSchema = cursor.getColumnIndex("color_schema");
                int columnIndex_charset = cursor.getColumnIndex("charset");
                sshRemoteConfigDBModel.setColorScheme(cursor.getString(columnIndex_colorSchema));
                sshRemoteConfigDBModel.setCharset(cursor.getString(columnIndex_charset));

                // The insert must come first, because the id it returns is what hosts and groups
                // are pointed at below.
                long configId = sqLiteDatabase.insert(
                        "ssh_config",
                        null,
                        sshRemoteConfigDBModel.toContentValues()
                );

                // Finds hosts by the old config id, which is kept on the model from the source
                // row's _id.
                Cursor hostsCursor = sqLiteDatabase.query(
                        "hosts",
                        null,
                        String.format("%s = %s", "ssh_config_id", sshRemoteConfigDBModel.getIdInDatabase()),
                        null,
                        null,
                        null,
                        null,
                        null
                );

                if (hostsCursor.moveToFirst()) {
                    do {
                        int columnIndex_hostId = hostsCursor.getColumnIndex("_id");
                        int hostId = hostsCursor.getInt(columnIndex_hostId);

                        ContentValues cv = new ContentValues();
                        cv.put("ssh_config_id", configId);
                        sqLiteDatabase.update(
                                "hosts",
                                cv,
                                String.format("%s = %s", "_id", hostId),
                                null
                        );
                    } while (hostsCursor.moveToNext());
                }
                hostsCursor.close();

                // Groups are repointed the same way as hosts, through their ssh_config_id column
                // in group_t.
                Cursor groupsCursor = sqLiteDatabase.query(
                        "group_t",
                        null,
                        String.format("%s = %s", "ssh_config_id", sshRemoteConfigDBModel.getIdInDatabase()),
                        null,
                        null,
                        null,
                        null,
                        null
                );

                if (groupsCursor.moveToFirst()) {
                    do {
                        int columnIndex_groupId = groupsCursor.getColumnIndex("_id");
                        int groupId = groupsCursor.getInt(columnIndex_groupId);

                        ContentValues cv = new ContentValues();
                        cv.put("ssh_config_id", configId);
                        sqLiteDatabase.update(
                                "group_t",
                                cv,
                                String.format("%s = %s", "_id", groupId),
                                null
                        );
                    } while (groupsCursor.moveToNext());
                }
                groupsCursor.close();

            } while (cursor.moveToNext());
        }
    }
}
