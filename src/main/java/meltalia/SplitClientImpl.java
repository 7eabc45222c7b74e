package meltalia;

import attrs.AttributesFetcher;

import checks.Require;

import core.ApiClient;
import core.ClientConfig;

import tasks.TaskExecutor;

public class SplitClientImpl implements SplitClient {

    private final io.split.android.client.storage.attributes.a_2 attributeValueMap;

    private final ApiClient apiClient;

    private final ClientConfig config;

    private final io.split.android.client.storage.attributes.e_2 attributesStorage;

    private final AttributesFetcher attributesFetcher;

    private final TaskExecutor taskExecutor;

    /**
     * Package-private, so clients are created through the factory. The map, apiClient and config
     * must be non-null. Storage and executor arrive null from the factory's two-argument
     * constructor.
     */
    SplitClientImpl(io.split.android.client.storage.attributes.a_2 attributeValueMap, ApiClient apiClient, ClientConfig config, io.split.android.client.storage.attributes.e_2 attributesStorage, AttributesFetcher attributesFetcher, TaskExecutor taskExecutor) {
        this.attributeValueMap = (io.split.android.client.storage.attributes.a_2) Require.nonNull(attributeValueMap);
        this.apiClient = (ApiClient) Require.nonNull(apiClient);
        this.config = (ClientConfig) Require.nonNull(config);
        this.attributesStorage = attributesStorage;
        this.attributesFetcher = attributesFetcher;
        this.taskExecutor = taskExecutor;
    }
}
