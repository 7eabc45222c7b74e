package meltalia;

import attrs.DefaultAttributesFetcher;

import checks.Require;

import core.ApiClient;
import core.ClientConfig;

import tasks.TaskExecutor;

public class DefaultSplitClientFactory implements SplitClientFactory {

    private final ApiClient apiClient;

    private final ClientConfig config;

    private final io.split.android.client.storage.attributes.e_2 attributesStorage;

    private final TaskExecutor taskExecutor;

    public DefaultSplitClientFactory(ApiClient apiClient, ClientConfig config) {
        // Passes null storage and null executor. Only apiClient and config are required to be
        // non-null.
        this(apiClient, config, null, null);
    }

    @Override
    public SplitClient create(String key, io.split.android.client.storage.attributes.a_2 attributeValueMap) {
        // Every call builds a new client and a fetcher bound to this key and map. Nothing is
        // cached between calls.
        return new SplitClientImpl(
                attributeValueMap,
                this.apiClient,
                this.config,
                this.attributesStorage,
                new DefaultAttributesFetcher(key, attributeValueMap),
                this.taskExecutor
        );
    }

    public DefaultSplitClientFactory(ApiClient apiClient, ClientConfig config, io.split.android.client.storage.attributes.e_2 attributesStorage, TaskExecutor taskExecutor) {
        this.apiClient = (ApiClient) Require.nonNull(apiClient);
        this.config = (ClientConfig) Require.nonNull(config);
        this.attributesStorage = attributesStorage;
        this.taskExecutor = taskExecutor;
    }
}
