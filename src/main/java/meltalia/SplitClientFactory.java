package meltalia;

/**
 * Creates a client for one key together with its attribute map.
 */
public interface SplitClientFactory {
    SplitClient create(String key, io.split.android.client.storage.attributes.a_2 attributeValueMap);
}
