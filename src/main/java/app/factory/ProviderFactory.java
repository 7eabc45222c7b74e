/*
 * Builds a Store from a Context, a name and a version, pulling each from its own Supplier on every
 * get, so each call constructs a fresh Store. The static create and createStore let callers build
 * the factory, or a Store, directly.
 */
package app.factory;

import android.content.Context;

import ea.Provider;
import fo.Supplier;

public final class ProviderFactory implements Provider<Store> {
    private final Supplier<Context> contextProvider;

    private final Supplier<String> stringProvider;

    private final Supplier<Integer> integerProvider;

    public ProviderFactory(Supplier<Context> contextProvider, Supplier<String> stringProvider, Supplier<Integer> integerProvider) {
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
        this.integerProvider = integerProvider;
    }

    public static ProviderFactory create(Supplier<Context> contextProvider, Supplier<String> stringProvider, Supplier<Integer> integerProvider) {
        return new ProviderFactory(contextProvider, stringProvider, integerProvider);
    }

    public static Store createStore(Context context, String databaseName, int version) {
        return new Store(context, databaseName, version);
    }

    @Override
    public Store get() {
        // The suppliers are read in the order context, name, version. The Integer is unboxed, so a
        // null version throws.
        return createStore(
            contextProvider.get(),
            stringProvider.get(),
            integerProvider.get());
    }
}
