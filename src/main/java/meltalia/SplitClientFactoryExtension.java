package meltalia;

/**
 * Marks a client factory variant; {@link NoOpSplitClientFactory} is the one that adds nothing.
 */
public interface SplitClientFactoryExtension {
}
