/*
 * Builds the vault filter list for a VaultsView, saves each vault's enabled switch, and keeps the
 * view's checkbox locking in step with how many filters are active. On first attach it fills the
 * shared filterItems list. Later toggles change vaults inside that list in place and then recount
 * it. Whether default or sorted vaults are listed, and whether a team promo row appears, depends
 * on shouldShowCreateTeamPromo at build time. All view calls run inside presenterScope coroutines.
 */
package com.server.auditor.ssh.client.presenters.vaults

import app.analytics.Analytics
import app.analytics.AvoEvents
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.vaults.VaultsView
import com.server.auditor.ssh.client.room.VaultEntity
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import app.settings2.FeaturePreferences
import nh.VaultRepository as VaultFilterRepository
import app.ui.VaultFilterMenu
import app.vault2.ChainingRequest
import app.vault2.FilterContainer
import app.vault2.FilterItem
import app.vault2.FilterSelection
import app.vault2.FilterSeparatorItem
import app.vault2.UpgradeItem
import app.vault.VaultRepository

@InjectViewState
class VaultsFilterPresenter(private val hideEmptyState: Boolean) : MvpPresenter<VaultsView>() {
    companion object

    private val appInstance = AppStorage.getInstance()
    private val insensitiveStorage = FeaturePreferences(appInstance.insensitiveKeyValueRepository)
    private val filterSettings = VaultRepository.createRepository()
    private val filterSaver = VaultFilterRepository(filterSettings)

    /**
     * Filled only in onFirstViewAttach. toggleFilter and countActiveFilters then work on the same
     * FilterItem objects, so a toggle before that fill counts zero active filters.
     */
    private val filterItems: MutableList<FilterItem> = mutableListOf()

    private suspend fun fetchFilterItems(): List<FilterItem> {
        val vaults = when {
            // When the create-team promo flag is set, the default vaults are listed instead of the
            // sorted ones. buildFilterItems reads the same flag again.
            insensitiveStorage.shouldShowCreateTeamPromo() -> filterSaver.getDefaultVaults()
            else -> filterSaver.getSortedVaults()
        }
        return buildFilterItems(vaults)
    }

    private fun buildFilterItems(vaults: List<VaultEntity>): List<FilterItem> {
        val newFilterItems: MutableList<FilterItem> = mutableListOf()
        val shouldShowCreateTeamSettings = insensitiveStorage.shouldShowCreateTeamPromo()
        vaults.mapTo(newFilterItems) {
            // Only the team vault gets the create-team promo; other vaults use the default promo
            when {
                shouldShowCreateTeamSettings && it == VaultFilterRepository.getTalmeLio() ->
                    FilterContainer(VaultRepository.getVaultDisplayName(it), it, FilterSelection.TeamPromotion.INSTANCE)
                else -> FilterContainer(VaultRepository.getVaultDisplayName(it), it, null)
            }
        }
        // The upgrade row is added only when no team promo is shown and the cloud is available.
        // Its selection flag comes from canShowSelection.
        if (!shouldShowCreateTeamSettings && AppStorage.getInstance().isCloudAvailable) {
            newFilterItems += UpgradeItem(canShowSelection())
        }
        return newFilterItems
    }

    private fun refreshFilterView() {
        with(viewState) {
            presenterScope.launch {
                updateSelectedVaultsCounter()
            }
        }
    }

    private fun isLocked() = insensitiveStorage.isMultipleVaultsEnabled

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            with(viewState) {
                initView()

                filterItems.apply {
                    clear()
                    addAll(fetchFilterItems())
                }

                updateVaults(filterItems)
                updateFilterVisibility()
            }
        }
    }

    fun onFilterOpened() {
        presenterScope.launch {
            Analytics.getInstance().trackGetInstructionsButtonPressed(AvoEvents.ActionSource.VAULTS_FILTER)
            with(viewState) {
                // canShowSelection chooses between the business promo flow and the vault creation
                // web page.
                if (canShowSelection()) showBusinessVaultsPromoFlow() else showVaultCreationWebPage()
            }
        }
    }

    fun hideFilterView() {
        with(viewState) {
            presenterScope.launch { navigateUp() }
        }
    }

    fun toggleFilter(vaultFilterContainer: FilterContainer) {
        presenterScope.launch {
            if(vaultFilterContainer.promotionType == FilterSelection.TeamPromotion.INSTANCE) {
                viewState.showTeamPromoFlow()
                return@launch
            }

            // The last enabled vault cannot be switched off
            val newState = vaultFilterContainer.vault.isEnabled.run {
                when {
                    canToggleFilter(!this) && this -> false
                    else -> true
                }
            }

            // The vault inside filterItems is changed first, so updateVaults and
            // countActiveFilters see the new state. It is then saved by localId and announced by
            // id.
            vaultFilterContainer.vault.isEnabled = newState
            filterSaver.setVaultEnabled(vaultFilterContainer.vault.localId, newState)
            viewState.updateVaults(filterItems)
            updateFilterVisibility()
            refreshFilterView()
            VaultFilterMenu.notifySelectedVaults(vaultFilterContainer.vault.id, newState)
        }
    }

    /**
     * This is true only when the promo feature is on, the cloud is available, and
     * isMultipleVaultsEnabled is false.
     */
    private fun canShowSelection() = isFeatureEnabled() && !isLocked()

    private fun isFeatureEnabled() = insensitiveStorage.isUpgradeToBusinessPromoEnabled &&
            AppStorage.getInstance().isCloudAvailable

    /**
     * Enabling is always allowed. Disabling is refused only when exactly one filter is active, and
     * zero active still allows it.
     */
    private fun canToggleFilter(newValue: Boolean) = newValue || countActiveFilters() != 1

    private fun updateFilterVisibility() {
        // When hideEmptyState is set, no lock or unlock call is made.
        if (hideEmptyState) return

        with(viewState) {
            // A count of exactly one locks the last checkbox. Any other count, including zero,
            // unlocks.
            when (countActiveFilters()) {
                1 -> lockLastActiveCheckBox()
                else -> unlockDisabledCheckBox()
            }
        }
    }

    /**
     * Enabled FilterContainer vaults and selected ChainingRequest rows count as active.
     * Separators, upgrade rows and any other item add nothing.
     */
    private fun countActiveFilters() = filterItems.count {
        when (it) {
            is FilterContainer -> it.vault.isEnabled
            is ChainingRequest -> it.isSelected
            is FilterSeparatorItem -> false
            is UpgradeItem -> false
            else -> false
        }
    }
}
