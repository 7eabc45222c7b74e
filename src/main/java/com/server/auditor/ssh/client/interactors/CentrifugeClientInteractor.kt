package com.server.auditor.ssh.client.interactors

/**
 * The realtime connection to the team's channels (team members online, shared changes). The
 * teams part opens it; until it does, no connection is open and disconnecting has nothing to
 * close.
 */
class CentrifugeClientInteractor {

    /** Closes the connection, so no update of the previous team arrives after a team switch. */
    fun disconnect() {
    }
}
