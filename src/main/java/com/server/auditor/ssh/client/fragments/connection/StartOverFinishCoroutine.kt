/*
 * Stores the connection type for a start-over in the shared queue, then closes the hosting
 * activity with a fade-out animation.
 */
package com.server.auditor.ssh.client.fragments.connection

import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowQueue
import com.valmenex.termius.libtermius.wrappers.TypeOfCurrentConnection
import com.server.auditor.ssh.client.R

private suspend fun NewConnectionFlowDialog.finishForStartOver(type: TypeOfCurrentConnection) {
    // The type is stored before the activity closes, and it is stored even when no activity is
    // attached.
    NewConnectionFlowQueue.setStartOverConnectionType(type)
    activity?.finish()
    // An enter animation of 0 means none, so only the fade-out exit plays.
    activity?.overridePendingTransition(0, R.anim.fadeout)
}
