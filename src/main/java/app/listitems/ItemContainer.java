/*
 * Base for list items that carry an integer container type, set once at construction. The
 * subclasses shown use 0 for tip, 1 for create-package, 2 for package and 3 for tag.
 */
package app.listitems;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ItemContainer {
    public static final Companion Companion = new Companion(null);
    private final int containerType;

    /**
     * The marker argument is ignored; the call just delegates to the private constructor.
     */
    public ItemContainer(int containerType, DefaultConstructorMarker marker) {
        this(containerType);
    }

    private ItemContainer(int containerType2) {
        this.containerType = containerType2;
    }

    public final int getContainerType() {
        return this.containerType;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
