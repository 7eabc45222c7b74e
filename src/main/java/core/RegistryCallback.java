package core;

/**
 * The owner's hook that a {@link broadcast.ReceiverRegistry} keeps for its subclasses.
 */
public interface RegistryCallback {
}
