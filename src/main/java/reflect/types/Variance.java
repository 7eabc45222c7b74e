/*
 * Lists three variance kinds, INVARIANT, IN and OUT, and exposes them as an EnumEntries list built
 * once from values() and cached.
 */
package reflect.types;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Variance {
    INVARIANT,
    IN,
    OUT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Variance> getEntries() {
        return $ENTRIES;
    }
}
