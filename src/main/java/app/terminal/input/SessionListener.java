/*
 * Callbacks for a session's connection lifecycle; a failed connect reports only an integer error
 * code.
 */
package app.terminal.input;

import com.valmenex.terminal.sessions.common.base.BaseSession;

public interface SessionListener {
    void onSessionConnected(BaseSession session);

    void onSessionDisconnected(BaseSession session);

    void onSessionConnectFailed(int errorCode);
}
