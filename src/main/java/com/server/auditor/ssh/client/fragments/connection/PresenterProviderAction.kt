/*
 * Function object that builds a new presenter on every call; no instance is cached or shared
 * between calls.
 */
package com.server.auditor.ssh.client.fragments.connection

import com.server.auditor.ssh.client.presenters.connection.NewConnectionFlowPresenter

private object PresenterProviderAction : () -> NewConnectionFlowPresenter {
    override fun invoke(): NewConnectionFlowPresenter = NewConnectionFlowPresenter()
}
