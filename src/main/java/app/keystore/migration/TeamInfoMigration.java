/*
 * Copies the two team info strings from the main repository into the encrypted storage as UTF-8
 * bytes under lower-case key names. Removal of each copied entry is queued on one editor, and the
 * removals are applied together at the end.
 */
package app.keystore.migration;

import android.content.SharedPreferences;

import java.security.KeyStore;

import app.di.KeyValueRepository;
import app.keystore2.KeyValueStorage;

import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

public final class TeamInfoMigration implements MigrationStep {
    @Override
    public void migrate(KeyStore keyStore, KeyValueStorage keyValueStorage, KeyValueRepository keyValueRepository) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "encryptedKeyValueStorage");
        Intrinsics.checkNotNullParameter(keyValueRepository, "mainKeyValueRepository");
        SharedPreferences.Editor edit = keyValueRepository.edit();
        // A missing or empty value is skipped, so its old entry is neither copied nor removed.
        // Each key is handled on its own, e.g. a stored name with no owner moves only the name.
        String string = keyValueRepository.getString("TEAM_INFO_NAME", "");
        if (!(string == null || string.length() == 0)) {
            byte[] bytes = string.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putBytes("team_info_name", bytes);
            edit.remove("TEAM_INFO_NAME");
        }
        String string2 = keyValueRepository.getString("TEAM_INFO_OWNER", "");
        if (!(string2 == null || string2.length() == 0)) {
            byte[] bytes2 = string2.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putBytes("team_info_owner", bytes2);
            edit.remove("TEAM_INFO_OWNER");
        }
        // Removals are committed asynchronously after the encrypted writes. If putBytes throws,
        // this line is not reached and the old entries stay in the main repository.
        edit.apply();
    }
}
