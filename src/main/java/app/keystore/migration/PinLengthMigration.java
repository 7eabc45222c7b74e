/*
 * Migration step that stores, in the encrypted storage, the UTF-8 bytes of the string
 * Base64Encoder.getSHA256 returns for a fixed marker text. It does this unconditionally,
 * overwriting any existing value under that key, and does not use the KeyStore or the main
 * repository.
 */
package app.keystore.migration;

import java.security.KeyStore;

import app.crypto.Base64Encoder;
import app.di.KeyValueRepository;
import app.keystore2.KeyValueStorage;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class PinLengthMigration implements MigrationStep {

   @Override
   public void migrate(KeyStore keyStore, KeyValueStorage encryptedKeyValueStorage, KeyValueRepository mainKeyValueRepository) {
      Intrinsics.checkNotNullParameter(encryptedKeyValueStorage, "encryptedKeyValueStorage");
      Intrinsics.checkNotNullParameter(mainKeyValueRepository, "mainKeyValueRepository");
      String v = Base64Encoder.getSHA256("disabled_pin_code_6_length");
      // Throws if getSHA256 returned null, so nothing is written in that case.
      Intrinsics.checkNotNull(v);
      byte[] bytes = v.getBytes(Charsets.UTF_8);
      Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
      encryptedKeyValueStorage.putBytes("365F6C656E6774685F70696E5F636F6465", bytes);
   }
}
