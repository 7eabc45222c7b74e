/*
 * Normalises two lock entries in the encrypted storage, using hashes of the fixed strings
 * disabled_pin_code and disabled_lock_pattern as marker values. Both entries are read with their
 * SHA-256 markers as defaults, so a missing entry counts as holding its marker. Three outcomes
 * follow: the lock entry's SHA-256 marker is replaced with a SHA-1 marker, a value from a separate
 * preferences file is moved into the lock entry, or both markers are written out explicitly.
 */
package app.keystore.migration;

import android.content.SharedPreferences;

import com.server.auditor.ssh.client.app.TermiusApplication;

import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.Arrays;

import app.crypto.Base64Encoder;
import app.di.KeyValueRepository;
import app.keystore2.KeyValueStorage;

import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

public final class PinLockMigration implements MigrationStep {
    @Override
    public void migrate(KeyStore keyStore, KeyValueStorage keyValueStorage, KeyValueRepository keyValueRepository) {
        byte[] bytes;
        Intrinsics.checkNotNullParameter(keyValueStorage, "encryptedKeyValueStorage");
        Intrinsics.checkNotNullParameter(keyValueRepository, "mainKeyValueRepository");
        String encode = Base64Encoder.getSHA256("disabled_pin_code");
        String encode2 = Base64Encoder.getSHA256("disabled_lock_pattern");
        // The lock marker exists in two forms: SHA-256, which is compared against here, and SHA-1,
        // which is the only form this step writes back for the lock entry.
        String decode = Base64Encoder.getSHA1("disabled_lock_pattern");
        Intrinsics.checkNotNull(encode);
        Charset charset = Charsets.UTF_8;
        byte[] bytes2 = encode.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
        byte[] bytesOrDefault = keyValueStorage.getBytes("70696E5F73637265656E5F696E74656E745F636F6465", bytes2);
        Intrinsics.checkNotNull(encode2);
        byte[] bytes3 = encode2.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes3, "this as java.lang.String).getBytes(charset)");
        byte[] bytesOrDefault2 = keyValueStorage.getBytes("70696E5F73637265656E5F6C6F636B5F636F6465", bytes3);
        byte[] bytes4 = encode.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes4, "this as java.lang.String).getBytes(charset)");
        // This branch runs when the intent entry holds something other than its marker and the
        // lock entry holds its SHA-256 marker; only the lock marker is rewritten, in SHA-1 form,
        // and the intent entry is left alone.
        if (!Arrays.equals(bytesOrDefault, bytes4)) {
            byte[] bytes5 = encode2.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes5, "this as java.lang.String).getBytes(charset)");
            if (Arrays.equals(bytesOrDefault2, bytes5)) {
                Intrinsics.checkNotNull(decode);
                byte[] bytes6 = decode.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes6, "this as java.lang.String).getBytes(charset)");
                keyValueStorage.putBytes("70696E5F73637265656E5F6C6F636B5F636F6465", bytes6);
                return;
            }
        }
        // Reached when the intent entry equals its marker, or when the lock entry differs from its
        // SHA-256 marker.
        byte[] bytes7 = encode2.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes7, "this as java.lang.String).getBytes(charset)");
        // The lock entry holds a non-marker value. The pattern read from the separate file, with
        // the SHA-1 marker as its default, replaces that value only if it differs from the marker;
        // otherwise the lock entry keeps what it had.
        if (!Arrays.equals(bytesOrDefault2, bytes7)) {
            SharedPreferences sharedPreferences = TermiusApplication.getAppContext().getSharedPreferences("android-lockpattern_a6eedbe5-1cf9-4684-8134-ad4ec9f6a131", 0);
            String string = sharedPreferences != null ? sharedPreferences.getString("alp.pkey.sys.pattern", decode) : null;
            if (string == null) {
                string = decode;
            }
            if (!Intrinsics.areEqual(string, decode)) {
                Intrinsics.checkNotNull(string);
                bytes = string.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                keyValueStorage.putBytes("70696E5F73637265656E5F6C6F636B5F636F6465", bytes);
            }
            // The separate file is emptied whether or not a pattern was copied, so a later run
            // reads only the default from it.
            sharedPreferences.edit().clear().apply();
            return;
        }
        // Both entries equal their SHA-256 markers here, which includes the case where both are
        // missing. The intent marker is written unchanged, and the lock marker is written in SHA-1
        // form.
        byte[] bytes9 = encode.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes9, "this as java.lang.String).getBytes(charset)");
        keyValueStorage.putBytes("70696E5F73637265656E5F696E74656E745F636F6465", bytes9);
        Intrinsics.checkNotNull(decode);
        byte[] bytes10 = decode.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes10, "this as java.lang.String).getBytes(charset)");
        keyValueStorage.putBytes("70696E5F73637265656E5F6C6F636B5F636F6465", bytes10);
    }
}
