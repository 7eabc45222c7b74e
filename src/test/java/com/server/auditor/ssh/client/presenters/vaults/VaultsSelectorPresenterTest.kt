/*
 * Opens the vault selector presenter over the built-in vaults and checks which row is selected
 * after each pick. The presenter reads the vaults off the main thread, so opening waits until the
 * view holds rows, and each pick is followed by an idle of the main looper. The params object is
 * shared state: the presenter writes the chosen vault into selectedVaultId, which the tests read.
 * Before each test the vault table is emptied and the defaults are created again, so the PERSONAL
 * and TEAM rows exist.
 */
package com.server.auditor.ssh.client.presenters.vaults

import android.os.Looper
import app.vault.VaultRepository
import app.vault2.ChainingRequest
import app.vault2.FilterSelection
import app.vault2.FilterSeparatorItem
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.vaults.VaultListView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vaultflow.MoveDialogParams

/** Picking a vault in the vault selector of an editor. */
@RunWith(RobolectricTestRunner::class)
class VaultsSelectorPresenterTest {

    /**
     * Keeps a copy of the last list shown and whether the empty state was shown; its helpers read
     * rows back from that copy.
     */
    private class SelectorView : VaultListView {
        var shown: List<*> = emptyList<Any>()
        var emptyStateShown = false
        override fun showEmptyState() { emptyStateShown = true }
        override fun showVaults(vaults: List<*>) { shown = vaults.toList() }
        override fun hideEmptyState() {}
        override fun initView() {}
        override fun showVaultCreationWebPage() {}
        override fun showBusinessVaultsPromoFlow() {}

        /**
         * Ids of the selected ChainingRequest rows; a list, so two selected rows would show up in
         * the assertion.
         */
        fun selectedVaultIds() = shown.filterIsInstance<ChainingRequest>().filter { it.isSelected }.map { it.vault.id }
        /**
         * single() fails unless the list holds exactly one separator.
         */
        fun separator() = shown.filterIsInstance<FilterSeparatorItem>().single()
        /**
         * Fails unless exactly one row carries the vault id.
         */
        fun row(vaultId: Long) = shown.filterIsInstance<ChainingRequest>().single { it.vault.id == vaultId }
    }

    /**
     * PERSONAL is given in two places; the presenter starts with it selected and writes later
     * picks into params.selectedVaultId.
     */
    private val params = MoveDialogParams(PERSONAL, true, "Move", false, true, false, PERSONAL, "no_credentials_sharing")
    private val view = SelectorView()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the vaults, which the presenter reads off the main thread, are shown. */
    private fun idleUntilShown() {
        // Waits up to 5 seconds for a non-empty list; on timeout it returns quietly and the
        // assertions fail.
        val deadline = System.currentTimeMillis() + 5000
        while (view.shown.isEmpty() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
    }

    private fun openSelector(showTeamPromo: Boolean): VaultsSelectorPresenter {
        // commit writes the promo flag synchronously, before the presenter is built and reads it.
        AppStorage.getInstance().insensitiveKeyValueRepository.edit()
            .putBoolean("authorized_feature_show_create_team_promo", showTeamPromo).commit()
        return VaultsSelectorPresenter(params).also { it.attachView(view); idleUntilShown() }
    }

    @Before
    fun storeVaults() {
        // The vault database outlives a test in this process: start from the built-in vaults only.
        runBlocking { VaultRepository.createRepository().deleteAllVaults() }
        VaultRepository.ensureDefaultVaults("Owner")
    }

    @Test
    fun choosingAnotherVaultMovesTheSelectionAndEnablesSaving() {
        // Without the promo flag, TEAM is an ordinary row that can be picked.
        val presenter = openSelector(showTeamPromo = false)
        assertEquals(listOf(PERSONAL), view.selectedVaultIds())
        assertFalse(view.separator().visible)

        presenter.selectVault(view.row(TEAM))
        idle()
        assertEquals(listOf(TEAM), view.selectedVaultIds())
        assertEquals(TEAM, params.selectedVaultId)
        assertTrue(view.separator().visible)

        // Going back to the vault the entity is in leaves nothing to save.
        presenter.selectVault(view.row(PERSONAL))
        idle()
        assertEquals(listOf(PERSONAL), view.selectedVaultIds())
        assertFalse(view.separator().visible)
    }

    @Test
    fun theTeamPromoEntryOpensTheEmptyStateAndKeepsTheChoice() {
        // With the promo flag on, the TEAM row carries the team promotion instead of being a plain
        // vault choice.
        val presenter = openSelector(showTeamPromo = true)
        val promo = view.row(TEAM)
        assertEquals(FilterSelection.TeamPromotion.INSTANCE, promo.promotionType)

        // Picking the promotion opens the empty state and changes neither the selection nor
        // params.
        presenter.selectVault(promo)
        idle()
        assertTrue(view.emptyStateShown)
        assertEquals(PERSONAL, params.selectedVaultId)
        assertEquals(listOf(PERSONAL), view.selectedVaultIds())
    }

    private companion object {
        /**
         * Ids the tests expect among the vaults ensureDefaultVaults creates.
         */
        const val PERSONAL = -1024L
        const val TEAM = -2048L
    }
}
