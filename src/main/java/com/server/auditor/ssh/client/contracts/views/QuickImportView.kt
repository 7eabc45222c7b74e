package com.server.auditor.ssh.client.contracts.views

import com.server.auditor.ssh.client.presenters.QuickImportDesktopPromoScreenPresenter
import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.MvpView

/**
 * The quick-import promotion screen as its presenter drives it (in no file; written from the
 * presenter's calls): the desktop app's download link, and its email, which the import starts.
 */
interface QuickImportView : MvpView {
    fun initView()
    fun setDownloadButtonState(state: ProgressButton.ProgressButtonState)
    fun setImportButtonState(state: ProgressButton.ProgressButtonState)
    fun showAction(action: QuickImportDesktopPromoScreenPresenter.ViewAction)
    fun openDownloadPage()
    fun closeScreen()
}
