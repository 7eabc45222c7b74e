package com.server.auditor.ssh.client.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.ItemCallback
import app.lifecycle.whenStarted
import app.ui.PopUpNavigator
import app.ui.binding.VaultSelectorBottomSheetBinding
import app.vault2.ChainingRequest
import app.vault2.VaultAdapter
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.vaults.VaultListView
import com.server.auditor.ssh.client.presenters.vaults.VaultsSelectorPresenter
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import utils.LinkOpener
import vaultflow.MoveDialogParams

/**
 * The vault picker, on the built [VaultsSelectorPresenter]: it lists the vaults (rows the user may
 * not pick are disabled), marks the one picked, and on Done reports the params, their selected
 * vault set, to the listener's onMessageShown (with none picked, Done closes it). The team-vault promotion row asks the listener to
 * set a team vault up (onRateUs); the create-vault row opens the business-vaults promotion or the
 * vault-creation page. Read-only, no row can be picked. The user's closing the sheet (back, a tap
 * outside, a swipe) is reported as onDismiss; its closing after a pick is not.
 */
open class VaultSelectorItem(
    protected val params: MoveDialogParams,
    private val isReadOnly: Boolean = false,
    private val listener: RateUsActionListener?,
) : MvpBottomSheetDialogFragment(), VaultListView {

    private val presenter by moxyPresenter { VaultsSelectorPresenter(params) }

    private var _binding: VaultSelectorBottomSheetBinding? = null
    private val binding get() = _binding ?: throw IllegalStateException()

    private val adapter by lazy { VaultAdapter(rowCallback) }

    private val rowCallback = object : ItemCallback {
        override fun onItem(request: ChainingRequest) {
            if (!isReadOnly) presenter.selectVault(request)
        }

        override fun run() = presenter.showFlowView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = VaultSelectorBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun initView() {
        whenStarted {
            binding.topLayout.chooseVaultTitle.setText(R.string.vault_selector_title)
            binding.topLayout.doneText.setText(R.string.vault_selector_done)
            // Done without a vault picked only closes the sheet
            binding.topLayout.doneText.setOnClickListener { if (params.selectedVaultId != null) onVaultPicked(params) else dismiss() }
            binding.vaultsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding.vaultsRecyclerView.adapter = adapter
        }
    }

    override fun showVaults(vaults: List<*>) {
        whenStarted {
            adapter.setVaultContainers(vaults.filterIsInstance<app.vault2.FilterItem>())
        }
    }

    /** The team-vault promotion row was picked: the listener sets a team vault up. */
    override fun showEmptyState() {
        whenStarted {
            listener?.onRateUs()
        }
    }

    override fun hideEmptyState() {
        whenStarted {
            binding.vaultsRecyclerView.visibility = View.VISIBLE
        }
    }

    override fun showVaultCreationWebPage() {
        whenStarted {
            val relativeLink = requireContext().getString(R.string.business_vaults_new_vault_link)
            LinkOpener.open(requireContext(), "https://account.vault-service.example/" + relativeLink)
            dismiss()
        }
    }

    override fun showBusinessVaultsPromoFlow() {
        whenStarted {
            PopUpNavigator.openBusinessVaultsPromo(requireContext())
            dismiss()
        }
    }

    /** Shows the vaults as they are stored now. */
    fun refreshVaults() = presenter.refreshVaults()

    /** The move the picked vault started is over: the sheet closes. */
    fun dismissProgress() {
        dismissAllowingStateLoss()
    }

    protected open fun onVaultPicked(params: MoveDialogParams) {
        listener?.onMessageShown(params)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDismiss()
    }
}
