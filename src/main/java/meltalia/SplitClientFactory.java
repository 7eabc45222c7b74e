/*
 * Contract for building a SplitClient for a key over a given attributes storage.
 */
package meltalia;

import io.split.android.client.storage.attributes.AttributesStorage;

public interface SplitClientFactory {
    SplitClient create(String key, AttributesStorage attributeValueMap);
}
