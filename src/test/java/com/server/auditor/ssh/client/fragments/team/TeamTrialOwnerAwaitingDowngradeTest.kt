/*
 * Runs Robolectric tests of a team trial that has ended, against the server from
 * AccountServer.current(). Each test builds an owner, a member and a team through TeamRoutes and
 * PlanRoutes. It then builds the main drawer activity with sync on, runs the services that
 * activity started, and builds the EndOfTrialActivity it launched. The owner tests wait for that
 * activity to finish and then check the server's team and both accounts. The member test checks
 * that the team survives and the screen stays open. clearLocalVault runs before every test.
 */
package com.server.auditor.ssh.client.fragments.team

import accountserver.AccountServer
import accountserver.PlanRoutes
import accountserver.TeamRoutes
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.visits
import com.server.auditor.ssh.client.synchronization.clearLocalVault
import com.server.auditor.ssh.client.synchronization.hexPassword
import com.server.auditor.ssh.client.synchronization.runStartedServices
import com.server.auditor.ssh.client.synchronization.signedInAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * A team trial that ended with its owner's downgrade (the server's PlanRoutes.awaitTeamTrialDowngrade): the
 * main screen's account refresh stores the expired screen type TEAM_TRIAL_OWNER_AWAITING_DOWNGRADE, the main screen opens the waiting
 * screen, and TeamDeactivationSync deactivates the team on the server (shared data fetched, sent
 * back as the owner's own) and stores the account it answers with.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class TeamTrialOwnerAwaitingDowngradeTest {

    /**
     * Both are fields, so every test and the helper use the same server and the same team routes.
     */
    private val server = AccountServer.current()
    private val teams = TeamRoutes.of(server)

    /**
     * Runs before each test and removes what an earlier test stored locally, so the refresh inside
     * the helper starts from an empty vault.
     */
    @Before
    fun emptyTheVault() = clearLocalVault()

    /**
     * Sync is turned on before the main activity is built, because the account refresh it starts
     * is what stores the expired screen type. runStartedServices then runs the services that
     * activity started. awaitStarted returns the intent it launched for EndOfTrialActivity. The
     * helper asserts that the nav graph opened on the waiting screen and returns the built
     * activity.
     */
    private fun mainScreenOpensTheWaitingScreen(): EndOfTrialActivity {
        TermiusStorage.getInstance().setSyncEnabled(true)
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        runStartedServices()
        val waiting = Robolectric.buildActivity(EndOfTrialActivity::class.java, awaitStarted(main, EndOfTrialActivity::class.java))
            .setup().get()
        // The NavHostFragment in main_navigation_container holds the controller whose current
        // destination shows which screen of the flow is up.
        val navController = (waiting.supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment).navController
        assertEquals(R.id.teamTrialOwnerAwaitingDowngradeScreen, navController.currentDestination?.id)
        return waiting
    }

    @Test
    fun theOwnersTeamIsDeactivatedAndTheScreenEnds() {
        // The owner is the signed-in account, and the member exists only on the server. The member
        // joins with the role "Member", so the team has someone besides its owner when it is
        // deactivated.
        val owner = signedInAccount("boss@example.com")
        val member = server.addAccount("dev@example.com", hexPassword("member password"))
        val team = teams.createTeam(owner, "Ops")
        teams.join(team, member, "Member")
        // The trial ends a day before now, and awaitTeamTrialDowngrade then puts the owner into
        // the waiting state that the refresh reports.
        PlanRoutes.setTeamTrial(owner, Instant.now().minus(1, ChronoUnit.DAYS), 0)
        PlanRoutes.awaitTeamTrialDowngrade(owner)

        val waiting = mainScreenOpensTheWaitingScreen()
        // The screenshot is taken while the waiting screen is still up. awaitTrue then polls until
        // the activity finishes by itself, with no tap.
        AppLauncher.screenshot(waiting, "team_trial_owner_awaiting_downgrade")
        awaitTrue { waiting.isFinishing }

        // Every check runs after the activity finished: the server has no team for the owner, the
        // member lost its team section and is "Free" again, and the owner's expired screen type is
        // cleared.
        assertNull(teams.teamOf(owner))
        assertNull(member.bulkSections["team"])
        assertEquals("Free", member.userType)
        assertNull(owner.expiredScreenType)
        // The local team flag is awaited rather than asserted once, since the storage is updated
        // by the app's own work after the server call.
        awaitTrue { !TermiusStorage.getInstance().hasTeam() }
    }

    /**
     * The plans the main screen opens at a team trial's end: its owner's "continue with Starter" (the
     * team has members) deactivates the team on the progress screen, then says so; Done ends the plans.
     */
    @Test
    fun aTeamTrialsOwnerDowngradesToStarterFromThePlans() {
        // The setup is the same as in the helper but without awaitTeamTrialDowngrade, so the main
        // screen opens the plans instead of the waiting screen.
        val owner = signedInAccount("boss@example.com")
        val member = server.addAccount("dev@example.com", hexPassword("member password"))
        val team = teams.createTeam(owner, "Ops")
        teams.join(team, member, "Member")
        PlanRoutes.setTeamTrial(owner, Instant.now().minus(1, ChronoUnit.DAYS), 0)
        TermiusStorage.getInstance().setSyncEnabled(true)
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        runStartedServices()
        val plans = Robolectric.buildActivity(EndOfTrialActivity::class.java, awaitStarted(main, EndOfTrialActivity::class.java))
            .setup().get()
        val navController = (plans.supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment).navController

        (awaitView(plans, R.id.plan_cards_carousel) as ViewPager2).setCurrentItem(0, false)
        // The carousel was set to index 0, the Starter card, without animation. idle lets the page
        // settle before its views are looked up.
        idle()
        // The list from visits is taken just before the click and is compared afterwards with
        // exactly the progress and success screens.
        val visited = visits(plans, R.id.main_navigation_container)
        plans.findViewById<View>(R.id.starter_plan_bottom_part).findViewById<View>(R.id.downgrade_button).performClick()
        // The decor view is drawn into a fresh bitmap on every poll. Width and height are raised
        // to at least 1 because createBitmap rejects a zero size, as happens before layout.
        val view = plans.window.decorView
        // The first lambda builds the failure message from the current destination's label, so a
        // stalled flow shows where it stopped.
        awaitTrue({ "at " + navController.currentDestination?.label }) {
            view.draw(Canvas(Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
            // The progress screen is screenshotted whenever a poll sees it, because it is gone
            // once the success screen appears.
            if (navController.currentDestination?.id == R.id.teamDeactivationProgressScreen) AppLauncher.screenshot(plans, "team_deactivation_progress")
            navController.currentDestination?.id == R.id.teamSuccessfullyDeactivatedScreen
        }
        // Exactly two destinations, in this order: the tap never went straight to success or to
        // any other screen.
        assertEquals(listOf(R.id.teamDeactivationProgressScreen, R.id.teamSuccessfullyDeactivatedScreen), visited)
        assertNull(teams.teamOf(owner))
        assertNull(member.bulkSections["team"])
        idle()
        // The title is compared after idle, so the success screen's text has been bound, and it
        // uses the string resource rather than a literal.
        assertEquals(plans.getString(R.string.you_have_switched_to_starter_plan), plans.findViewById<TextView>(R.id.title).text.toString())
        AppLauncher.screenshot(plans, "team_successfully_deactivated")

        // Done on the success screen must end the activity.
        plans.findViewById<View>(R.id.done_button).performClick()
        awaitTrue { plans.isFinishing }
    }

    /** A member's account can't deactivate the team it is in: the server refuses, the screen waits. */
    @Test
    fun aMemberCantDeactivateTheTeam() {
        // Here the signed-in account is the member, and the owner exists only on the server. The
        // trial and the downgrade wait are set on the member.
        val member = signedInAccount("dev@example.com")
        val team = teams.createTeam(server.addAccount("boss@example.com", hexPassword("owner password")), "Ops")
        teams.join(team, member, "Member")
        PlanRoutes.setTeamTrial(member, Instant.now().minus(1, ChronoUnit.DAYS), 0)
        PlanRoutes.awaitTeamTrialDowngrade(member)

        val waiting = mainScreenOpensTheWaitingScreen()
        // Ten idle passes give the screen time to try. The activity still open and the team still
        // on the server show the server refused.
        repeat(10) { idle() }

        assertFalse(waiting.isFinishing)
        assertNotNull(teams.teamOf(member))
    }
}
