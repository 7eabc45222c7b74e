/*
 * Tests the end-of-trial screens for the owner of a team whose trial ended one day earlier.
 * endedTeamTrialOpensThePlans seeds a team with one member and a trial that allows a given number
 * of extension days. It then enables sync, builds the main screen, runs the services that screen
 * started, and builds the plans activity from the intent the main screen started. The extension
 * tests go from the Starter card through the promotion to the request. An allowed request ends on
 * the extended screen; a withdrawn one ends on the oops screen, and a retry ends there again. The
 * purchase tests buy the Pro monthly offer through BillingStandIn and check that the team is kept.
 */
package com.server.auditor.ssh.client.fragments.team

import accountserver.Account
import accountserver.AccountServer
import accountserver.PlanRoutes
import accountserver.TeamRoutes
import com.android.billingclient.api.BillingStandIn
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
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * An ended team trial that its owner may extend: the plans the main screen opens lead its owner's
 * "continue with Starter" to the team trial's extension promotion, whose request goes to the
 * account server (TeamTrialRequestExtensionScreen, after the team's members and shared data).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class TeamTrialExtensionTest {

    private val server = AccountServer.current()
    private val teams = TeamRoutes.of(server)

    @Before
    fun emptyTheVault() = clearLocalVault()

    /** The team trial's owner (a team with a member) whose trial ended yesterday; the plans the main screen opened. */
    private fun endedTeamTrialOpensThePlans(extensionDays: Int = 7): Pair<Account, EndOfTrialActivity> {
        val owner = signedInAccount("boss@example.com")
        // The team needs a member besides its owner; the member's account is not signed in.
        teams.join(teams.createTeam(owner, "Ops"), server.addAccount("dev@example.com", hexPassword("member password")), "Member")
        // The trial end is set one day before now, so the refresh finds it already ended;
        // extensionDays is passed on unchanged and defaults to 7.
        PlanRoutes.setTeamTrial(owner, Instant.now().minus(1, ChronoUnit.DAYS), extensionDays)
        TermiusStorage.getInstance().setSyncEnabled(true)
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        runStartedServices()
        // The plans activity is built from the intent that the main screen started after its
        // refresh.
        val plans = Robolectric.buildActivity(EndOfTrialActivity::class.java, awaitStarted(main, EndOfTrialActivity::class.java))
            .setup().get()
        return owner to plans
    }

    /**
     * Returns the id of the navigation host's current destination, or null while none is set.
     */
    private fun destination(activity: EndOfTrialActivity): Int? =
        (activity.supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment)
            .navController.currentDestination?.id

    /** The Starter card's "continue with Starter" opens the promotion; its request runs until the condition holds (drawn: the rings move as they are drawn). */
    private fun requestTheExtension(plans: EndOfTrialActivity, condition: () -> Boolean) {
        (awaitView(plans, R.id.plan_cards_carousel) as ViewPager2).setCurrentItem(0, false)
        // setCurrentItem(0, false) jumps to the first card without animation, and idle lets that
        // card's views attach.
        idle()
        // Taps the downgrade button inside the Starter card's bottom part; the test then expects
        // the extension promotion destination.
        plans.findViewById<View>(R.id.starter_plan_bottom_part).findViewById<View>(R.id.downgrade_button).performClick()
        awaitTrue { destination(plans) == R.id.teamTrialPromoExtensionScreen }
        AppLauncher.screenshot(plans, "team_trial_promo_extension")
        awaitView(plans, R.id.request_extension_button).performClick()
        requestRuns(plans, condition)
    }

    /**
     * On each poll, requestRuns draws the whole decor view into a fresh bitmap so that views which
     * change as they are drawn move forward. Both sides are at least 1, because a zero-sized
     * bitmap cannot be created. The request screen is captured once, the first time its
     * hosts_created view is shown. The caller's condition then decides when the wait ends, and the
     * current destination is reported on timeout.
     */
    private fun requestRuns(plans: EndOfTrialActivity, condition: () -> Boolean) {
        val view = plans.window.decorView
        var shot = false
        awaitTrue({ "at " + destination(plans) }) {
            view.draw(Canvas(Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
            if (!shot && plans.findViewById<TextView?>(R.id.hosts_created)?.isShown == true) {
                AppLauncher.screenshot(plans, "team_trial_request_extension")
                shot = true
            }
            condition()
        }
    }

    @Test
    fun anEndedTeamTrialTheServerLetsExtendIsExtendedFromThePlans() {
        val (owner, plans) = endedTeamTrialOpensThePlans()

        requestTheExtension(plans) { destination(plans) == R.id.teamTrialSuccessfullyExtendedScreen }
        // The owner's trial section on the server must now report an active trial.
        val trial = owner.bulkSections["trial"]!!.asJsonObject
        assertTrue(trial.get("is_active").asBoolean)
        awaitTrue { plans.findViewById<TextView?>(R.id.description)?.text?.isNotEmpty() == true }
        // valid_until is read in the device's time zone. The description must contain that date's
        // year digits and its month name, compared without regard to case.
        val end = Instant.parse(trial.get("valid_until").asString).atZone(ZoneId.systemDefault())
        val description = plans.findViewById<TextView>(R.id.description).text.toString()
        assertTrue(description, description.contains(end.year.toString()) && description.contains(end.month.name.lowercase(), ignoreCase = true))
        AppLauncher.screenshot(plans, "team_trial_extended")

        plans.findViewById<View>(R.id.continue_button).performClick()
        // Continue finishes the plans activity, which the test waits for.
        awaitTrue({ "at " + destination(plans) }) { plans.isFinishing }
    }

    @Test
    fun aRequestTheServerRefusesShowsTheOopsScreenAndNothingIsExtended() {
        val (owner, plans) = endedTeamTrialOpensThePlans()
        // the server withdraws the extension before it is asked for
        PlanRoutes.setTeamTrial(owner, Instant.now().minus(1, ChronoUnit.DAYS), 0)

        requestTheExtension(plans) { destination(plans) == R.id.endOfTrialOopsScreen }
        assertFalse(owner.bulkSections["trial"]!!.asJsonObject.get("is_active").asBoolean)
        // The refused request leaves the account with the user type of an expired team trial
        // owner.
        assertEquals("Team Trial owner expired", owner.userType)
        AppLauncher.screenshot(plans, "team_trial_extension_refused")

        // retry asks the server again: still refused
        val visited = visits(plans, R.id.main_navigation_container)
        awaitView(plans, R.id.retry_button).performClick()
        requestRuns(plans) { visited.lastOrNull() == R.id.endOfTrialOopsScreen }
        assertEquals(listOf(R.id.teamTrialRequestExtensionScreen, R.id.endOfTrialOopsScreen), visited)
        assertFalse(owner.bulkSections["trial"]!!.asJsonObject.get("is_active").asBoolean)
    }

    /** The Pro card's "buy monthly" of an owner whose team has a member: the store's sheet, paid, is processed and handed to the server. */
    private fun buysPro(extensionDays: Int) {
        // Registers the pro_monthly offer with one monthly price phase before the plans open, so
        // the Pro card can show a price.
        BillingStandIn.offer("pro_monthly", "monthly", null, BillingStandIn.phase("$12.00", 12_000_000, "USD", "P1M"))
        val (owner, plans) = endedTeamTrialOpensThePlans(extensionDays)
        // The next purchase of pro_monthly is marked as paid.
        BillingStandIn.payNextPurchase("pro_monthly")
        // Selects the Pro card (index 1) on each poll until its buy monthly button is shown. The
        // timeout message reports that button's text, its visibility and the current destination.
        awaitTrue({ plans.findViewById<View>(R.id.pro_plan_bottom_part).findViewById<TextView>(R.id.buy_monthly_button).let { "'${it.text}' ${it.isShown} at " + destination(plans) } }) {
            (awaitView(plans, R.id.plan_cards_carousel) as ViewPager2).setCurrentItem(1, false)
            idle()
            plans.findViewById<View>(R.id.pro_plan_bottom_part).findViewById<TextView>(R.id.buy_monthly_button).isShown
        }
        val visited = visits(plans, R.id.main_navigation_container)
        plans.findViewById<View>(R.id.pro_plan_bottom_part).findViewById<View>(R.id.buy_monthly_button).performClick()
        requestRuns(plans) { destination(plans) == R.id.thanksForPurchaseSubscriptionScreen }
        // the team is kept: neither its deactivation nor its trial's promotion came in between
        assertEquals(listOf(R.id.processingPurchaseScreen, R.id.thanksForPurchaseSubscriptionScreen), visited)
        // The server holds a single store purchase, and its subscription id is pro_monthly.
        assertEquals("pro_monthly", PlanRoutes.storePurchases(owner).single().get("subscription_id").asString)
        // The owner still has the team named "Ops" after buying Pro.
        assertEquals("Ops", teams.teamOf(owner)?.name)
    }

    @Test
    fun anOwnerWithMembersBuysProAtTheStoreAndKeepsTheTeam() = buysPro(0)

    @Test
    fun anOwnerWhoMayExtendTheTrialBuysProAtTheStoreAsWell() = buysPro(7)

    @After
    fun forgetTheStore() = BillingStandIn.reset()
}
