/*
 * Builds and maintains the list of vaults a user can pick as the target of a move, copy or edit,
 * and reports the selection back through the shared MoveDialogParams. Vault rows are built from
 * the repository, then tagged with selection, enabled state and an optional team promotion. After
 * them come an optional upgrade row and a trailing separator. onFirstViewAttach and refreshVaults
 * rebuild vaultItems from scratch. selectVault rewrites only the selection flags and the
 * separator's visibility in the list it already has.
 */
package com.server.auditor.ssh.client.presenters.vaults

import app.analytics.Analytics
import app.analytics.AvoEvents
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.vaults.VaultListView
import com.server.auditor.ssh.client.room.VaultEntity
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.settings2.FeaturePreferences
import vaultflow.MoveDialogParams
import app.vault2.ChainingRequest
import app.vault2.FilterItem
import app.vault2.FilterSelection
import app.vault2.FilterSeparatorItem
import app.vault2.UpgradeItem
import vaultitems.VaultExistenceChecker
import nh.VaultRepository as VaultsLoader
import app.vault.VaultRepository

class VaultsSelectorPresenter(
    private val vaultFlowData: MoveDialogParams
) : MvpPresenter<VaultListView>() {
    /**
     * Backing list handed to the view; it is cleared and refilled rather than replaced, so the
     * same instance is reused across loads and selections.
     */
    private val vaultItems = mutableListOf<FilterItem>()

    private val app = AppStorage.getInstance()
    private val keyValueWrapper = FeaturePreferences(app.insensitiveKeyValueRepository)
    private val vaultRepo = VaultRepository.createRepository()
    private val vaultRepository = VaultsLoader(vaultRepo)

    /**
     * Edit takes priority over the action string; any action other than exactly "Move" is reported
     * as a copy.
     */
    private fun getAvoActionSource(): AvoEvents.ActionSource {
        return when {
            vaultFlowData.isEdit -> AvoEvents.ActionSource.EDIT_FORM
            vaultFlowData.action == "Move" ->
                AvoEvents.ActionSource.MOVE_IN_CONTEXT_MENU

            else -> AvoEvents.ActionSource.COPY_IN_CONTEXT_MENU
        }
    }

    private fun getCurrentVaultId(): Long? {
        return vaultFlowData.currentVaultId
    }

    private fun isRoleNotMember(vault: VaultEntity): Boolean {
        return vault.role != "Member"
    }

    private val isOfflineMode get() = keyValueWrapper.isOfflineMode

    private suspend fun loadVaults(): List<FilterItem> {
        // When the team promo applies, the default vault set is loaded instead of the sorted list.
        val vaults = if (keyValueWrapper.shouldShowCreateTeamPromo())
            vaultRepository.getDefaultVaults()
        else
            vaultRepository.getSortedVaults()
        return checkVaults(vaults)
    }

    private fun shouldOfferCreateVault(): Boolean {
        return canUseCloudVaults() && !isOfflineMode
    }

    private fun canUseCloudVaults(): Boolean {
        return keyValueWrapper.isUpgradeToBusinessPromoEnabled() &&
                AppStorage.getInstance().isCloudAvailable()
    }

    private suspend fun checkVaults(cloudVaults: List<VaultEntity>): List<FilterItem> {
        val isShowCreateTeamPromo = keyValueWrapper.shouldShowCreateTeamPromo()
        val currentUserVaultId = getCurrentVaultId()
        // An id of -1 skips the existence check.
        val isVaultAlive = if (currentUserVaultId == -1L)
            true
        else
            VaultExistenceChecker(vaultRepo).check(
                vaultId = getCurrentVaultId()
            )

        // Rows for the getTalmeLio vault under the promo are never selected, always enabled and
        // tagged TeamPromotion. Any other row is selected when its id equals the current vault id.
        // It is enabled only if the vault is alive and its role is not "Member". For example,
        // current id 5 with an alive vault of role "Owner" gives a selected, enabled row for vault
        // 5.
        val items = cloudVaults.map { vault ->
            if (isShowCreateTeamPromo && vault == VaultsLoader.getTalmeLio())
                ChainingRequest(VaultRepository.getVaultDisplayName(vault), vault, false, true, FilterSelection.TeamPromotion.INSTANCE)
            else
                ChainingRequest(
                    VaultRepository.getVaultDisplayName(vault),
                    vault,
                    vault.id == currentUserVaultId,
                    isVaultAlive && isRoleNotMember(vault),
                    null,
                )
        }.toMutableList<FilterItem>()

        // The upgrade row is only added outside the promo and with cloud available. Its flag says
        // whether creating a vault should be offered.
        if (!isShowCreateTeamPromo &&
            AppStorage.getInstance().isCloudAvailable()
        ) items += UpgradeItem(shouldOfferCreateVault())
        // The separator is always the last item and starts hidden; selectVault later decides its
        // visibility.
        items += FilterSeparatorItem(false)

        return items
    }

    fun showFlowView() {
        // The open event is tracked before the view is routed to either the business promo flow or
        // the vault creation web page.
        presenterScope.launch {
            Analytics.getAvo().trackVaultSelectorOpened(getAvoActionSource())
            if (shouldOfferCreateVault())
                viewState.showBusinessVaultsPromoFlow()
            else
                viewState.showVaultCreationWebPage()
        }
    }

    fun selectVault(selectedVaultContainer: ChainingRequest) {
        presenterScope.launch {
            // Tapping the promo row only shows the empty state; the list and selectedVaultId are
            // left as they were.
            if (selectedVaultContainer.promotionType == FilterSelection.TeamPromotion.INSTANCE)
                viewState.showEmptyState()
            else {
                vaultFlowData.selectedVaultId = selectedVaultContainer.vault.id
                val selectedVaultItems: MutableList<FilterItem> = mutableListOf()
                for (filter in vaultItems) {
                    when (filter) {
                        is ChainingRequest -> {
                            var isSelected = false
                            // Promo rows stay unselected whichever vault was chosen.
                            if (filter.promotionType != FilterSelection.TeamPromotion.INSTANCE) {
                                isSelected = filter.vault.id == selectedVaultContainer.vault.id
                            }
                            selectedVaultItems.add(filter.copy(filter.displayName, filter.vault, isSelected, filter.isEnabled, filter.promotionType))
                        }

                        is FilterSeparatorItem -> {
                            var isEnabled = false
                            // The separator becomes visible only when the vault may change and the
                            // choice differs from the current vault. With current 5, choosing 5
                            // hides it and choosing 7 shows it. The flag is set on the existing
                            // separator object in place.
                            if (vaultFlowData.isVaultChangeable) {
                                isEnabled = vaultFlowData.currentVaultId != vaultFlowData.selectedVaultId
                            }
                            filter.visible = isEnabled
                            selectedVaultItems.add(filter)
                        }

                        else -> selectedVaultItems.add(filter)
                    }
                }


                vaultItems.clear()
                vaultItems.addAll(selectedVaultItems)
                viewState.showVaults(vaultItems)
            }
        }
    }

    /** Loads the vaults again and shows them (the package editor asks once a move is over). */
    fun refreshVaults() {
        presenterScope.launch {
            vaultItems.clear()
            vaultItems.addAll(loadVaults())
            viewState.showVaults(vaultItems)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        presenterScope.launch {
            // initView runs before the first list is shown.
            viewState.initView()
            vaultItems.clear()
            vaultItems.addAll(loadVaults())
            viewState.showVaults(vaultItems)
        }
    }
}
