/*
 * Fixed set of five origins a snippet can come from.
 */
package com.server.auditor.ssh.client.models.snippet;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum SnippetSourceOrigin {
    STARTUP,
    AUTOCOMPLETE,
    SNIPPETS_SCREEN,
    SNIPPETS_PANEL,
    TERMINAL_HISTORY;

    /**
     * Built once from values(), so entries follow declaration order and every getEntries() call
     * returns this same list.
     */
    private static final EnumEntries<SnippetSourceOrigin> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SnippetSourceOrigin> getEntries() {
        return ENTRIES;
    }
}
