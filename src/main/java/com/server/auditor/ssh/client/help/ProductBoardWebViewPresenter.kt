/*
 * Drives a HelpDeskView through loading one page at a fixed address: the first attach starts
 * refreshing and shows the address, and the caller then reports success or failure.
 */
package com.server.auditor.ssh.client.help

import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

@InjectViewState
class ProductBoardWebViewPresenter(private val address: String) : MvpPresenter<HelpDeskView>() {

    /**
     * Unlike showPage, this leaves the buttons enabled once refreshing stops.
     */
    fun showLoadError() {
        presenterScope.launch {
            viewState.setRefreshing(false)
            viewState.setButtonsEnabled(true)
        }
    }

    fun showPage() {
        presenterScope.launch {
            viewState.setRefreshing(false)
            viewState.setButtonsEnabled(false)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showError()
        viewState.setButtonsEnabled(false)
        viewState.setRefreshing(true)
        viewState.showAddress(address)
    }
}
