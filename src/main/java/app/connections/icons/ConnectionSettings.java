/*
 * Holds the settings for one connection: hostname, username, password and passphrase start empty
 * and the port starts at 22. Each string setter rejects null with an exception before storing, so
 * the getters never return null. The port setter stores any int without a range check. DEFAULT
 * holds a Defaults instance, which carries no state.
 */
package app.connections.icons;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionSettings {
    private String hostname = "";
    private String username = "";
    private String password = "";
    private String passphrase = "";
    private int port = 22;

    public static final Defaults DEFAULT = new Defaults(null);

    public final String getHostname() {
        return hostname;
    }

    public final String getPassword() {
        return password;
    }

    public final String getUsername() {
        return username;
    }

    public final int getPort() {
        return port;
    }

    public final String getPassphrase() {
        return passphrase;
    }

    public final void setHostname(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        hostname = str;
    }

    public final void setPassword(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        password = str;
    }

    public final void setUsername(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        username = str;
    }

    public final void setPort(int num) {
        port = num;
    }

    public final void setPassphrase(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        passphrase = str;
    }

    public static final class Defaults {
        private Defaults() {
        }

        /**
         * Public constructor ignores its marker argument and delegates to the private one; DEFAULT
         * is built by passing null.
         */
        public Defaults(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
