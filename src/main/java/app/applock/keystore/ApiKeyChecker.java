/*
 * Reports whether the injected storage holds an API key, treating any non-null value from
 * getApiKey as present; the storage reference is checked for null when the object is built.
 */
package app.applock.keystore;

import com.server.auditor.ssh.client.app.TermiusStorage;

import kotlin.jvm.internal.Intrinsics;

public final class ApiKeyChecker {
    private final TermiusStorage termiusStorage;

    public ApiKeyChecker(TermiusStorage termiusStorage) {
        Intrinsics.checkNotNullParameter(termiusStorage, "termiusStorage");
        this.termiusStorage = termiusStorage;
    }

    public final boolean hasApiKey() {
        return this.termiusStorage.getApiKey() != null;
    }
}
