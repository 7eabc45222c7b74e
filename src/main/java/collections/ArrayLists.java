/*
 * Static factory for a new, empty, mutable ArrayList whose element type is inferred from the
 * caller's context.
 */
package collections;

import java.util.ArrayList;

public abstract class ArrayLists {

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }
}
