/*
 * Migration step that moves screen-lock settings from the main preferences repository into the
 * encrypted storage. It first makes sure the pin-code entry and the lock-pattern entry in the
 * encrypted storage both hold a value, filling a missing one with a hashed disabled marker. It
 * then copies a timestamp, two boolean flags and a string setting across, storing the flags in
 * salted form. All old values are read before anything is removed, and the six legacy keys are
 * deleted from the main repository only at the end, in one editor batch.
 */
package app.keystore.migration;

import android.content.SharedPreferences;

import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.Arrays;

import app.applock.keystore.SaltedValueUtils;
import app.crypto.Base64Encoder;
import app.di.KeyValueRepository;
import app.keystore2.KeyValueStorage;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class ScreenLockMigration implements MigrationStep {

   @Override
   public void migrate(KeyStore keyStore, KeyValueStorage encryptedKeyValueStorage, KeyValueRepository mainKeyValueRepository) {
      Intrinsics.checkNotNullParameter(encryptedKeyValueStorage, "encryptedKeyValueStorage");
      Intrinsics.checkNotNullParameter(mainKeyValueRepository, "mainKeyValueRepository");
      // Each disabled marker is the string Base64Encoder.getSHA256 returns for a fixed text; the
      // checkNotNull calls below throw if it returned null, but only on paths that write that
      // marker.
      String disabledInternalPinCodeValue = Base64Encoder.getSHA256("disabled_pin_code");
      String disabledLockPatternValue = Base64Encoder.getSHA256("disabled_lock_pattern");
      Charset charset = Charsets.UTF_8;
      byte[] defaultValue = "".getBytes(charset);
      Intrinsics.checkNotNullExpressionValue(defaultValue, "this as java.lang.String).getBytes(charset)");

      // A missing entry reads as the empty default, so an absent key and a stored empty value are
      // treated the same way.
      byte[] pinCodeBytes = encryptedKeyValueStorage.getBytes("70696E5F73637265656E5F696E74656E745F636F6465", defaultValue);
      byte[] valueBytes = "".getBytes(charset);
      Intrinsics.checkNotNullExpressionValue(valueBytes, "this as java.lang.String).getBytes(charset)");
      defaultValue = valueBytes;
      byte[] lockPatternBytes = encryptedKeyValueStorage.getBytes("70696E5F73637265656E5F6C6F636B5F636F6465", defaultValue);
      valueBytes = "".getBytes(charset);
      Intrinsics.checkNotNullExpressionValue(valueBytes, "this as java.lang.String).getBytes(charset)");
      defaultValue = valueBytes;
      // A stored pin code without a lock pattern only gets the disabled lock pattern
      boolean onlyLockPatternMissing = false;
      // onlyLockPatternMissing ends up true only when the pin entry is non-empty and the pattern
      // entry is empty.
      if (!Arrays.equals(pinCodeBytes, defaultValue)) {
         valueBytes = "".getBytes(charset);
         Intrinsics.checkNotNullExpressionValue(valueBytes, "this as java.lang.String).getBytes(charset)");
         onlyLockPatternMissing = Arrays.equals(lockPatternBytes, valueBytes);
      }
      // Three cases: pin only writes the disabled pattern; pattern only writes the disabled pin;
      // neither set writes both disabled values.
      if (!onlyLockPatternMissing) {
         valueBytes = "".getBytes(charset);
         Intrinsics.checkNotNullExpressionValue(valueBytes, "this as java.lang.String).getBytes(charset)");
         if (!Arrays.equals(lockPatternBytes, valueBytes)) {
            Intrinsics.checkNotNull(disabledInternalPinCodeValue);
            defaultValue = disabledInternalPinCodeValue.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(defaultValue, "this as java.lang.String).getBytes(charset)");
            // When both pin and pattern are already set, this check fails and neither entry is
            // touched.
            if (Arrays.equals(pinCodeBytes, valueBytes)) {
               encryptedKeyValueStorage.putBytes("70696E5F73637265656E5F696E74656E745F636F6465", defaultValue);
            }
         } else {
            Intrinsics.checkNotNull(disabledInternalPinCodeValue);
            defaultValue = disabledInternalPinCodeValue.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(defaultValue, "this as java.lang.String).getBytes(charset)");
            encryptedKeyValueStorage.putBytes("70696E5F73637265656E5F696E74656E745F636F6465", defaultValue);
            Intrinsics.checkNotNull(disabledLockPatternValue);
            defaultValue = disabledLockPatternValue.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(defaultValue, "this as java.lang.String).getBytes(charset)");
            encryptedKeyValueStorage.putBytes("70696E5F73637265656E5F6C6F636B5F636F6465", defaultValue);
         }
      } else {
         Intrinsics.checkNotNull(disabledLockPatternValue);
         defaultValue = disabledLockPatternValue.getBytes(charset);
         Intrinsics.checkNotNullExpressionValue(defaultValue, "this as java.lang.String).getBytes(charset)");
         encryptedKeyValueStorage.putBytes("70696E5F73637265656E5F6C6F636B5F636F6465", defaultValue);
      }

      // In the main repository, each key is the hex literal decoded by hexToBytes and read as
      // UTF-8, while the encrypted storage uses the same hex literal itself as its key, so
      // changing a key means changing both uses of that literal.
      byte[] bytes = LegacySecretKeyMigration.Companion.hexToBytes("61E24BA4922675541AC7732D439F27");
      Intrinsics.checkNotNullExpressionValue(bytes, "hexStringToByteArray(...)");
      // Defaults apply when an old key is absent: 0 for the timestamp, "5" for the string, and
      // false for both flags.
      long storedLongValue = mainKeyValueRepository.getLong(new String(bytes, charset), 0L);
      valueBytes = LegacySecretKeyMigration.Companion.hexToBytes("704CACCC2DEE5A7B15B3EE8085");
      Intrinsics.checkNotNullExpressionValue(valueBytes, "hexStringToByteArray(...)");
      String storedStringValue = mainKeyValueRepository.getString(new String(valueBytes, charset), "5");
      // A null result is normalized to the same "5" default, so the later getBytes call never sees
      // null.
      if (storedStringValue == null) {
         storedStringValue = "5";
      }

      valueBytes = LegacySecretKeyMigration.Companion.hexToBytes("61430B4E5E0ACCC38325");
      Intrinsics.checkNotNullExpressionValue(valueBytes, "hexStringToByteArray(...)");
      boolean storedFlag = mainKeyValueRepository.getBoolean(new String(valueBytes, charset), false);
      valueBytes = LegacySecretKeyMigration.Companion.hexToBytes("75B9B93D78EA0012DA46203E");
      Intrinsics.checkNotNullExpressionValue(valueBytes, "hexStringToByteArray(...)");
      boolean resettableFlag = mainKeyValueRepository.getBoolean(new String(valueBytes, charset), false);
      // The long is stored as its decimal text; for example, the default 0 becomes the single byte
      // of "0".
      valueBytes = String.valueOf(storedLongValue).getBytes(charset);
      Intrinsics.checkNotNullExpressionValue(valueBytes, "this as java.lang.String).getBytes(charset)");
      encryptedKeyValueStorage.putBytes("61E24BA4922675541AC7732D439F27", valueBytes);
      // Flags are not stored as raw booleans but as the string SaltedValueUtils.buildSaltedKey
      // builds from the value and the entry's own key.
      String encodedFlagValue = SaltedValueUtils.buildSaltedKey(storedFlag, "61430B4E5E0ACCC38325");
      valueBytes = encodedFlagValue.getBytes(charset);
      Intrinsics.checkNotNullExpressionValue(valueBytes, "this as java.lang.String).getBytes(charset)");
      encryptedKeyValueStorage.putBytes("61430B4E5E0ACCC38325", valueBytes);
      String encodedResettableFlagValue = SaltedValueUtils.buildSaltedKey(resettableFlag, "75B9B93D78EA0012DA46203E");
      valueBytes = encodedResettableFlagValue.getBytes(charset);
      Intrinsics.checkNotNullExpressionValue(valueBytes, "this as java.lang.String).getBytes(charset)");
      encryptedKeyValueStorage.putBytes("75B9B93D78EA0012DA46203E", valueBytes);
      String disabledSaltedValue;
      // The value "21" triggers a reset. Both screen-lock entries are overwritten with the
      // disabled markers, even if the earlier step kept real values. The second flag written just
      // above is replaced by its false form, and "5" is stored instead of "21". Any other value,
      // for example "10", is copied unchanged.
      if (Intrinsics.areEqual(storedStringValue, "21")) {
         Intrinsics.checkNotNull(disabledInternalPinCodeValue);
         byte[] resetBytes = disabledInternalPinCodeValue.getBytes(charset);
         Intrinsics.checkNotNullExpressionValue(resetBytes, "this as java.lang.String).getBytes(charset)");
         encryptedKeyValueStorage.putBytes("70696E5F73637265656E5F696E74656E745F636F6465", resetBytes);
         Intrinsics.checkNotNull(disabledLockPatternValue);
         resetBytes = disabledLockPatternValue.getBytes(charset);
         Intrinsics.checkNotNullExpressionValue(resetBytes, "this as java.lang.String).getBytes(charset)");
         encryptedKeyValueStorage.putBytes("70696E5F73637265656E5F6C6F636B5F636F6465", resetBytes);
         disabledSaltedValue = SaltedValueUtils.buildSaltedKey(false, "75B9B93D78EA0012DA46203E");
         resetBytes = disabledSaltedValue.getBytes(charset);
         Intrinsics.checkNotNullExpressionValue(resetBytes, "this as java.lang.String).getBytes(charset)");
         encryptedKeyValueStorage.putBytes("75B9B93D78EA0012DA46203E", resetBytes);
         storedStringValue = "5";
      }

      valueBytes = storedStringValue.getBytes(charset);
      Intrinsics.checkNotNullExpressionValue(valueBytes, "this as java.lang.String).getBytes(charset)");
      encryptedKeyValueStorage.putBytes("704CACCC2DEE5A7B15B3EE8085", valueBytes);
      // Removal comes only after every new value is written, so the old values have already been
      // read. Besides the four keys read above, two further legacy keys are also deleted here.
      SharedPreferences.Editor editor = mainKeyValueRepository.edit();
      Intrinsics.checkNotNullExpressionValue(editor, "editor");
      valueBytes = LegacySecretKeyMigration.Companion.hexToBytes("61E24BA4922675541AC7732D439F27");
      Intrinsics.checkNotNullExpressionValue(valueBytes, "hexStringToByteArray(...)");
      editor.remove(new String(valueBytes, charset));
      valueBytes = LegacySecretKeyMigration.Companion.hexToBytes("704CACCC2DEE5A7B15B3EE8085");
      Intrinsics.checkNotNullExpressionValue(valueBytes, "hexStringToByteArray(...)");
      editor.remove(new String(valueBytes, charset));
      valueBytes = LegacySecretKeyMigration.Companion.hexToBytes("75B9B93D78EA0012DA46203E");
      Intrinsics.checkNotNullExpressionValue(valueBytes, "hexStringToByteArray(...)");
      editor.remove(new String(valueBytes, charset));
      valueBytes = LegacySecretKeyMigration.Companion.hexToBytes("7507C3D49B63B0FEFED729AF");
      Intrinsics.checkNotNullExpressionValue(valueBytes, "hexStringToByteArray(...)");
      editor.remove(new String(valueBytes, charset));
      valueBytes = LegacySecretKeyMigration.Companion.hexToBytes("75C8CF8D860BA49224FAD99363BE2D37");
      Intrinsics.checkNotNullExpressionValue(valueBytes, "hexStringToByteArray(...)");
      editor.remove(new String(valueBytes, charset));
      valueBytes = LegacySecretKeyMigration.Companion.hexToBytes("61430B4E5E0ACCC38325");
      Intrinsics.checkNotNullExpressionValue(valueBytes, "hexStringToByteArray(...)");
      editor.remove(new String(valueBytes, charset));
      // The six removals take effect together as one batch, and the disk write happens
      // asynchronously.
      editor.apply();
   }
}
