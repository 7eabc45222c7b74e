package com.server.auditor.ssh.client.fragments.backupandsync

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.binding.BackUpAndSyncDesktopPromoBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.SubmitButtonView
import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncDesktopPromoScreenPresenter
import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The desktop promo screen (in no file; written from its presenter and binding): the desktop
 * app's download link, copied to the clipboard (the submit button) or sent to the account's email
 * by the server (the second button, whose progress the presenter sets as its "cancel" button).
 */
class BackUpAndSyncDesktopPromoScreen : MvpAppCompatFragment(), SubmitButtonView {

    private val presenter by moxyPresenter { BackUpAndSyncDesktopPromoScreenPresenter() }
    private var binding: BackUpAndSyncDesktopPromoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BackUpAndSyncDesktopPromoBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun initView() {
        val binding = binding ?: return
        binding.actionBar.actionBarTitle.setText(R.string.desktop_promo_title)
        binding.actionBar.actionBarBackButton.setOnClickListener { navigateBack() }
        binding.descriptionFirst.setText(R.string.desktop_promo_first)
        binding.descriptionSecond.setText(R.string.desktop_promo_second)
        binding.copyDownloadLinkButton.setText(R.string.desktop_promo_copy_link)
        binding.sendLinkViaEmailButton.setText(R.string.desktop_promo_send_link)
        binding.copyDownloadLinkButton.setOnClickListener { presenter.finishBackUp() }
        binding.sendLinkViaEmailButton.setOnClickListener { presenter.startPelreTo() }
        binding.errorMessage.visibility = View.GONE
    }

    /** The copy button's work: the link goes to the clipboard. */
    override fun showSubmitting() {
        copyDesktopDownloadLink(requireContext())
        presenter.resetButtonAfterDelay()
    }

    override fun setSubmitButtonState(state: ProgressButton.ProgressButtonState) {
        binding?.copyDownloadLinkButton?.showState(state)
    }

    override fun setCancelButtonState(stateLoading: ProgressButton.ProgressButtonState) {
        binding?.sendLinkViaEmailButton?.showState(stateLoading)
    }

    /** Sending starts: a message of an earlier try goes. */
    override fun showSuccess() {
        binding?.errorMessage?.visibility = View.GONE
    }

    /** The link was sent. */
    override fun showLoadingIndicator() {
        showMessage(getString(R.string.desktop_promo_link_sent))
    }

    /** Without a network nothing was sent. */
    override fun hideLoadingIndicator() {
        showMessage(getString(R.string.desktop_promo_network_error))
    }

    override fun showErrorMessage(message: String) {
        showMessage(message)
    }

    private fun showMessage(message: String) {
        binding?.errorMessage?.showMessage(message)
    }

    override fun hideLoading() {
        navigateBack()
    }

    override fun navigateBack() {
        if (!findNavController().popBackStack()) {
            requireActivity().finish()
        }
    }
}
