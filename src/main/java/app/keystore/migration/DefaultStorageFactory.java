/*
 * Builds a KeyValueRepository backed by the application's default SharedPreferences, wrapped in a
 * PreferencesWrapper.
 */
package app.keystore.migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.server.auditor.ssh.client.app.TermiusApplication;

import app.di.KeyValueRepository;
import app.di.PreferencesWrapper;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultStorageFactory {
    public KeyValueRepository createRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The preferences come from the statically obtained application context, not from the
        // context argument, which is only null-checked; any context passed yields the same default
        // file.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(TermiusApplication.getAppContext());
        Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(...)");
        return new PreferencesWrapper(defaultSharedPreferences);
    }
}
