/*
 * Gives Moxy the view state for UpdateInfoPresenter. Each call returns a new LoadingStateViewState
 * that carries commands to LoadingStateView.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.LoadingStateViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `UpdateInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView>? {
        return LoadingStateViewState()
    }
}
