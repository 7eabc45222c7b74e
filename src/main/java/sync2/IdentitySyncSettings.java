/*
 * Stores the identity sync on/off setting in the given key-value repository, under a key read from
 * a string resource. The setter has a coroutine-style signature but returns Unit at once without
 * suspending.
 */
package sync2;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;

import app.di.KeyValueRepository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IdentitySyncSettings {

    public static final int DEFAULT_SIZE;
    private final KeyValueRepository repository;

    static {
        DEFAULT_SIZE = 8;
    }

    public IdentitySyncSettings(KeyValueRepository insensitiveKeyValueRepository) {
        // A null repository throws here, before any setting can be written.
        Intrinsics.checkNotNullParameter(insensitiveKeyValueRepository, "insensitiveKeyValueRepository");
        repository = insensitiveKeyValueRepository;
    }

    public final Object setSyncIdentities(boolean value, Continuation<? super Unit> $completion) {
        // Needs the application context to be available when the setting is written.
        String key = TermiusApplication.getAppContext().getString(R.string.settings_key_sync_identities);
        // apply() queues the write, so it may not be on disk when this returns.
        repository.edit().putBoolean(key, value).apply();
        return Unit.INSTANCE;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }

    static {
        // A single companion instance is created when the class is initialized.
        companion = new Companion(null);
    }

    public static final Companion companion;
}
