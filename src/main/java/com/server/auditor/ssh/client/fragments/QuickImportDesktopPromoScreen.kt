package com.server.auditor.ssh.client.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.QuickImportDesktopPromoBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.views.QuickImportView
import com.server.auditor.ssh.client.fragments.backupandsync.copyDesktopDownloadLink
import com.server.auditor.ssh.client.fragments.backupandsync.showMessage
import com.server.auditor.ssh.client.fragments.backupandsync.showState
import com.server.auditor.ssh.client.presenters.QuickImportDesktopPromoScreenPresenter
import com.server.auditor.ssh.client.presenters.QuickImportDesktopPromoScreenPresenter.ViewAction
import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The hosts' quick import (in no file; written from its presenter and binding): the import runs in
 * the desktop app, whose download link is copied (the download button) or sent to the account's
 * email by the server (the import button). What the presenter reports shows under the text: the
 * link sent (its idle action after a send), no network (its close action), the server's message.
 */
class QuickImportDesktopPromoScreen : MvpAppCompatFragment(), QuickImportView {

    private val presenter by moxyPresenter { QuickImportDesktopPromoScreenPresenter() }
    private var binding: QuickImportDesktopPromoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = QuickImportDesktopPromoBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun initView() {
        val binding = binding ?: return
        binding.actionBar.actionBarTitle.setText(R.string.hosts_quick_import_title)
        binding.actionBar.actionBarBackButton.setOnClickListener { presenter.onCloseClicked() }
        binding.description.setText(R.string.hosts_quick_import_description)
        binding.copyDownloadLinkButton.setText(R.string.desktop_promo_copy_link)
        binding.getLinkViaEmailButton.setText(R.string.desktop_promo_send_link)
        binding.copyDownloadLinkButton.setOnClickListener { presenter.onDownloadClicked() }
        binding.getLinkViaEmailButton.setOnClickListener { presenter.onStartImport() }
        binding.errorMessage.visibility = View.GONE
    }

    /** The download link goes to the clipboard. */
    override fun openDownloadPage() {
        copyDesktopDownloadLink(requireContext())
        presenter.showDelayedLoading()
    }

    override fun setDownloadButtonState(state: ProgressButton.ProgressButtonState) {
        binding?.copyDownloadLinkButton?.showState(state)
    }

    override fun setImportButtonState(state: ProgressButton.ProgressButtonState) {
        binding?.getLinkViaEmailButton?.showState(state)
    }

    override fun showAction(action: ViewAction) {
        when (action) {
            ViewAction.Loading -> binding?.errorMessage?.visibility = View.GONE
            ViewAction.Idle -> showMessage(getString(R.string.desktop_promo_link_sent))
            ViewAction.Close -> showMessage(getString(R.string.desktop_promo_network_error))
            is ViewAction.CustomError -> showMessage(action.errorMessage)
        }
    }

    private fun showMessage(message: String) {
        binding?.errorMessage?.showMessage(message)
    }

    override fun closeScreen() {
        parentFragmentManager.popBackStack()
    }
}
