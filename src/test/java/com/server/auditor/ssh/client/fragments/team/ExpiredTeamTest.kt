/*
 * Checks what the main screen does once an account refresh finds a team subscription ended on the
 * account server. In that case it starts EndOfTrialActivity, whose navigation host lands on either
 * the member's or the owner's expired-team destination. Each test seeds the server through
 * TeamRoutes and PlanRoutes. mainScreenOpensTheExpiredTeam then builds the drawer activity, runs
 * the services it started, and builds the end-of-trial activity from the intent that the drawer
 * started.
 */
package com.server.auditor.ssh.client.fragments.team

import accountserver.AccountServer
import accountserver.PlanRoutes
import accountserver.TeamRoutes
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.synchronization.clearLocalVault
import com.server.auditor.ssh.client.synchronization.hexPassword
import com.server.auditor.ssh.client.synchronization.runStartedServices
import com.server.auditor.ssh.client.synchronization.signedInAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A team whose subscription the account server ended: the main screen's account refresh stores it
 * with the team's name and owner, and the main screen opens the expired team's screen, the
 * member's or the owner's.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ExpiredTeamTest {

    private val server = AccountServer.current()
    private val teams = TeamRoutes.of(server)

    /** What earlier tests left in the vault would be synced with the account's refresh. */
    @Before
    fun emptyTheVault() = clearLocalVault()

    /** The main screen, once its refresh ran, and the expired team's screen it opened. */
    private fun mainScreenOpensTheExpiredTeam(): EndOfTrialActivity {
        // Sync is enabled before the main screen is built, because that screen's setup starts the
        // refresh.
        TermiusStorage.getInstance().setSyncEnabled(true)
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        // Robolectric does not run started services on its own. Running them here performs the
        // refresh, whose result leads the main screen to start the expired team's screen.
        runStartedServices()
        return Robolectric.buildActivity(EndOfTrialActivity::class.java, awaitStarted(main, EndOfTrialActivity::class.java))
            .setup().get()
    }

    /**
     * Returns the id of the navigation controller's current destination, or null while none is
     * set. Tests poll this value because navigation completes only after posted work runs.
     */
    private fun destination(activity: EndOfTrialActivity): Int? =
        (activity.supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment)
            .navController.currentDestination?.id

    @Test
    fun aMemberOfAnExpiredTeamCanWriteToItsOwnerOrLogOut() {
        val member = signedInAccount("member@example.com")
        // The owner is a separate, not signed-in account, so the signed-in member's refresh sees a
        // team that belongs to someone else.
        val team = teams.createTeam(server.addAccount("boss@example.com", hexPassword("owner password")), "Ops")
        teams.join(team, member, "Member")
        // The subscription ends after the member has joined, so the refresh sees the member inside
        // an expired team.
        PlanRoutes.endTeamSubscription(member)

        val expired = mainScreenOpensTheExpiredTeam()
        awaitTrue { destination(expired) == R.id.expiredTeamMemberScreen }
        idle()
        val description = expired.findViewById<TextView>(R.id.description).text.toString()
        // The description is passed as the assertion message, so a failure shows what the screen
        // said instead of the team's name.
        assertTrue(description, description.contains("Ops"))
        AppLauncher.screenshot(expired, "expired_team_member")

        expired.findViewById<View>(R.id.notify_owner_button).performClick()
        idle()
        // Notify owner starts an ACTION_SENDTO intent whose mailto data is the owner's email; it
        // is read back as the next started activity.
        val mail = shadowOf(expired).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:boss@example.com", mail.dataString)

        // Logging out does not end the session at once; it navigates to a confirmation
        // destination.
        expired.findViewById<View>(R.id.logout_button).performClick()
        awaitTrue { destination(expired) == R.id.confirmLogoutScreen }
    }

    @Test
    fun theOwnerOfAnExpiredTeamIsOfferedItsRenewal() {
        val owner = signedInAccount("boss@example.com")
        // Here the signed-in account creates the team, so the owner's destination is expected
        // instead of the member's.
        teams.createTeam(owner, "Ops")
        PlanRoutes.endTeamSubscription(owner)

        val expired = mainScreenOpensTheExpiredTeam()
        awaitTrue { destination(expired) == R.id.expiredTeamOwnerScreen }
        idle()
        AppLauncher.screenshot(expired, "expired_team_owner")

        expired.findViewById<View>(R.id.renew_button).performClick()
        idle()
        // Renew starts an ACTION_VIEW intent, and only its action is checked.
        assertEquals(Intent.ACTION_VIEW, shadowOf(expired).nextStartedActivity.action)
        expired.findViewById<View>(R.id.logout_button).performClick()
        awaitTrue { destination(expired) == R.id.confirmLogoutScreen }
    }
}
