/*
 * Creates the key-value repository behind app lock by wrapping the private SharedPreferences file
 * named app_lock_storage in a PreferencesWrapper.
 */
package app.keystore.migration;

import android.content.Context;
import android.content.SharedPreferences;

import app.di.KeyValueRepository;
import app.di.PreferencesWrapper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppLockStorageFactory {
    public static final Companion Companion =  new Companion(null);

    public final KeyValueRepository createRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE; each call builds a new wrapper, but Android returns the
        // same SharedPreferences object for the same name within a process.
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_lock_storage", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        return new PreferencesWrapper(sharedPreferences);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
