/*
 * Shows the request-sent step and passes its Done tap to the presenter; navigateUp, when the
 * presenter calls it, finishes the hosting activity, closing the whole flow rather than one step.
 */
package com.server.auditor.ssh.client.fragments.vaults

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.FragmentBusinessVaultsRequestInfoBinding
import com.server.auditor.ssh.client.contracts.BusinessVaultsRequestInfoView
import com.server.auditor.ssh.client.presenters.vaults.BusinessVaultsRequestInfoPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** The business-vaults promotion's last step for a teammate: the upgrade was asked for; Done closes the flow. */
class BusinessVaultsRequestInfoScreen : MvpAppCompatFragment(), BusinessVaultsRequestInfoView {

    private val presenter by moxyPresenter { BusinessVaultsRequestInfoPresenter() }

    private var binding: FragmentBusinessVaultsRequestInfoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBusinessVaultsRequestInfoBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view; an initView call after this finds no button and wires nothing.
        binding = null
    }

    override fun initView() {
        // The null checks skip the wiring when no view exists.
        binding?.doneButton?.setOnClickListener { presenter.onDismissClicked() }
    }

    override fun navigateUp() {
        requireActivity().finish()
    }
}
