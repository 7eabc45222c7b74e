/*
 * Builds a HistoryTab from five injected ValueProviders. create and the constructor only store the
 * providers. Each get call pulls a value from every provider, casts it to the parameter type
 * createClient expects, and constructs a new HistoryTab, so nothing is cached between calls.
 */
package providers;

import inject.BindingFactory;
import network.AuthService;
import network.NetworkService;
import provision.ValueProvider;
import settings.SettingsSource;
import storage.Storage;

public final class ClientProvider implements BindingFactory {
    /**
     * The providers are read on every get, not at construction, so the values used are those
     * current when get runs.
     */
    private final ValueProvider contextProvider;
    private final ValueProvider settingsProvider;
    private final ValueProvider storageProvider;
    private final ValueProvider networkProvider;
    private final ValueProvider authProvider;

    public ClientProvider(ValueProvider contextProvider, ValueProvider settingsProvider, ValueProvider storageProvider,
            ValueProvider networkProvider,
            ValueProvider authProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.storageProvider = storageProvider;
        this.networkProvider = networkProvider;
        this.authProvider = authProvider;
    }

    /**
     * Static factory equivalent to the constructor; the arguments must be in the same context,
     * settings, storage, network, auth order.
     */
    public static ClientProvider create(ValueProvider contextProvider, ValueProvider settingsProvider,
            ValueProvider storageProvider,
            ValueProvider networkProvider,
            ValueProvider authProvider) {
        return new ClientProvider(contextProvider, settingsProvider, storageProvider, networkProvider,
                authProvider);
    }

    /**
     * Takes already resolved values, so a HistoryTab can be built without going through providers.
     */
    public static HistoryTab createClient(SettingsSource context,
            SettingsSource settings,
            Storage storage,
            NetworkService network,
            AuthService auth) {
        return new HistoryTab(context, settings, storage, network, auth);
    }

    @Override
    public HistoryTab get() {
        // The casts are checked at run time: a provider returning a value of the wrong type throws
        // ClassCastException here.
        return createClient((SettingsSource) contextProvider.get(), (SettingsSource) settingsProvider.get(), (Storage) storageProvider.get(),
                (NetworkService) networkProvider.get(), (AuthService) authProvider.get());
    }
}
