/*
 * Runs Robolectric tests of the plans the main activity opens when a Pro trial or a Pro
 * subscription has ended. endedTrialOpensThePlans sets the trial on the server, builds the main
 * activity with sync on, runs its started services and builds the EndOfTrialActivity it launched.
 * The tests tap "continue with Starter" and follow the nav controller through destination. They
 * use drawUntil wherever a progress screen has to be drawn to move on. Server state is read from
 * the Account objects afterwards, and BillingStandIn is reset after each test.
 */
package com.server.auditor.ssh.client.fragments.trials

import accountserver.Account
import accountserver.PlanRoutes
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.BillingStandIn
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.synchronization.clearLocalVault
import com.server.auditor.ssh.client.synchronization.runStartedServices
import com.server.auditor.ssh.client.synchronization.signedInAccount
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The end of a trial as the account server holds it: the main screen's account refresh stores the
 * ended trial, the main screen opens the plans at its end, and the trial's extension goes to the
 * server (which grants it only where a test's own call allowed one).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class EndOfTrialTest {

    /** What earlier tests left in the vault would be synced with the account's refresh. */
    @Before
    fun emptyTheVault() = clearLocalVault()

    /**
     * Resets BillingStandIn after every test, whether or not the test used it.
     */
    @After
    fun forgetTheStore() = BillingStandIn.reset()

    /** A signed-in account whose trial ended yesterday; the main screen, once its refresh ran, and the plans it opened. */
    private fun endedTrialOpensThePlans(extensionDays: Int): Pair<Account, EndOfTrialActivity> {
        // The trial ends a day before now. extensionDays goes to the server with it: 7 lets the
        // extension through, and a later call with 0 withdraws it.
        val account = signedInAccount()
        PlanRoutes.setTrial(account, Instant.now().minus(1, ChronoUnit.DAYS), extensionDays)
        // Sync must be on before the main activity is built. The intent awaitStarted returns is
        // the one the main activity started, and it is used to build the plans.
        TermiusStorage.getInstance().setSyncEnabled(true)
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        runStartedServices()
        val intent = awaitStarted(main, EndOfTrialActivity::class.java)
        return account to Robolectric.buildActivity(EndOfTrialActivity::class.java, intent).setup().get()
    }

    /**
     * Null while no destination is set. The tests only compare the result with an id, so a null
     * simply keeps a wait going.
     */
    private fun destination(activity: EndOfTrialActivity): Int? =
        (activity.supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment)
            .navController.currentDestination?.id

    /** Draws the screen until the condition holds: its progress wheel moves only as it is drawn. */
    private fun drawUntil(activity: Activity, condition: () -> Boolean) {
        val view = activity.window.decorView
        awaitTrue {
            // A new bitmap is made on every poll. The sizes are raised to 1 because a view that is
            // not laid out yet has zero width or height, which createBitmap refuses.
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            condition()
        }
    }

    /** The Starter card, and its "continue with Starter". */
    private fun continueWithStarter(plans: EndOfTrialActivity) {
        (awaitView(plans, R.id.plan_cards_carousel) as ViewPager2).setCurrentItem(0, false)
        // The carousel jumps to index 0, the Starter card, with no animation. The isShown assert
        // makes a hidden button fail the test, since performClick would still fire on it.
        idle()
        val downgrade = plans.findViewById<View>(R.id.starter_plan_bottom_part).findViewById<View>(R.id.downgrade_button)
        assertTrue(downgrade.isShown)
        downgrade.performClick()
    }

    @Test
    fun anEndedTrialTheServerLetsExtendIsExtendedFromThePlansTheMainScreenOpens() {
        // Seven extension days let the server grant the extension.
        val (account, plans) = endedTrialOpensThePlans(extensionDays = 7)

        // The title view is looked up as nullable because it may not exist yet when the first
        // polls run.
        awaitTrue { plans.findViewById<TextView?>(R.id.title)?.text == plans.getString(R.string.your_free_trial_has_expired_title) }
        // an ended trial can't be left without a choice
        assertFalse(plans.findViewById<View>(R.id.back_button).isShown)
        AppLauncher.screenshot(plans, "end_of_trial")

        continueWithStarter(plans)
        // With an extension still available, Starter leads first to the extension promotion, not
        // to a downgrade.
        awaitTrue { destination(plans) == R.id.proTrialExtensionPromotion }
        AppLauncher.screenshot(plans, "trial_extension_promotion")

        plans.findViewById<View>(R.id.request_extension_button).performClick()
        // The request goes to the server, and the success screen is reached only while the screen
        // keeps being drawn.
        drawUntil(plans) { destination(plans) == R.id.proTrialSuccessfullyExtended }
        // The server's trial section is active again and the user type is "Trial" again; the !!
        // fails the test if the trial section is missing.
        val trial = account.bulkSections["trial"]!!.asJsonObject
        assertTrue(trial.get("is_active").asBoolean)
        assertEquals("Trial", account.userType)
        AppLauncher.screenshot(plans, "trial_extended")
        // the account's refresh after the extension unlocks what a paid account has
        runStartedServices()
        // hasPremium is read only after runStartedServices has run the refresh that followed the
        // extension.
        assertTrue(AppStorage.getInstance().hasPremium())

        plans.findViewById<View>(R.id.done_button).performClick()
        awaitTrue { plans.isFinishing }
    }

    @Test
    fun anExtensionTheServerRefusesLeadsToChoosingAPlanAndNothingIsExtended() {
        // Seven days at first, so the plans are built while an extension is still offered.
        val (account, plans) = endedTrialOpensThePlans(extensionDays = 7)
        // the server withdraws the extension before it is asked for
        PlanRoutes.setTrial(account, Instant.now().minus(1, ChronoUnit.DAYS), 0)

        continueWithStarter(plans)
        awaitTrue { destination(plans) == R.id.proTrialExtensionPromotion }
        plans.findViewById<View>(R.id.request_extension_button).performClick()
        // After the refusal the trial stays inactive and the user type stays "Trial expired".
        drawUntil(plans) { destination(plans) == R.id.proTrialExtensionRejectedScreen }
        assertFalse(account.bulkSections["trial"]!!.asJsonObject.get("is_active").asBoolean)
        assertEquals("Trial expired", account.userType)
        AppLauncher.screenshot(plans, "trial_extension_rejected")

        // Choose plan returns to the plans' first screen.
        plans.findViewById<View>(R.id.choose_plan_button).performClick()
        awaitTrue { destination(plans) == R.id.endOfTrialScreen }
    }

    @Test
    fun anEndedProSubscriptionIsLeftForStarterOnceAndTheMainScreenNoLongerOpensIt() {
        val account = signedInAccount()
        // endProSubscription makes the refresh report an ended Pro plan, so the plans open with
        // the Pro-expired title instead of the trial one.
        PlanRoutes.endProSubscription(account)
        TermiusStorage.getInstance().setSyncEnabled(true)
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        runStartedServices()
        val plans = Robolectric.buildActivity(EndOfTrialActivity::class.java, awaitStarted(main, EndOfTrialActivity::class.java))
            .setup().get()
        awaitTrue { plans.findViewById<TextView?>(R.id.title)?.text == plans.getString(R.string.end_of_trial_pro_expired_title) }

        continueWithStarter(plans)
        // With no trial to extend, Starter leads straight to the Pro deactivated screen without
        // any promotion.
        awaitTrue { destination(plans) == R.id.proSuccessfullyDeactivatedScreen }
        AppLauncher.screenshot(plans, "pro_deactivated")
        plans.findViewById<View>(R.id.done_button).performClick()
        awaitTrue { plans.isFinishing }

        // A second main activity runs a fresh refresh, and five idle passes let it act. The next
        // started activity, if there is one, must not be EndOfTrialActivity; a null also passes.
        val again = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        runStartedServices()
        repeat(5) { idle() }
        val next = org.robolectric.Shadows.shadowOf(again).nextStartedActivity
        assertFalse(next?.component?.className == EndOfTrialActivity::class.java.name)
    }
}
