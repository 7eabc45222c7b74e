/*
 * A closed set of connection kinds: SFTP, port forwarding, terminal and Unknown. Each carries a
 * flag saying whether it is the last connection and an optional host id. Because the constructor
 * is private, new kinds can only be declared inside this class. Unknown is a single shared
 * instance whose flag is false and whose host id is null.
 */
package com.valmenex.termius.libtermius.wrappers;

public abstract sealed class TypeOfCurrentConnection {

    private final boolean isLastConnection;

    private final Long hostId;

    private TypeOfCurrentConnection(boolean isLastConnection, Long hostId) {
        this.isLastConnection = isLastConnection;
        this.hostId = hostId;
    }

    public final Long getHostId() {
        return hostId;
    }

    public final boolean isLastConnection() {
        return isLastConnection;
    }

    public static final class Unknown extends TypeOfCurrentConnection {
        public static final Unknown INSTANCE = new Unknown();

        private Unknown() {
            super(false, null);
        }

        @Override
        public boolean equals(Object obj) {
            // Any two Unknown values are equal, which matches the fixed hash code and string
            // below.
            if (this == obj) return true;
            else if (!(obj instanceof Unknown)) return false;

            Unknown other = (Unknown) obj;
            return true;
        }

        @Override
        public int hashCode() {
            return 789863007;
        }

        @Override
        public String toString() {
            return "Unknown";
        }
    }

    /**
     * SFTP, port-forwarding and terminal variants add no fields and keep the default
     * identity-based equality.
     */
    public static final class SftpConnection extends TypeOfCurrentConnection {
        public SftpConnection(boolean isLastConnection, Long hostId) {
            super(isLastConnection, hostId);
        }
    }

    public static final class PortForwardingConnection extends TypeOfCurrentConnection {

        public PortForwardingConnection(boolean isLastConnection, Long hostId) {
            super(isLastConnection, hostId);
        }
    }

    public static final class TerminalConnection extends TypeOfCurrentConnection {

        public TerminalConnection(boolean isLastConnection, Long hostId) {
            super(isLastConnection, hostId);
        }
    }
}
