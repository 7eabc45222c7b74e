package com.server.auditor.ssh.client.presenters.sftp

import com.server.auditor.ssh.client.contracts.HostBucketSelectionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this provider by the presenter's class name plus "$$ViewStateProvider"
class `AwsBucketsListPresenter$$ViewStateProvider`: ViewStateProvider() {
    /**
     * Returns a new view state on each call, so no state is shared between presenters.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return HostBucketSelectionViewState()
    }
}
