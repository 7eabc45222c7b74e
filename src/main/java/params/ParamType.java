/*
 * Two parameter kinds, TEXT and VARIABLE, whose entries list is built once and cached.
 */
package params;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ParamType {
    TEXT,
    VARIABLE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
