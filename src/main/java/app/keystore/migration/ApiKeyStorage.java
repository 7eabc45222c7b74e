/*
 * Persists an API key as four separate UTF-8 byte entries in a KeyValueStorage and reads them back
 * into an ApiKey. saveApiKey writes or removes all four entries together. loadApiKey rebuilds the
 * key only when every entry is non-empty, so the two methods must keep using the same four storage
 * keys. The class holds no state, and callers share the single INSTANCE.
 */
package app.keystore.migration;

import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import java.nio.charset.Charset;

import app.keystore2.KeyValueStorage;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import logging.ErrorLogger;

public final class ApiKeyStorage {
    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    public static final ApiKeyStorage INSTANCE = new ApiKeyStorage();

    private ApiKeyStorage() {
    }

    /**
     * Returns null when any of the four parts is missing or empty, because an absent entry reads
     * as the empty-array default and so decodes to an empty string.
     */
    public final ApiKey loadApiKey(KeyValueStorage keyValueStorage) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
        byte[] tokenBytes = keyValueStorage.getBytes("6170695F617574686F72697A6174696F6E", new byte[0]);
        Charset charset = Charsets.UTF_8;
        String token = new String(tokenBytes, charset);
        byte[] emptyBytes = new byte[0];
        byte[] usernameBytes = keyValueStorage.getBytes("6170695F757365726E616D65", emptyBytes);

        String username = new String(usernameBytes, charset);
        String salt = new String(keyValueStorage.getBytes("6170695F73616C74", new byte[0]), charset);
        String hmacSalt = new String(keyValueStorage.getBytes("6170695F686D61635F73616C74", new byte[0]), charset);
        // Example: if token "abc" is stored but username is empty, the lengths are 3 and 0, so
        // this branch runs, the inner check finds a non-empty part and logs; with all four empty,
        // nothing is logged and null is returned silently.
        if (token.length() <= 0 || username.length() <= 0 || salt.length() <= 0 || hmacSalt.length() <= 0) {
            // A partially stored key is reported with the length of each part
            if (token.length() > 0 || username.length() > 0 || salt.length() > 0 || hmacSalt.length() > 0) {
                int length = token.length();
                int length2 = username.length();
                int length3 = salt.length();
                int length4 = hmacSalt.length();
                // Only the character count of each part goes into the message, never the values
                // themselves.
                ErrorLogger.INSTANCE.log(new KeyStorageException("bafbe6f2-d6b4-4ed7-9a77-e502f2f843a2 " + length + "\nec4c70d2-75df-4889-8e45-cdf77ef0c074 " + length2 + "\n9205edb1-9a8c-45d3-9088-60d51fc45fb7 " + length3 + "\nef47eed5-9804-498e-ba98-e0c1f70a6f4c " + length4));
            }
            return null;
        }
        // Argument order is username first, then token, salt and HMAC salt; the last argument is
        // passed as null here.
        return new ApiKey(username, token, salt, hmacSalt, null);
    }

    /**
     * A null apiKey clears all four entries. Otherwise each field is written, and a null field is
     * stored as zero bytes, which loadApiKey treats as missing, so such a key loads back as null
     * and is logged as partial.
     */
    public final void saveApiKey(KeyValueStorage keyValueStorage, ApiKey apiKey) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
        if (apiKey != null) {
            String token = apiKey.getToken();
            if (token == null) {
                token = "";
            }
            Charset charset = Charsets.UTF_8;
            byte[] bytes = token.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putBytes("6170695F617574686F72697A6174696F6E", bytes);

            String username = apiKey.getUsername();
            if (username == null) {
                username = "";
            }
            byte[] bytes2 = username.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putBytes("6170695F757365726E616D65", bytes2);

            String salt = apiKey.getSalt();
            if (salt == null) {
                salt = "";
            }
            byte[] bytes3 = salt.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes3, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putBytes("6170695F73616C74", bytes3);

            String hmacSalt = apiKey.getHmacSalt();
            if (hmacSalt == null) {
                hmacSalt = "";
            }
            byte[] bytes4 = hmacSalt.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes4, "this as java.lang.String).getBytes(charset)");
            keyValueStorage.putBytes("6170695F686D61635F73616C74", bytes4);
            return;
        }
        keyValueStorage.remove("6170695F617574686F72697A6174696F6E");
        keyValueStorage.remove("6170695F757365726E616D65");
        keyValueStorage.remove("6170695F73616C74");
        keyValueStorage.remove("6170695F686D61635F73616C74");
    }
}
