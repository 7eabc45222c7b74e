/*
 * Terminal types paired with their terminal-name strings; fromString maps a string back to a type.
 */
package app.config;

public enum TerminalType {
    LINUX("linux"),
    VANILLA("vanilla"),
    VT100("vt100"),
    XTERM("xterm"),
    XTERM256("xterm-256color");
    private String mValue;

    TerminalType(String value) {
        this.mValue = value;
    }

    /**
     * Compares without regard to case, so "XTERM-256COLOR" gives XTERM256; null or unknown input
     * falls back to VT100.
     */
    public static TerminalType fromString(String type) {
        for (TerminalType value : TerminalType.values()) {
            if (value.asValue().equalsIgnoreCase(type)) {
                return value;
            }
        }
        return TerminalType.VT100;
    }

    public String asValue() {
        return this.mValue;
    }
}
