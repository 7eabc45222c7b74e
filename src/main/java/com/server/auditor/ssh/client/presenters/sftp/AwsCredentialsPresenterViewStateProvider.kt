/*
 * Gives Moxy the view state for AwsCredentialsPresenter. Each call to getViewState returns a new
 * BucketSettingsViewState.
 */
package com.server.auditor.ssh.client.presenters.sftp

import com.server.auditor.ssh.client.contracts.BucketSettingsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AwsCredentialsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return BucketSettingsViewState()
    }
}
