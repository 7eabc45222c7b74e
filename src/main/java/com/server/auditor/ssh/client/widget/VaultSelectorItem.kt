package com.server.auditor.ssh.client.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.ItemCallback
import app.ui.binding.VaultSelectorBottomSheetBinding
import app.vault.VaultRepository
import app.vault2.ChainingRequest
import app.vault2.FilterItem
import app.vault2.FilterSelection
import app.vault2.FilterSeparatorItem
import app.vault2.VaultAdapter
import app.vault2.VaultKeys
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.room.VaultEntity
import kotlinx.coroutines.launch
import vaultflow.MoveDialogParams

/**
 * The vault picker: lists the vaults of the vaults table, the one the entity is in now
 * ([MoveDialogParams.currentVaultId]) marked. Picking a vault sets it as the params'
 * selected vault (null for the personal vault) and reports it to the listener's onMessageShown; the sheet then shows its saving
 * row until [dismissProgress]. The team vault of an account without a team shows the upgrade mark,
 * and picking it asks the listener to set one up (onRateUs). Read-only, or when the params say the
 * vault can't change, the rows can't be picked. Closing the sheet is reported as onDismiss.
 */
open class VaultSelectorItem(
    protected val params: MoveDialogParams,
    private val isReadOnly: Boolean = false,
    private val listener: RateUsActionListener?,
) : BottomSheetDialogFragment(), ItemCallback {

    private var _binding: VaultSelectorBottomSheetBinding? = null
    private val binding get() = _binding ?: throw IllegalStateException()

    private val adapter by lazy { VaultAdapter(this) }
    private val savingRow = FilterSeparatorItem(false)
    private var vaultRows: List<FilterItem> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = VaultSelectorBottomSheetBinding.inflate(inflater, container, false)
        binding.topLayout.chooseVaultTitle.setText(R.string.vault_selector_title)
        binding.vaultsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.vaultsRecyclerView.adapter = adapter
        refreshVaults()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Loads the vaults again and shows them. */
    fun refreshVaults() {
        lifecycleScope.launch {
            vaultRows = VaultKeys.listContainers().map { toRow(it) }
            showRows()
        }
    }

    /** The move the picked vault started is over: the saving row goes and the sheet closes. */
    fun dismissProgress() {
        savingRow.visible = false
        showRows()
        dismissAllowingStateLoss()
    }

    private fun toRow(vault: VaultEntity): ChainingRequest {
        val promotion = if (vault.isTeam && !AppStorage.getInstance().isTeamMode) FilterSelection.TeamPromotion.INSTANCE else null
        val pickable = !isReadOnly && params.isVaultChangeable
        return ChainingRequest(
            VaultRepository.getVaultDisplayName(vault),
            vault,
            vault.id == (params.currentVaultId ?: VaultEntity.PERSONAL_VAULT_ID),
            pickable,
            promotion
        )
    }

    private fun showRows() {
        adapter.setVaultContainers(vaultRows + savingRow)
    }

    override fun onItem(request: ChainingRequest) {
        if (request.promotionType == FilterSelection.TeamPromotion.INSTANCE) {
            run()
            return
        }
        // The personal vault is no vault id: its entities carry none.
        params.selectedVaultId = if (request.vault.isPersonal) null else request.vault.id
        savingRow.visible = true
        showRows()
        onVaultPicked(params)
    }

    /** The promotion row: a team vault to set up. */
    override fun run() {
        listener?.onRateUs()
    }

    protected open fun onVaultPicked(params: MoveDialogParams) {
        listener?.onMessageShown(params)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }
}
