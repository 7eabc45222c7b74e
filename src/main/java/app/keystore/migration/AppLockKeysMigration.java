/*
 * Resets two app-lock values in the given encrypted storage by writing the UTF-8 bytes of the
 * string "0" under each key; the KeyStore argument is not read.
 */
package app.keystore.migration;

import java.security.KeyStore;

import app.keystore2.KeyValueStorage;

import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

public final class AppLockKeysMigration implements AppLockMigrator.Migration {
    @Override
    public void migrate(KeyStore keyStore, KeyValueStorage keyValueStorage) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "appLockEncryptedStorage");
        // Both keys get the same value: "0" encodes to the single byte 0x30, which overwrites
        // whatever was stored there before.
        String str = "0";
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        keyValueStorage.putBytes("locked_time_key", bytes);
        byte[] bytes2 = str.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
        keyValueStorage.putBytes("lock_time_multiplier_key", bytes2);
    }
}
