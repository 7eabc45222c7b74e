package com.valmenex.termius.libtermius.wrappers;

import java.util.ArrayList;
import java.util.List;

/**
 * Log of one connection, as the SSH library and the wrappers report it: each entry has a severity
 * (Logging.SEVERITY_*), a visibility (Logging.VISIBILITY_*) and a message. A whitelist of
 * severities, once set, limits the entries logged from then on.
 */
public class ConnectionLogger {

    public static final class Entry {
        private final int severity;
        private final int visibility;
        private final String message;

        public Entry(int severity, int visibility, String message) {
            this.severity = severity;
            this.visibility = visibility;
            this.message = message;
        }

        public int getSeverity() {
            return severity;
        }

        public int getVisibility() {
            return visibility;
        }

        public String getMessage() {
            return message;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private List<Integer> whitelist = null;

    public synchronized void log(int severity, int visibility, String message) {
        if (whitelist != null && !whitelist.contains(severity)) {
            return;
        }
        entries.add(new Entry(severity, visibility, message));
    }

    /**
     * A copy of the entries in the order they were logged.
     */
    public synchronized List<Entry> getLogs() {
        return new ArrayList<>(entries);
    }

    /**
     * Null while nothing was logged.
     */
    public synchronized Entry getLastEntry() {
        return entries.isEmpty() ? null : entries.get(entries.size() - 1);
    }

    public synchronized void setWhitelist(List<Integer> severities) {
        whitelist = severities == null ? null : new ArrayList<>(severities);
    }
}
