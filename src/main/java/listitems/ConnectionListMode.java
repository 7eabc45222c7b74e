package listitems;

/**
 * How the connection list shows its rows.
 */
public final class ConnectionListMode {
    private ConnectionListMode() {
    }

    public enum Mode {
        Common
    }
}
