package meltalia;

/**
 * The per-key client that {@link SplitClientFactory} creates; {@link SplitClientImpl} holds the
 * key's attribute storage, validator, logger and task factory.
 */
public interface SplitClient {
}
