/*
 * Shows the business-vaults promotion as its presenter directs: the presenter picks the owner's or
 * the teammate's layout, and the screen passes each tap back to it. Both layouts share one upgrade
 * button, whose text and click target are set by whichever init method runs. The presenter's
 * answers then open the upgrade page, move to the request-sent step, or end the activity.
 */
package com.server.auditor.ssh.client.fragments.vaults

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.binding.BusinessVaultsPromoBinding
import app.vault2.BusinessVaultsNavigation
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.UpgradeView
import com.server.auditor.ssh.client.presenters.vaults.BusinessVaultsPromoPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import utils.LinkOpener

/**
 * The business-vaults promotion: the team's owner is offered the Business upgrade (its page), a
 * teammate asks the owner for it; "Do it later" closes the flow.
 */
class BusinessVaultsPromoScreen : MvpAppCompatFragment(), UpgradeView {

    /**
     * Created through Moxy and tied to the fragment rather than to its view, so it outlives a view
     * recreation.
     */
    private val presenter by moxyPresenter { BusinessVaultsPromoPresenter() }

    /**
     * Non-null only from onCreateView to onDestroyView; each init method skips its work while it
     * is null.
     */
    private var binding: BusinessVaultsPromoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BusinessVaultsPromoBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so that the fragment, which can outlive its view, no longer holds the destroyed
        // views.
        binding = null
    }

    override fun initView() {
        binding?.doItLaterButton?.setOnClickListener { presenter.onCloseClicked() }
    }

    override fun initViewsForTeamOwner() {
        val binding = binding ?: return
        binding.businessVaultsDescription.setText(R.string.business_vaults_owner_description)
        binding.upgradeButton.setText(R.string.business_vaults_upgrade)
        // A teammate's layout wires this same button to onTryClicked instead, so the last init
        // call decides what a tap does.
        binding.upgradeButton.setOnClickListener { presenter.onBuyClicked() }
    }

    override fun initViewsForTeammates() {
        val binding = binding ?: return
        binding.businessVaultsDescription.setText(R.string.business_vaults_teammate_description)
        binding.upgradeButton.setText(R.string.business_vaults_request)
        binding.upgradeButton.setOnClickListener { presenter.onTryClicked() }
    }

    override fun runUpgrade() {
        // The page's address comes from resources; requireContext throws if the fragment is
        // detached.
        LinkOpener.open(requireContext(), getString(R.string.business_vaults_upgrade_link))
    }

    override fun requestUpgrade() {
        findNavController().navigate(BusinessVaultsNavigation.getPromoToRequestSentAction())
    }

    override fun navigateUp() {
        // Finishes the whole activity instead of popping one step, so this closes the flow from
        // any screen in it.
        requireActivity().finish()
    }
}
