/*
 * Builds SplitClientImpl instances that share one validator, one message logger, an optional
 * persistent attributes storage and an optional task executor. Each create call adds a new
 * AttributeTaskFactoryImpl for that key and attributes storage.
 */
package meltalia;

import com.google.common.base.Preconditions;

import io.split.android.client.service.attributes.AttributeTaskFactoryImpl;
import io.split.android.client.service.executor.SplitTaskExecutor;
import io.split.android.client.storage.attributes.AttributesStorage;
import io.split.android.client.storage.attributes.PersistentAttributesStorage;
import io.split.android.client.validators.AttributesValidator;
import io.split.android.client.validators.ValidationMessageLogger;

public class DefaultSplitClientFactory implements SplitClientFactory {

    private final AttributesValidator apiClient;

    private final ValidationMessageLogger config;

    private final PersistentAttributesStorage attributesStorage;

    private final SplitTaskExecutor taskExecutor;

    public DefaultSplitClientFactory(AttributesValidator apiClient, ValidationMessageLogger config) {
        // Passes null storage and executor, which SplitClientImpl stores without checks.
        this(apiClient, config, null, null);
    }

    @Override
    public SplitClient create(String key, AttributesStorage attributeValueMap) {
        return new SplitClientImpl(
                attributeValueMap,
                this.apiClient,
                this.config,
                this.attributesStorage,
                new AttributeTaskFactoryImpl(key, attributeValueMap),
                this.taskExecutor
        );
    }

    public DefaultSplitClientFactory(AttributesValidator apiClient, ValidationMessageLogger config, PersistentAttributesStorage attributesStorage, SplitTaskExecutor taskExecutor) {
        // Only the validator and logger are required; checkNotNull throws NullPointerException for
        // either. The persistent storage and executor may be null.
        this.apiClient = Preconditions.checkNotNull(apiClient);
        this.config = Preconditions.checkNotNull(config);
        this.attributesStorage = attributesStorage;
        this.taskExecutor = taskExecutor;
    }
}
