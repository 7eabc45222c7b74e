package app.copy;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Keeps one registry per target id; every id is mapped to the same shared instance.
 */
public abstract class CopiesRegistryHolder {
    /** Инстанс синглтона реестра дубликатов. */
    private static final CopiesRegistry registry = CopiesRegistry.INSTANCE;

    /** Кеш дубликатов. */
    private static final HashMap<Long, CopiesRegistry> copiesById = new HashMap<>();

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {}

        /**
         * Привязывает общий реестр к Id и сохраняет его в кеше
         */
        private CopiesRegistry createRegistry(Long id) {
            // The shared registry instance is used for every id
            CopiesRegistry newRegistry = CopiesRegistry.INSTANCE;

            getCopiesById().put(id, newRegistry);
            return newRegistry;
        }

        /**
         * Возвращает реестр дубликатов по Id
         */
        public final CopiesRegistry forId(Long id) {
            CopiesRegistry targetRegistry;

            // A null id means the personal vault and returns the shared registry without caching
            // it.
            if (id == null) {
                targetRegistry = CopiesRegistryHolder.getRegistry();
            } else {
                CopiesRegistry currentRegistry = (CopiesRegistry) getCopiesById().get(id);
                if (currentRegistry == null) {
                    // Cache the registry for this id
                    currentRegistry = createRegistry(id);
                }

                targetRegistry = currentRegistry;
            }

            return targetRegistry;
        }
    }

    public static final CopiesRegistry getRegistry() {
        return registry;
    }

    public static final HashMap getCopiesById() {
        return copiesById;
    }
}
