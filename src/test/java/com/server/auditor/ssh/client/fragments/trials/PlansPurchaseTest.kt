/*
 * Runs Robolectric tests of buying Pro on the plans. Each test gives BillingStandIn two store
 * offers and lets a signed-in free account's refresh run. A plain activity starts
 * OnboardingActivity, whose upgrade button opens EndOfTrialActivity. The tests tap the Pro card's
 * yearly or monthly button and follow the nav controller through the processing, restoring, thanks
 * or oops screens, recording the destinations they visit. The server's list of store purchases
 * shows what reached it, and BillingStandIn is reset after each test.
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
import app.di.ServiceLocator
import com.android.billingclient.api.BillingStandIn
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.visits
import com.server.auditor.ssh.client.synchronization.runStartedServices
import com.server.auditor.ssh.client.synchronization.signedInAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Buying Pro on the plans a locked feature's upgrade opens: the store's prices through the billing
 * stand-in, a purchase sheet left (nothing bought), one a test's own call pays for, processed by the
 * account server (which changes no plan), and one owned already, restored.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class PlansPurchaseTest {

    /**
     * Reset so that offers, owned items and a queued paid purchase do not carry into the next
     * test.
     */
    @After
    fun forgetTheStore() = BillingStandIn.reset()

    /** A signed-in free account (as its account refresh stored it) upgrading from the snippets' locked feature. */
    private fun plansOfAFreeAccount(): Pair<Account, EndOfTrialActivity> {
        // startProfileAndBulkSync is called directly and runStartedServices runs it, so the
        // account's free status is stored before any screen opens.
        val account = signedInAccount()
        ServiceLocator.getInstance().syncServiceHelper.startProfileAndBulkSync()
        runStartedServices()
        // A plain activity serves only to start OnboardingActivity. awaitStarted picks up the
        // intent it started, which is then built as a real activity.
        val editor = Robolectric.buildActivity(Activity::class.java).setup().get()
        OnboardingActivity.start(editor, 119)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, awaitStarted(editor, OnboardingActivity::class.java))
            .setup().get()
        // The upgrade section is awaited before its button is tapped. The tap starts
        // EndOfTrialActivity, which awaitStarted then finds.
        awaitTrue { onboarding.findViewById<View>(R.id.upgrade_section_layout).visibility == View.VISIBLE }
        onboarding.findViewById<View>(R.id.upgrade_now_button).performClick()
        val plans = Robolectric.buildActivity(EndOfTrialActivity::class.java, awaitStarted(onboarding, EndOfTrialActivity::class.java))
            .setup().get()
        return account to plans
    }

    private fun storeSellsPro() {
        // The price strings and amounts agree at a million units per dollar: 120,000,000 for
        // $120.00 and 12,000,000 for $12.00. The periods are P1Y and P1M, and the buttons are
        // later expected to show exactly these prices.
        BillingStandIn.offer("pro_annual", "annual", null, BillingStandIn.phase("$120.00", 120_000_000, "USD", "P1Y"))
        BillingStandIn.offer("pro_monthly", "monthly", null, BillingStandIn.phase("$12.00", 12_000_000, "USD", "P1M"))
    }

    /**
     * Null while no destination is set, which only prolongs a wait that compares it with an id.
     */
    private fun destination(activity: EndOfTrialActivity): Int? =
        (activity.supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment)
            .navController.currentDestination?.id

    private fun drawUntil(activity: Activity, condition: () -> Boolean) {
        // Each poll draws into a new bitmap of at least 1 by 1, because createBitmap refuses a
        // zero size before layout.
        val view = activity.window.decorView
        awaitTrue {
            view.draw(Canvas(Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
            condition()
        }
    }

    /** The Pro card in view: its bottom part's button. */
    private fun proButton(plans: EndOfTrialActivity, id: Int): TextView {
        (awaitView(plans, R.id.plan_cards_carousel) as ViewPager2).setCurrentItem(1, false)
        // Index 1 is the Pro card. The button is looked up inside pro_plan_bottom_part, so the one
        // found belongs to the Pro card.
        idle()
        return plans.findViewById<View>(R.id.pro_plan_bottom_part).findViewById(id)
    }

    @Test
    fun aFreeAccountBuysProAtTheStoresPriceALeftSheetBuysNothingAndAPaidOneGoesToTheServer() {
        storeSellsPro()
        val (account, plans) = plansOfAFreeAccount()

        // The prices and the card's options arrive apart: both are waited for.
        awaitTrue({ proButton(plans, R.id.buy_yearly_button).let { "'${it.text}' shown ${it.isShown}" } }) {
            // The button is looked up again on every poll. The message lambda reports its text and
            // visibility if the price never shows.
            proButton(plans, R.id.buy_yearly_button).let { it.text == "$120.00 a year" && it.isShown }
        }
        // The monthly price is read once the yearly one is ready. The back button must be visible
        // on these plans.
        val yearly = proButton(plans, R.id.buy_yearly_button)
        assertEquals("$12.00 a month", proButton(plans, R.id.buy_monthly_button).text.toString())
        assertTrue(plans.findViewById<View>(R.id.back_button).isShown)
        AppLauncher.screenshot(plans, "plans_pro")

        // the store's sheet is left: nothing bought, the plans stay, the server got nothing
        yearly.performClick()
        // No paid purchase is queued, so this tap leaves the sheet. Ten idle passes give any
        // callback time before the checks that the plans still show and the server got nothing.
        repeat(10) { idle() }
        assertEquals(R.id.endOfTrialScreen, destination(plans))
        assertTrue(PlanRoutes.storePurchases(account).isEmpty())

        // Queues payment for the next pro_annual purchase, so the same button's next tap
        // completes.
        BillingStandIn.payNextPurchase("pro_annual")
        val visited = visits(plans, R.id.main_navigation_container)
        yearly.performClick()
        drawUntil(plans) {
            // The processing screen is screenshotted whenever a poll sees it. The wait ends on the
            // thanks screen.
            if (destination(plans) == R.id.processingPurchaseScreen) AppLauncher.screenshot(plans, "processing_purchase")
            destination(plans) == R.id.thanksForPurchaseSubscriptionScreen
        }
        assertEquals(listOf(R.id.processingPurchaseScreen, R.id.thanksForPurchaseSubscriptionScreen), visited)
        // single() fails on zero or more than one purchase, so the server holds exactly one, and
        // it is for pro_annual.
        assertEquals("pro_annual", PlanRoutes.storePurchases(account).single().get("subscription_id").asString)
        // the server changed no plan
        assertEquals("Free", account.userType)
        // The local premium flag stays off as well, matching the unchanged plan on the server.
        assertFalse(AppStorage.getInstance().hasPremium())
        AppLauncher.screenshot(plans, "thanks_for_purchase")

        plans.findViewById<View>(R.id.done_button).performClick()
        awaitTrue { plans.isFinishing }
    }

    @Test
    fun aSubscriptionOwnedAlreadyIsRestoredToTheServer() {
        storeSellsPro()
        // pro_monthly is owned under the app's own package name before the plans open, so the
        // monthly tap is expected to restore it rather than buy it.
        BillingStandIn.own("pro_monthly", RuntimeEnvironment.getApplication().packageName)
        val (account, plans) = plansOfAFreeAccount()

        val monthly = proButton(plans, R.id.buy_monthly_button)
        // Waits for the price to bind before tapping, so the tap happens once the Pro card's
        // options are shown.
        awaitTrue { monthly.text == "$12.00 a month" }
        val visited = visits(plans, R.id.main_navigation_container)
        monthly.performClick()
        drawUntil(plans) {
            if (destination(plans) == R.id.restoringPurchaseScreen) AppLauncher.screenshot(plans, "restoring_purchase")
            destination(plans) == R.id.thanksForPurchaseSubscriptionScreen
        }
        // Restoring, not processing, comes before the thanks screen, and the server records
        // exactly one purchase, for pro_monthly.
        assertEquals(listOf(R.id.restoringPurchaseScreen, R.id.thanksForPurchaseSubscriptionScreen), visited)
        assertEquals("pro_monthly", PlanRoutes.storePurchases(account).single().get("subscription_id").asString)
    }

    @Test
    fun aPurchaseTheServerDoesNotTakeLeadsToTheOopsScreenWhoseRetryAsksAgain() {
        storeSellsPro()
        val (account, plans) = plansOfAFreeAccount()
        // the device was signed out on the server meanwhile: its key no longer works
        account.devices.clear()

        // The store pays, but the server call fails because the device's key is gone, so nothing
        // is recorded and the oops screen shows.
        BillingStandIn.payNextPurchase("pro_monthly")
        proButton(plans, R.id.buy_monthly_button).performClick()
        drawUntil(plans) { destination(plans) == R.id.endOfTrialOopsScreen }
        assertTrue(PlanRoutes.storePurchases(account).isEmpty())
        AppLauncher.screenshot(plans, "purchase_oops")

        // A new visits list is taken before retry. Retry goes back through processing and, with
        // the key still gone, to oops again. The wait watches the last visited entry because oops
        // was already the destination.
        val visited = visits(plans, R.id.main_navigation_container)
        plans.findViewById<View>(R.id.retry_button).performClick()
        drawUntil(plans) { visited.lastOrNull() == R.id.endOfTrialOopsScreen }
        assertEquals(listOf(R.id.processingPurchaseScreen, R.id.endOfTrialOopsScreen), visited)

        // Back leaves the oops screen and returns to the plans.
        plans.findViewById<View>(R.id.back_button).performClick()
        awaitTrue { destination(plans) == R.id.endOfTrialScreen }
    }
}
