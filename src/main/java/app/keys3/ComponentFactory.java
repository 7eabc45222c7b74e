package app.keys3;

import android.content.Context;

import uc.c_2;
import uc.d_2;
import uc.q_2;

/**
 * Container-component factories for {@link KeyEntry}.
 */
public abstract class ComponentFactory {

    /** Resolves a key value for a given context. */
    public interface ContextResolver {

        String resolve(Object context);
    }

    /**
     * Builds a key entry from a statically known value and publishes it for
     * injection by its type.
     */
    public static c_2 keyComponent(final String name, final String value) {
        // The value is fixed when the component is built, so no container lookup is needed.
        return uc.c_2.l(KeyEntry.create(name, value), KeyEntry.class);
    }

    /**
     * Builds a key entry whose value is resolved at container-build time from the
     * provided context.
     */
    public static c_2 contextComponent(final String name, final ContextResolver resolver) {
        // Declaring the Context dependency makes the container provide it before the factory
        // lambda runs.
        return c_2.m(KeyEntry.class)
                .b(q_2.i(Context.class))
                .e(container -> resolveKey(name, resolver, container))
                .d();
    }

    /**
     * The resolver receives the container's Context as an Object and its result becomes the entry
     * value unchanged.
     */
    private static KeyEntry resolveKey(final String name, final ContextResolver resolver, final d_2 container) {
        return KeyEntry.create(name, resolver.resolve(container.a(Context.class)));
    }
}
