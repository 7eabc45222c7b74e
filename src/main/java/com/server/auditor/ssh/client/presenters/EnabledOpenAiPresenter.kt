/*
 * Presenter that initializes its views on first attach. When loadOpenAiState is called, it tells
 * the view to close its flow with -1 from a presenterScope coroutine.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.EnabledOpenAiView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class EnabledOpenAiPresenter : MvpPresenter<EnabledOpenAiView>() {
    fun dismiss() {

    }


    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initViews()
    }

    fun loadOpenAiState() {
        presenterScope.launch {
            viewState.closeFlow(-1)
        }
    }
}
