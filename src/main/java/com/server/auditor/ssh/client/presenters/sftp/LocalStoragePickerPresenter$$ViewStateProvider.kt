package com.server.auditor.ssh.client.presenters.sftp

import com.server.auditor.ssh.client.contracts.sftp.SftpViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy looks this class up by the presenter's name followed by $$ViewStateProvider: the local
 * storage picker's presenter records its view calls in SftpViewState.
 */
class `LocalStoragePickerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SftpViewState()
    }
}
