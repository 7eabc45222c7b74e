/*
 * Supplies Moxy with an SshKeyViewState as the view state for SshKeyHostSelectorPresenter, so that
 * presenter's view commands pass through it.
 */
package com.server.auditor.ssh.client.presenters.sshkey

import com.server.auditor.ssh.client.contracts.sshkey.SshKeyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `SshKeyHostSelectorPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SshKeyViewState()
}
