package registry;

import java.util.EventListener;

/**
 * Maps event types to listeners.
 */
public interface ListenerRegistry {

    /**
     * Registers a listener for the given type.
     *
     * @param type     the type the listener is registered for
     * @param listener the listener to register
     */
    void register(Class type, EventListener listener);
}
