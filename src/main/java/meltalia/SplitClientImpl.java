/*
 * Holds the collaborators of one client, fixed at construction: attributes storage, validator,
 * message logger, persistent storage, attribute task factory and executor.
 */
package meltalia;

import com.google.common.base.Preconditions;

import io.split.android.client.service.attributes.AttributeTaskFactory;
import io.split.android.client.service.executor.SplitTaskExecutor;
import io.split.android.client.storage.attributes.AttributesStorage;
import io.split.android.client.storage.attributes.PersistentAttributesStorage;
import io.split.android.client.validators.AttributesValidator;
import io.split.android.client.validators.ValidationMessageLogger;

public class SplitClientImpl implements SplitClient {

    private final AttributesStorage attributeValueMap;

    private final AttributesValidator apiClient;

    private final ValidationMessageLogger config;

    private final PersistentAttributesStorage attributesStorage;

    private final AttributeTaskFactory attributesFetcher;

    private final SplitTaskExecutor taskExecutor;

    /**
     * Package-private, so it is built from within this package, as DefaultSplitClientFactory does.
     * The first three arguments throw NullPointerException when null. Persistent storage, task
     * factory and executor are stored unchecked, and the factory's two-argument constructor makes
     * storage and executor null.
     */
    SplitClientImpl(AttributesStorage attributeValueMap, AttributesValidator apiClient, ValidationMessageLogger config, PersistentAttributesStorage attributesStorage, AttributeTaskFactory attributesFetcher, SplitTaskExecutor taskExecutor) {
        this.attributeValueMap = Preconditions.checkNotNull(attributeValueMap);
        this.apiClient = Preconditions.checkNotNull(apiClient);
        this.config = Preconditions.checkNotNull(config);
        this.attributesStorage = attributesStorage;
        this.attributesFetcher = attributesFetcher;
        this.taskExecutor = taskExecutor;
    }
}
