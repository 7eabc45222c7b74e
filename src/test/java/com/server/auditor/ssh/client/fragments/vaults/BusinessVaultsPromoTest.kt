/*
 * Runs Robolectric tests of the business-vaults promotion, opened from the vault filter of the
 * port-forwarding section. Before each test a signed-in member joins a team owned by another
 * server account. The refresh is then checked to have stored a Personal and a Team vault.
 * openThePromotion starts the drawer through StartedScreens, opens the filter sheet, taps its
 * new-vault row and builds the NavigationPopUpWhenLargeActivity that tap started. After each test
 * the screens are ended and the owner flag, the promotion keys and the vaults are removed, so none
 * of them carry into the next test.
 */
package com.server.auditor.ssh.client.fragments.vaults

import accountserver.AccountServer
import accountserver.TeamRoutes
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.vault.VaultRepository
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.ssh.terminal.StartedScreens
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.synchronization.hexPassword
import com.server.auditor.ssh.client.synchronization.runStartedServices
import com.server.auditor.ssh.client.synchronization.signedInAccount
import app.di.ServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The business-vaults promotion, from the vaults filter's new-vault row of the port-forwarding list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BusinessVaultsPromoTest {

    /**
     * StartedScreens keeps the activities it starts, so end can finish them. team is set before
     * each test and read by both tests.
     */
    private val screens = StartedScreens()
    private val server = AccountServer.current()
    private val teams = TeamRoutes.of(server)
    private lateinit var team: TeamRoutes.Team

    @Before
    fun aTeamWithThePromotionOn() {
        // The signed-in account is the member, and the owner exists only on the server.
        val account = signedInAccount("ann@example.com")
        team = teams.createTeam(server.addAccount("owner@example.com", hexPassword("owner password")), "Ops")
        teams.join(team, account, "Member")
        // The account refresh stores what the server says of a team member (no create-team
        // promotion, the business promotion on) and the vaults it reaches.
        TermiusStorage.getInstance().setSyncEnabled(true)
        ServiceLocator.getInstance().syncServiceHelper.startProfileAndBulkSync()
        runStartedServices()
        // The refresh must have stored exactly these two vaults, in this order, with the account's
        // role in each.
        assertEquals(listOf("Personal" to "Owner", "Team" to "Member"),
            runBlocking { VaultRepository.createRepository().getVaults() }.map { it.name to it.role })
    }

    @After
    fun end() {
        // Removes the owner flag the owner test sets, both promotion keys the refresh stores, and
        // every vault.
        screens.endAll()
        TermiusStorage.getInstance().preferences.edit().remove("key_is_team_owner").commit()
        TermiusStorage.getInstance().insensitiveKeyValueRepository.edit()
            .remove("authorized_feature_show_create_team_promo").remove("promotions_upgrade_to_business_via_vaults").commit()
        runBlocking { VaultRepository.createRepository().deleteAllVaults() }
    }

    /** The vaults filter's new-vault row; the promotion flow it opens. */
    private fun openThePromotion(): Activity {
        val drawer = screens.startDrawer()
        // Switches the drawer to the port-forwarding section, then clicks the filter's action
        // view. An idle after each lets the section and the sheet appear.
        drawer.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_port_forwarding, 0)
        idle()
        drawer.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.vault_filter_menu_item).actionView!!.performClick()
        idle()
        val filter = (drawer as FragmentActivity).supportFragmentManager
            .findFragmentByTag("VaultSelectorBottomSheetDialogTag") as DialogFragment
        val list = filter.requireView().findViewById<RecyclerView>(R.id.vaults_recycler_view)
        fun newVaultRow(): View? {
            // Measures and lays out the list at a fixed 1080 by 2000 pixels on every call so its
            // children exist. It returns the first child that holds new_vault_label, or null while
            // no such row is bound.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 2000)
            return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.new_vault_label) != null }
        }
        awaitTrue { newVaultRow() != null }
        // The row is clicked, and the activity it started is built through screens so that end
        // finishes it.
        newVaultRow()!!.performClick()
        return screens.start(awaitStarted(drawer, NavigationPopUpWhenLargeActivity::class.java)).get()
    }

    @Test
    fun aTeammateAsksTheOwnerToUpgrade() {
        val promo = openThePromotion()
        val request = awaitView(promo, R.id.upgrade_button) as TextView
        // A member sees the request label, not the upgrade one.
        assertEquals("Ask the owner to upgrade", request.text.toString())
        AppLauncher.screenshot(promo, "business_vaults_promo")

        request.performClick()
        val done = awaitView(promo, R.id.done_button)
        // The request reaches the team after the tap, so it is awaited. The team's list then holds
        // only the member's user id.
        awaitTrue { team.upgradeRequests.isNotEmpty() }
        assertEquals(listOf(server.account("ann@example.com").userId), team.upgradeRequests)
        AppLauncher.screenshot(promo, "business_vaults_request_sent")
        done.performClick()
        awaitTrue { promo.isFinishing }
    }

    @Test
    fun theOwnerIsSentToTheUpgradePageAndAsksNoOne() {
        // The local owner flag is set before the promotion opens, so the button reads "Upgrade to
        // Business" instead.
        TermiusStorage.getInstance().preferences.edit().putBoolean("key_is_team_owner", true).commit()
        val promo = openThePromotion()
        val upgrade = awaitView(promo, R.id.upgrade_button) as TextView
        assertEquals("Upgrade to Business", upgrade.text.toString())

        upgrade.performClick()
        var page: Intent? = null
        // page is assigned inside the wait. The started intent must be a view action for the
        // pricing page, and the team receives no upgrade request.
        awaitTrue { page = shadowOf(promo).nextStartedActivity; page != null }
        assertEquals(Intent.ACTION_VIEW to "https://example.com/pricing", page!!.action to page!!.dataString)
        assertTrue(team.upgradeRequests.isEmpty())
    }
}
