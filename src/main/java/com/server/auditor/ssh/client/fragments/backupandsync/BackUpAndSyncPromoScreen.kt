/*
 * initView fills the promo text and buttons, then routes each tap to the presenter, which answers
 * through the SecureVaultFlowView methods. The two navigate methods move forward through the
 * navigation graph, and finishFlow closes the activity. The back button goes to the presenter
 * instead of popping the stack, so the presenter decides what back means on this screen.
 */
package com.server.auditor.ssh.client.fragments.backupandsync

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.binding.BackUpAndSyncPromoBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.SecureVaultFlowView
import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncPromoScreenPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import pelreto.navigation.PromoScreenActions

/**
 * The back-up-and-sync flow's first screen (in no file; written from its presenter, binding and
 * actions): what backing up and syncing the vault gives, with the way on to the sync setup and to
 * how the vault is kept secure.
 */
class BackUpAndSyncPromoScreen : MvpAppCompatFragment(), SecureVaultFlowView {

    private val presenter by moxyPresenter { BackUpAndSyncPromoScreenPresenter() }
    private var binding: BackUpAndSyncPromoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BackUpAndSyncPromoBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun initView() {
        // With no view there is nothing to fill, so the call does nothing.
        val binding = binding ?: return
        binding.toolbar.actionBarTitle.setText(R.string.back_up_title)
        binding.toolbar.actionBarBackButton.setOnClickListener { presenter.showPromoContent() }
        binding.description.setText(R.string.back_up_description)
        binding.availability.setText(R.string.back_up_availability)
        binding.setupSecureSyncButton.setText(R.string.back_up_set_up)
        binding.learnMoreAboutSecureSyncButton.setText(R.string.back_up_learn_more)
        // The set-up tap starts the flow through the presenter and the learn-more tap asks it for
        // the agreement; any navigation that follows comes back through the view methods below.
        binding.setupSecureSyncButton.setOnClickListener { presenter.startBackUpFlow() }
        binding.learnMoreAboutSecureSyncButton.setOnClickListener { presenter.showPromoAgreement() }
    }

    override fun navigateToSecureVaultScreen() {
        findNavController().navigate(PromoScreenActions.toSecureVault())
    }

    override fun navigateToSecureSyncSetupScreen() {
        findNavController().navigate(PromoScreenActions.toSecureSyncSetup())
    }

    override fun finishFlow() {
        // Finishes the activity itself, leaving the whole flow at once.
        requireActivity().finish()
    }
}
