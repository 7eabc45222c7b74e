/*
 * Unchecked exception whose message must be non-null; the check runs after super(message).
 */
package app.keystore.migration;

import kotlin.jvm.internal.Intrinsics;

public final class KeyStorageException extends RuntimeException {
    public KeyStorageException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
