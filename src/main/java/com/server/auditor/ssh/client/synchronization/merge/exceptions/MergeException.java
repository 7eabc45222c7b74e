/*
 * Unchecked exception for merge failures; each constructor passes its message or cause straight to
 * RuntimeException.
 */
package com.server.auditor.ssh.client.synchronization.merge.exceptions;

import androidx.annotation.NonNull;

public final class MergeException extends RuntimeException {
    public MergeException() {
        super();
    }

    public MergeException(@NonNull String message) {
        super(message);
    }

    public MergeException(@NonNull Throwable cause) {
        super(cause);
    }
}
