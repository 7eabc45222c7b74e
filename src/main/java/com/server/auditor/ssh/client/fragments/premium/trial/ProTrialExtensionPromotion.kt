/*
 * A Moxy fragment that makes no decisions itself. Its three buttons and the system back key only
 * call the presenter, and the presenter answers through the PurchaseDialogView methods below,
 * which navigate or finish the activity. The action bar's back and the system back both go to
 * presenter.showPromo, so both leave the same way. The view binding exists only between
 * onCreateView and onDestroyView. Every command from the presenter is run through whenStarted.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import app.lifecycle.whenStarted
import app.ui.binding.ProTrialExtensionPromotionBinding
import com.server.auditor.ssh.client.contracts.PurchaseDialogView
import com.server.auditor.ssh.client.presenters.premium.trial.ProTrialExtensionPromotionPresenter
import insets.WindowInsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import promo.nav.ProTrialActions

/**
 * Offered when an ended Pro trial is left for the Starter plan and the account may extend it:
 * request the extension, or go on to the Starter plan; back returns to the plans.
 */
class ProTrialExtensionPromotion : MvpAppCompatFragment(), PurchaseDialogView {

    private var binding: ProTrialExtensionPromotionBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView sets the binding or after
     * onDestroyView clears it, so use it only while the view exists.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter { ProTrialExtensionPromotionPresenter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProTrialExtensionPromotionBinding.inflate(inflater, container, false)
        // The root's system-bar and keyboard insets are handed to WindowInsetsListener.
        ViewCompat.setOnApplyWindowInsetsListener(
            requireBinding.root,
            WindowInsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to viewLifecycleOwner, so it is removed with the view and a
        // recreated view never stacks a second one. While it is registered, it replaces the
        // default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { presenter.showPromo() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the old view hierarchy go when only the view is destroyed;
        // after this, requireBinding throws.
        binding = null
    }

    override fun initView() = whenStarted {
        with(requireBinding) {
            actionBar.actionBarBackButton.setOnClickListener { presenter.showPromo() }
            requestExtensionButton.setOnClickListener { presenter.acceptTrial() }
            downgradeButton.setOnClickListener { presenter.declineTrial() }
        }
    }

    /**
     * Pops a single back-stack entry.
     */
    override fun navigateBack() = whenStarted { findNavController().popBackStack() }

    override fun navigateToRequestExtensionScreen() = whenStarted {
        findNavController().navigate(ProTrialActions.toProTrialExtensionRequest())
    }

    override fun navigateToProSuccessfullyDeactivatedScreen() = whenStarted {
        findNavController().navigate(ProTrialActions.toProSuccessfullyDeactivatedScreen())
    }

    override fun closeFlow() = whenStarted { requireActivity().finish() }
}
