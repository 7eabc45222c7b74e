/*
 * Checks which header view the navigation drawer shows for each stored account state: no account,
 * a personal account, a team member's, or a free plan. Each test first writes the account into the
 * shared storage, either as an API key, as a team name in the insensitive settings, or as an
 * account refreshed by a profile and bulk sync. It then builds a fresh drawer activity and reads
 * header view 0. The @After step clears the key and the team name because the storage object is
 * process-wide, so otherwise one test's account would carry into the next.
 */
package com.server.auditor.ssh.client.navigation

import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.widget.NoAccountMenuHeader
import com.server.auditor.ssh.client.widget.PremiumMenuHeader
import com.server.auditor.ssh.client.widget.TeamMenuHeader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The drawer's header follows the stored account: none, a personal account, a team member's. */
@RunWith(RobolectricTestRunner::class)
class DrawerHeaderTest {

    /**
     * A getter, so each use calls getInstance() again instead of holding one instance captured
     * when the test object is built.
     */
    private val storage get() = TermiusStorage.getInstance()

    /** The team name as sign-in stores it: plain text in the insensitive settings. */
    private fun storeTeamName(name: String?) {
        storage.insensitiveKeyValueRepository.edit().putString("team_name", name).commit()
    }

    @After
    fun forgetAccount() {
        storage.setApiKey(null)
        storeTeamName(null)
    }

    /**
     * Each call builds a new activity through the full setup, so the header reflects the storage
     * as it stands at that moment. The second test relies on this to see the team header after it
     * stores a team name.
     */
    private fun drawerHeader() = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java)
        .setup().get()
        .findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)

    @Test
    fun withoutAnAccountTheNoAccountHeaderShows() {
        // Cleared here too, not only in @After, so this test does not depend on what an earlier
        // test left behind.
        storage.setApiKey(null)
        assertTrue(drawerHeader() is NoAccountMenuHeader)
    }

    @Test
    fun anAccountShowsItsEmailAndATeamMemberTheTeam() {
        storage.setApiKey(ApiKey("ann@example.org", "token", "salt", "hmac"))
        val personal = drawerHeader()
        assertTrue(personal is PremiumMenuHeader)
        assertEquals("ann@example.org", personal.findViewById<TextView>(R.id.username).text.toString())
        // The address begins with a lowercase letter, and the badge is expected to show it
        // upper-cased as "A".
        assertEquals("A", personal.findViewById<TextView>(R.id.first_letter).text.toString())

        // The API key stays set, and only the team name is added. That alone must switch the
        // header from PremiumMenuHeader to TeamMenuHeader.
        storeTeamName("Ops")
        val team = drawerHeader()
        assertTrue(team is TeamMenuHeader)
        assertEquals("Ops", team.findViewById<TextView>(R.id.team_name).text.toString())
    }

    @Test
    fun aFreeAccountsHeaderShowsTheStarterBadgeAndTheUpgradeIcon() {
        // the plan as the account server holds it, stored by the account's refresh
        com.server.auditor.ssh.client.synchronization.signedInAccount()
        // Queues the profile and bulk sync, and runStartedServices then runs it. This way the plan
        // the server reports is stored before the header is built.
        app.di.ServiceLocator.getInstance().syncServiceHelper.startProfileAndBulkSync()
        com.server.auditor.ssh.client.synchronization.runStartedServices()

        val header = drawerHeader()
        fun shown(id: Int) = header.findViewById<android.view.View>(id).visibility == android.view.View.VISIBLE
        // The badge's visibility can change after the header exists, so it is polled rather than
        // read once. The upgrade icon and the pro badge are checked only after the starter badge
        // appears.
        com.server.auditor.ssh.client.ssh.terminal.awaitTrue { shown(R.id.starter_badge) }
        assertTrue(shown(R.id.small_upgrade_icon))
        assertFalse(shown(R.id.pro_badge))
    }
}
