/*
 * Pairs a SessionType with an int index in two public final fields.
 */
package app.terminal.session;

import sessions.SessionType;

public class SessionRequest {
    public final int index;
    public final SessionType key;

    public SessionRequest(SessionType key, int index) {
        this.index = index;
        this.key = key;
    }
}
