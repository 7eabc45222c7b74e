package text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset the app-lock values are turned into bytes with for the secure key-value storage
 * (UTF-8, as the lock's readers and the sign-out reset write them).
 */
public final class Encodings {

    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private Encodings() {
    }
}
