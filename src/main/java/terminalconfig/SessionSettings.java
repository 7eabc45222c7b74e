/*
 * Reads keep-alive numbers and two permission flags from a key-value store once, at construction.
 * The numbers are stored as strings and parsed, falling back to field defaults when parsing fails.
 */
package terminalconfig;

import app.di.KeyValueRepository;

public class SessionSettings {
    /**
     * Both initializers run before the constructor body, so these values survive when the stored
     * strings do not parse.
     */
    private int keepAliveInterval = 60;
    private int keepAliveMaxCount = 1;
    private boolean hostOsPermission;
    private boolean parseHistoryPermission;

    public SessionSettings(KeyValueRepository keyValueRepository) {
        // The defaults are passed as strings because the store holds these numbers as text; a
        // missing key therefore parses to 60 and 1.
        String keepAliveInterval = keyValueRepository.getString("keep_alive_interval", String.valueOf(60));
        String keepAliveMaxCount = keyValueRepository.getString("keep_alive_max_count", String.valueOf(1));
        // Both flags default to true when the keys are absent.
        this.setHostOsPermission(keyValueRepository.getBoolean("host_os_permission", true));
        this.setParseHistoryPermission(keyValueRepository.getBoolean("parse_history_permission", true));

        // A bad stored value such as "abc" is swallowed here and keepAliveInterval stays 60.
        try {
            this.keepAliveInterval = Integer.parseInt(keepAliveInterval);
        } catch (NumberFormatException e) {
        }

        // Likewise, an unparsable count leaves keepAliveMaxCount at 1.
        try {
            this.keepAliveMaxCount = Integer.parseInt(keepAliveMaxCount);
        } catch (NumberFormatException e) {
        }
    }

    public int getKeepAliveInterval() {
        return this.keepAliveInterval;
    }

    public int getKeepAliveMaxCount() {
        return this.keepAliveMaxCount;
    }

    public boolean isHostOsPermission() {
        return this.hostOsPermission;
    }

    public boolean isParseHistoryPermission() {
        return this.parseHistoryPermission;
    }

    public void setHostOsPermission(boolean hostOsPermission) {
        this.hostOsPermission = hostOsPermission;
    }

    public void setParseHistoryPermission(boolean parseHistoryPermission) {
        this.parseHistoryPermission = parseHistoryPermission;
    }
}
