/*
 * Works as a MigrationStep on the encrypted storage's backing preferences only; the KeyStore and
 * the main repository are not used. All renames go through one editor that is applied once at the
 * end, so nothing changes in the preferences until the loop has finished.
 */
package app.keystore.migration;

import android.content.SharedPreferences;

import java.security.KeyStore;
import java.util.Map;

import app.crypto.Base64Encoder;
import app.di.KeyValueRepository;
import app.keystore2.KeyValueStorage;

import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

/**
 * Renames every String entry in the encrypted storage's own preferences. The new key is the UTF-8
 * bytes of the old key, hex-encoded, then passed through Base64Encoder.getSHA256.
 */
public final class EncryptKeysMigration implements MigrationStep {
    @Override // app.keystore.migration.MigrationStep
    public void migrate(KeyStore keyStore, KeyValueStorage keyValueStorage, KeyValueRepository keyValueRepository) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "encryptedKeyValueStorage");
        Intrinsics.checkNotNullParameter(keyValueRepository, "mainKeyValueRepository");
        SharedPreferences preferences = keyValueStorage.getPreferences();
        SharedPreferences.Editor edit = preferences.edit();
        // Edits are only queued on the editor, so the map being looped over is not changed during
        // iteration; non-String entries such as ints, booleans or sets stay under their old names.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            Object value = entry.getValue();
            String str = value instanceof String ? (String) value : null;
            if (str != null) {
                Object key = entry.getKey();
                Intrinsics.checkNotNullExpressionValue(key, "<get-key>(...)");
                byte[] bytes = ((String) key).getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                // Example: key "ab" gives UTF-8 bytes 0x61 0x62 and hex text 6162, and that text
                // is hashed to form the new name; running this step again would hash already
                // hashed names a second time.
                String hex = Base64Encoder.toHex(bytes);
                edit.putString(Base64Encoder.getSHA256(hex), str);
                edit.remove(entry.getKey());
            }
        }
        edit.apply();
    }
}
