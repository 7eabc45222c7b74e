/*
 * Persists four credential fields (access key, secret key, region and bucket) as UTF-8 byte arrays
 * in a KeyValueStorage under fixed keys. saveCredentials writes each field, loadCredentials reads
 * them back with an empty-array default so that missing entries become empty strings, and
 * clearCredentials removes all four. hasCredentials works from loadCredentials, so it sees exactly
 * what the other methods stored.
 */
package sync3;

import java.nio.charset.Charset;

import app.keystore2.KeyValueStorage;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import aws.AwsCredentials;

public final class AwsCredentialsStorage {
   private final KeyValueStorage storage;

   public AwsCredentialsStorage(KeyValueStorage keyValueStorage) {
      Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
      this.storage = keyValueStorage;
   }

   /**
    * Removes the same four keys that saveCredentials writes.
    */
   public final void clearCredentials() {
      this.storage.remove("613537C447A8182B3109229DB0C8");
      this.storage.remove("61CEEB4A59130A82D768BC147474");
      this.storage.remove("6177735F73335F6275636B65745F6E616D65");
      this.storage.remove("6177735F73335F726567696F6E5F6E616D65");
   }

   public final AwsCredentials loadCredentials() {
      Charset charset = Charsets.UTF_8;
      // A missing key returns the empty default, which decodes to "" rather than null.
      String accessKey = new String(this.storage.getBytes("613537C447A8182B3109229DB0C8", new byte[0]), charset);
      String secretKey = new String(this.storage.getBytes("61CEEB4A59130A82D768BC147474", new byte[0]), charset);
      String region = new String(this.storage.getBytes("6177735F73335F726567696F6E5F6E616D65", new byte[0]), charset);
      String bucket = new String(this.storage.getBytes("6177735F73335F6275636B65745F6E616D65", new byte[0]), charset);
      return new AwsCredentials(accessKey, secretKey, region, bucket);
   }

   public final void saveCredentials(AwsCredentials awsCredentials) {
      Intrinsics.checkNotNullParameter(awsCredentials, "awsCredentials");
      Charset charset = Charsets.UTF_8;
      // Encoding with an explicit UTF-8 charset matches the decoding in loadCredentials, so
      // non-ASCII values round-trip unchanged.
      byte[] accessKeyBytes = awsCredentials.getAccessKey().getBytes(charset);
      Intrinsics.checkNotNullExpressionValue(accessKeyBytes, "this as java.lang.String).getBytes(charset)");
      this.storage.putBytes("613537C447A8182B3109229DB0C8", accessKeyBytes);
      byte[] secretKeyBytes = awsCredentials.getSecretKey().getBytes(charset);
      Intrinsics.checkNotNullExpressionValue(secretKeyBytes, "this as java.lang.String).getBytes(charset)");
      this.storage.putBytes("61CEEB4A59130A82D768BC147474", secretKeyBytes);
      byte[] regionBytes = awsCredentials.getRegion().getBytes(charset);
      Intrinsics.checkNotNullExpressionValue(regionBytes, "this as java.lang.String).getBytes(charset)");
      this.storage.putBytes("6177735F73335F726567696F6E5F6E616D65", regionBytes);
      byte[] bucketBytes = awsCredentials.getBucket().getBytes(charset);
      Intrinsics.checkNotNullExpressionValue(bucketBytes, "this as java.lang.String).getBytes(charset)");
      this.storage.putBytes("6177735F73335F6275636B65745F6E616D65", bucketBytes);
   }

   public final boolean hasCredentials() {
      AwsCredentials credentials = this.loadCredentials();
      // True if any one of the four fields is non-blank. For example, a stored region with empty
      // keys still returns true, while whitespace-only values count as blank.
      return !StringsKt.isBlank(credentials.getAccessKey()) || !StringsKt.isBlank(credentials.getSecretKey()) || !StringsKt.isBlank(credentials.getRegion()) || !StringsKt.isBlank(credentials.getBucket());
   }
}
