/*
 * Moves secrets and account values out of the plain main repository into the encrypted storage and
 * removes each old entry once it is copied. Hex-encoded secret keys become raw bytes through
 * Companion.hexToBytes, while other strings are stored as their UTF-8 bytes, some of them under
 * new key names. Three S3 values are stored encrypted with the local secret key, so the nested
 * cipher decrypts them with that key before they are stored again. All removals share one editor
 * that is applied at the end, whereas each encrypted-storage write happens as soon as its value is
 * found.
 */
package app.keystore.migration;

import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyStore;

import javax.crypto.spec.SecretKeySpec;

import app.crypto.BaseCipher;
import errors.CryptoError;
import app.di.KeyValueRepository;
import app.keystore2.KeyValueStorage;

import kotlin.text.Charsets;
import logging.ErrorLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LegacySecretKeyMigration implements MigrationStep {
    public static final Companion Companion = new Companion(null);

    /**
     * Cipher used here only for decryption with a raw AES key; encrypt always throws, so it cannot
     * produce new ciphertext.
     */
    private static final class LocalSecretCipher extends BaseCipher {
        /**
         * Raw AES key bytes, decoded by the caller from the hex local secret key.
         */
        private final byte[] keyBytes;

        @Override // app.crypto.BaseCipher
        public String encrypt(String text) {
            Intrinsics.checkNotNullParameter(text, "text");
            throw new IllegalStateException("Local encryption is not available.");
        }

        @Override // app.crypto.BaseCipher
        public void reportError(CryptoError error) {
            // Only the error's message text reaches the shared error logger.
            ErrorLogger.INSTANCE.log(error.getMessage());
        }

        public LocalSecretCipher(byte[] key) {
            super(null);
            Intrinsics.checkNotNullParameter(key, "key");
            this.keyBytes = key;
        }

        @Override // app.crypto.BaseCipher
        public String decrypt(String encryptedText) {
            Intrinsics.checkNotNullParameter(encryptedText, "text");
            // The ciphertext is standard Base64 (flag 0 is Base64.DEFAULT) and is decrypted with
            // the bytes as an AES key spec. Any exception, such as bad Base64 or a wrong key, is
            // caught and yields an empty string instead of propagating.
            try {
                SecretKeySpec secretKeySpec = new SecretKeySpec(this.keyBytes, "AES");
                String decryptBytes = decryptToString(Base64.decode(encryptedText, 0), secretKeySpec, secretKeySpec);
                Intrinsics.checkNotNull(decryptBytes);
                return decryptBytes;
            } catch (Exception unused) {
                return "";
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Parses a hex string, two digits per byte.
        public final byte[] hexToBytes(String hex) {
            Intrinsics.checkNotNullParameter(hex, "hex");
            int length = hex.length();
            // The output holds half as many bytes as the input has characters. For example, "0aff"
            // gives two bytes: 0 << 4 plus 10 is 10, and 15 << 4 plus 15 is 255, which casts to
            // -1.
            byte[] result = new byte[length / 2];
            for (int i = 0; i < length; i += 2) {
                // Each pair is the high nibble shifted left by 4 plus the low nibble, and
                // Character.digit accepts both cases. The input needs an even length, because an
                // odd length makes charAt(i + 1) throw on the last pass.
                result[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
            }
            return result;
        }
    }

    @Override // app.keystore.migration.MigrationStep
    public void migrate(KeyStore keyStore, KeyValueStorage keyValueStorage, KeyValueRepository keyValueRepository) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "encryptedKeyValueStorage");
        Intrinsics.checkNotNullParameter(keyValueRepository, "mainKeyValueRepository");
        // A single editor collects every removal from the main repository. None of them takes
        // effect until apply at the end, although the encrypted copies are written immediately.
        SharedPreferences.Editor edit = keyValueRepository.edit();
        // Each key is read with an empty default, and a missing or empty value is skipped, which
        // leaves both stores unchanged for that key. The local key string is kept for building the
        // cipher further down.
        String string = keyValueRepository.getString("local_secret_key", "");
        if (!(string == null || string.length() == 0)) {
            // The three secret keys are stored as the raw bytes their hex text stands for, e.g.
            // "0aff" is stored as two bytes, not four characters.
            keyValueStorage.putBytes("local_secret_key", Companion.hexToBytes(string));
            edit.remove("local_secret_key");
        }
        String string2 = keyValueRepository.getString("remote_secret_key", "");
        if (!(string2 == null || string2.length() == 0)) {
            keyValueStorage.putBytes("remote_secret_key", Companion.hexToBytes(string2));
            edit.remove("remote_secret_key");
        }
        String string3 = keyValueRepository.getString("remote_hmac_secret_key", "");
        if (!(string3 == null || string3.length() == 0)) {
            keyValueStorage.putBytes("remote_hmac_secret_key", Companion.hexToBytes(string3));
            edit.remove("remote_hmac_secret_key");
        }
        // From here on, values are copied as UTF-8 text bytes rather than hex-decoded. The four
        // SA_ keys are stored under new api_ names, so readers of the encrypted storage must use
        // those new names.
        String string4 = keyValueRepository.getString("SA_KEY", "");
        if (!(string4 == null || string4.length() == 0)) {
            byte[] bytes = string4.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putBytes("api_authorization", bytes);
            edit.remove("SA_KEY");
        }
        String string5 = keyValueRepository.getString("SA_USERNAME", "");
        if (!(string5 == null || string5.length() == 0)) {
            byte[] bytes2 = string5.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putBytes("api_username", bytes2);
            edit.remove("SA_USERNAME");
        }
        String string6 = keyValueRepository.getString("SA_SALT", "");
        if (!(string6 == null || string6.length() == 0)) {
            byte[] bytes3 = string6.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes3, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putBytes("api_salt", bytes3);
            edit.remove("SA_SALT");
        }
        String string7 = keyValueRepository.getString("SA_HMAC_SALT", "");
        if (!(string7 == null || string7.length() == 0)) {
            byte[] bytes4 = string7.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes4, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putBytes("api_hmac_salt", bytes4);
            edit.remove("SA_HMAC_SALT");
        }
        // Both pin screen values keep their key names unchanged in the encrypted storage.
        String string8 = keyValueRepository.getString("pin_screen_intent_code", "");
        if (!(string8 == null || string8.length() == 0)) {
            byte[] bytes5 = string8.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes5, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putBytes("pin_screen_intent_code", bytes5);
            edit.remove("pin_screen_intent_code");
        }
        String string9 = keyValueRepository.getString("pin_screen_lock_code", "");
        if (!(string9 == null || string9.length() == 0)) {
            byte[] bytes6 = string9.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes6, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putBytes("pin_screen_lock_code", bytes6);
            edit.remove("pin_screen_lock_code");
        }
        // The three S3 values can be decrypted only when a local secret key was found above.
        // Otherwise they stay in the main repository as they are, still encrypted, and are not
        // removed.
        if (!(string == null || string.length() == 0)) {
            LocalSecretCipher cipher = new LocalSecretCipher(Companion.hexToBytes(string));
            String string10 = keyValueRepository.getString("key_access_s3", "");
            if (!(string10 == null || string10.length() == 0)) {
                // When decryption fails the cipher returns an empty string, so an empty byte array
                // is stored and the old entry is still removed.
                String decrypt = cipher.decrypt(string10);
                Charset charset = Charsets.UTF_8;
                byte[] bytes7 = decrypt.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes7, "this as java.lang.String).getBytes(charset)");
                keyValueStorage.putBytes("aws_access_key", bytes7);
                edit.remove("key_access_s3");
            }
            String string11 = keyValueRepository.getString("key_secret_s3", "");
            if (!(string11 == null || string11.length() == 0)) {
                String decrypt2 = cipher.decrypt(string11);
                Charset charset2 = Charsets.UTF_8;
                byte[] bytes8 = decrypt2.getBytes(charset2);
                Intrinsics.checkNotNullExpressionValue(bytes8, "this as java.lang.String).getBytes(charset)");
                keyValueStorage.putBytes("aws_secret_key", bytes8);
                edit.remove("key_secret_s3");
            }
            String string12 = keyValueRepository.getString("key_aws_bucket_name", "");
            if (!(string12 == null || string12.length() == 0)) {
                String decrypt3 = cipher.decrypt(string12);
                Charset charset3 = Charsets.UTF_8;
                byte[] bytes9 = decrypt3.getBytes(charset3);
                Intrinsics.checkNotNullExpressionValue(bytes9, "this as java.lang.String).getBytes(charset)");
                keyValueStorage.putBytes("aws_s3_bucket_name", bytes9);
                edit.remove("key_aws_bucket_name");
            }
        }
        // The push token lies outside the local-key block, so it is copied whether or not a local
        // secret key existed.
        String string13 = keyValueRepository.getString("fcm_push_token", "");
        if (!(string13 == null || string13.length() == 0)) {
            byte[] bytes10 = string13.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes10, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putBytes("fcm_push_token", bytes10);
            edit.remove("fcm_push_token");
        }
        // apply commits the removals asynchronously. If any earlier step throws, this line is
        // never reached and every old entry remains in the main repository.
        edit.apply();
    }
}
