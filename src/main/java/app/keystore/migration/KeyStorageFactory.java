/*
 * Creates a KeyValueRepository over a dedicated, separately named SharedPreferences file rather
 * than the default one, wrapped in a PreferencesWrapper; the Companion object has no members.
 */
package app.keystore.migration;

import android.content.Context;
import android.content.SharedPreferences;

import app.di.KeyValueRepository;
import app.di.PreferencesWrapper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class KeyStorageFactory {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public KeyValueRepository createStorage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app. Unlike
        // DefaultStorageFactory, this opens the file through the passed context, and each call
        // reopens it.
        SharedPreferences sharedPreferences = context.getSharedPreferences("termius_key_storage", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        return new PreferencesWrapper(sharedPreferences);
    }
}
