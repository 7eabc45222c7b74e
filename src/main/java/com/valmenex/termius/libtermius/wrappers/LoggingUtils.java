/*
 * Renders connection log entries as text: each entry becomes an icon picked from its severity and
 * visibility, a space and its message, and a list of entries becomes these lines joined by
 * newlines.
 */
package com.valmenex.termius.libtermius.wrappers;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class LoggingUtils {

    public static final Formatting FORMATTING = new Formatting();

    // Add additional cases once you consider current icon set non-sufficient
    public static final class Formatting {

        private Formatting() {}

        public String formatEntry(ConnectionLogger.Entry entry) {
            // A null entry becomes an empty string, which shows up as a blank line in
            // formatEntries.
            if (entry == null) return "";
            int verbosity = entry.getVisibility();
            int severity = entry.getSeverity();
            return getLoggingIcon(verbosity, severity) + " " + entry.getMessage();
        }

        public String formatEntries(List<ConnectionLogger.Entry> entries) {
            // A limit of -1 means no limit, so every entry is joined and the "..." truncation
            // marker is never added.
            return CollectionsKt.joinToString(entries, "\n", "", "", -1, "...",
                      (Function1<? super ConnectionLogger.Entry, ? extends CharSequence>)
                              it -> String.valueOf(LoggingUtils.FORMATTING.formatEntry(it)));
        }

        /**
         * Severity is checked first, so severity 2 or 3 picks its icon whatever the visibility;
         * for example, severity 0 with visibility 2 gives the gear, and anything else gets the
         * person icon.
         */
        private String getLoggingIcon(int verbosity, int severity) {
            if (severity == 2) return "❗";
            if (severity == 3) return "😨";
            if (verbosity == 2) return "⚙️";
            return "👤";
        }
    }
}
