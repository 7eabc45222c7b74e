/*
 * Moxy finds this provider by the presenter's class name and uses its view state to keep and
 * replay SnippetPackageEditorPresenter's view commands.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.ConflictResolutionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives the package editor's presenter its ConflictResolutionViewState.
 */
open class `SnippetPackageEditorPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        // Each call builds a new instance, so no view state is shared.
        return ConflictResolutionViewState()
    }
}
