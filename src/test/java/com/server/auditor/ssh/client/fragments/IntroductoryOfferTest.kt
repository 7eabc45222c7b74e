/*
 * Drives the introductory offer flow end to end under Robolectric. Each test signs an account in
 * on AccountServer.current() through TermiusStorage and may put products into BillingStandIn. It
 * then asks IntroductoryOfferInteractor to show the offer from a plain activity and builds the
 * flow activity from the intent that call started. Progress is read from the NavHostFragment's
 * current destination and checked against what PlanRoutes recorded for the account. Flow
 * activities are kept in opened, so the @After can destroy them and reset BillingStandIn before
 * the next test.
 */
package com.server.auditor.ssh.client.fragments

import accountserver.AccountServer
import accountserver.PlanRoutes
import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.android.billingclient.api.BillingStandIn
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.interactors.IntroductoryOfferInteractor
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeFinishHandlerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.runStartedServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/**
 * The introductory offer as its interactor starts it: the store's offers through the billing
 * stand-in, a purchase that ends cancelled (nothing bought), one a test's own call pays for, handed
 * to the account server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IntroductoryOfferTest {

    private val opened = mutableListOf<ActivityController<NavigationPopUpWhenLargeFinishHandlerActivity>>()

    /** Closing the flow lets the next test's offer open (the app shows one offer at a time). */
    @After
    fun closeTheFlowAndForgetTheStore() {
        opened.forEach { it.pause().stop().destroy() }
        BillingStandIn.reset()
    }

    /**
     * Registers an account and a device on the current account server and stores that device's API
     * key, so the app's requests are made as this account; the returned account is what tests
     * check PlanRoutes against.
     */
    private fun signedIn(): accountserver.Account {
        val server = AccountServer.current()
        val account = server.addAccount("ann@example.org", "secret".toByteArray())
        val device = server.addDevice(account, "phone", "14", "push")
        TermiusStorage.getInstance().setApiKey(ApiKey(account.email, device.apiKey, "salt", "hmac"))
        return account
    }

    private fun openOffer(): NavigationPopUpWhenLargeFinishHandlerActivity {
        // Robolectric records started activities without launching them, so the offer is shown
        // from a throwaway activity and the flow is built here from the intent it started, with
        // setup taking it through create, start and resume.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        IntroductoryOfferInteractor.Companion.showIntroductoryOffer(from)
        val intent = awaitStarted(from, NavigationPopUpWhenLargeFinishHandlerActivity::class.java)
        return Robolectric.buildActivity(NavigationPopUpWhenLargeFinishHandlerActivity::class.java, intent).setup()
            .also { opened.add(it) }.get()
    }

    /**
     * Reads the id of the flow's current navigation destination from its NavHostFragment; null
     * while no destination is current.
     */
    private fun destination(flow: Activity): Int? =
        ((flow as NavigationPopUpWhenLargeFinishHandlerActivity).supportFragmentManager
            .findFragmentById(R.id.main_navigation_container) as NavHostFragment).navController.currentDestination?.id

    private fun storeOffersPro() {
        // Each offer has a free phase, then a paid one, with prices in micro-units: 120_000_000 is
        // $120.00 for P1Y, which the annual button shows as $10.00 a month (120 / 12). The monthly
        // offer is 12_000_000, $12.00 for P1M.
        BillingStandIn.offer("pro_annual", "annual", "annual-free-trial",
            BillingStandIn.phase("Free", 0, "USD", "P14D"), BillingStandIn.phase("$120.00", 120_000_000, "USD", "P1Y"))
        BillingStandIn.offer("pro_monthly", "monthly", "monthly-free-trial",
            BillingStandIn.phase("Free", 0, "USD", "P7D"), BillingStandIn.phase("$12.00", 12_000_000, "USD", "P1M"))
    }

    @Test
    fun aStoreWithNoOffersLeadsOnToTheSurvey() {
        signedIn()
        val flow = openOffer()

        // With BillingStandIn holding no offers, the flow does not stay on the offer screen but
        // moves on to the screen before the survey.
        awaitTrue { destination(flow) == R.id.introductoryOfferBeforeSurveyScreen }
    }

    @Test
    fun theOfferShowsTheStorePricesACancelledPurchaseBuysNothingAndAPaidOneIsHandedToTheServer() {
        val account = signedIn()
        storeOffersPro()
        val flow = openOffer()

        val annual = awaitView(flow, R.id.annual_introductory_offer) as RadioButton
        // The button's text is filled in after the view exists, so the test waits for the trial
        // text before checking the rest; the first argument of assertTrue prints the actual text
        // if the check fails.
        awaitTrue { annual.text.contains("14 days free") }
        assertTrue(annual.text.toString(), annual.text.contains("$120.00 a year ($10.00 a month)"))
        assertTrue((flow.findViewById<TextView>(R.id.monthly_introductory_offer)).text.contains("$12.00 a month"))
        assertTrue(annual.isChecked)
        AppLauncher.screenshot(flow, "introductory-offer")

        // the store's sheet is left: nothing is bought, the offer stays, the server got nothing
        flow.findViewById<TextView>(R.id.try_free_button).performClick()
        // There is no change to wait for here, so ten idle passes let the purchase's work run
        // before checking that the flow stayed on the offer screen.
        repeat(10) { idle() }
        assertEquals(R.id.introductoryOfferScreen, destination(flow))
        assertTrue(PlanRoutes.storePurchases(account).isEmpty())

        // Only now is a purchase paid: the next purchase of pro_annual succeeds, so the second tap
        // reaches the congratulations screen and the server records exactly one purchase.
        BillingStandIn.payNextPurchase("pro_annual")
        flow.findViewById<TextView>(R.id.try_free_button).performClick()
        awaitTrue { destination(flow) == R.id.introductoryOfferCongratulationsScreen }
        val handed = PlanRoutes.storePurchases(account).single()
        assertEquals("pro_annual", handed.get("subscription_id").asString)
        assertEquals(flow.packageName, handed.get("package_name").asString)
        // the server changed no plan: the account's bulk sections are as they were
        assertEquals(null, account.bulkSections["personal_subscription"])
        AppLauncher.screenshot(flow, "introductory-offer-congratulations")
    }

    /** The survey's steps as a user answers them, up to its end; the offer's flow activity. */
    private fun answerTheSurvey(usage: Int = R.id.work_radio_button): NavigationPopUpWhenLargeFinishHandlerActivity {
        // Preconditions for the survey path: the stored user type is Free and the offer is marked
        // as needed. No store offers are added, so openOffer moves on to the pre-survey screen as
        // in the no-offers test.
        TermiusStorage.getInstance().preferences.edit().putString("key_account_user_type", "Free").commit()
        IntroductoryOfferInteractor(TermiusStorage.getInstance()).setIntroductoryOfferNeeded(true)
        val flow = openOffer()
        awaitTrue { destination(flow) == R.id.introductoryOfferBeforeSurveyScreen }
        awaitView(flow, R.id.start_setup_button).performClick()
        awaitTrue { destination(flow) == R.id.introductoryOfferSurveyScreen }

        // a user's taps come one after another: the screens' work in between runs
        (awaitView(flow, usage) as RadioButton).performClick()
        // idle runs the main looper's pending work between taps, so each screen has handled one
        // answer before the next button is pressed.
        idle()
        flow.findViewById<View>(R.id.continue_button).performClick()
        (awaitView(flow, R.id.network_devices_button) as CheckBox).performClick()
        idle()
        AppLauncher.screenshot(flow, "introductory-offer-survey-devices")
        flow.findViewById<View>(R.id.continue_button).performClick()
        (awaitView(flow, R.id.jump_hosts_button) as CheckBox).performClick()
        idle()
        flow.findViewById<View>(R.id.finish_setup_button).performClick()
        return flow
    }

    @Test
    fun theAnsweredSurveyStartsTheTrialTheServerOffers() {
        val account = signedIn()
        // The server offers this account a 14-day trial; without this call, as in the next test,
        // the trial is refused.
        PlanRoutes.offerIndividualTrial(account, 14)

        val flow = answerTheSurvey()

        awaitTrue { destination(flow) == R.id.introductoryOfferCongratulationsScreen }
        assertTrue(account.bulkSections["trial"]!!.asJsonObject.get("is_active").asBoolean)
        // the account's refresh the trial's start began unlocks what a paid account has
        runStartedServices()
        // hasPremium is checked only after the started services have run, which is why
        // runStartedServices comes first.
        assertTrue(AppStorage.getInstance().hasPremium())
    }

    @Test
    fun aSurveyWhoseTrialTheServerRefusesClosesTheOffer() {
        signedIn()

        val flow = answerTheSurvey()

        // A refused trial finishes the flow activity and clears the needed flag that
        // answerTheSurvey set to true.
        awaitTrue { flow.isFinishing }
        assertFalse(IntroductoryOfferInteractor(TermiusStorage.getInstance()).isIntroductoryOfferNeeded)
    }

    @Test
    fun aStudentWithoutALinkedGitHubAccountIsSentToLinkOneAndMayTakeTheFreeTrial() {
        val account = signedIn()
        PlanRoutes.offerIndividualTrial(account, 14)

        // Choosing education instead of work sends the survey to the students screen rather than
        // straight to the trial.
        val flow = answerTheSurvey(R.id.education_radio_button)
        awaitTrue { destination(flow) == R.id.introductoryOfferFreeForStudentsScreen }
        AppLauncher.screenshot(flow, "introductory-offer-students")

        // no GitHub account is linked on the server: linking one is asked for (not available here)
        awaitView(flow, R.id.link_account_button).performClick()
        // The link activity is built from the intent the button started; it shows the string for
        // linking being unavailable, while the flow itself stays open behind it.
        val link = Robolectric.buildActivity(LinkGitHubAccountActivity::class.java, awaitStarted(flow, LinkGitHubAccountActivity::class.java))
            .setup().get()
        assertEquals(link.getString(R.string.link_github_account_not_available), link.findViewById<TextView>(R.id.unavailable_message).text.toString())

        // Skipping the link still starts the server's trial and reaches the congratulations
        // screen.
        flow.findViewById<View>(R.id.skip_button).performClick()
        awaitTrue { destination(flow) == R.id.introductoryOfferCongratulationsScreen }
        assertTrue(account.bulkSections["trial"]!!.asJsonObject.get("is_active").asBoolean)
    }

    @Test
    fun anOwnedSubscriptionIsRestoredToTheServerAndWithoutAnAccountItIsNot() {
        storeOffersPro()
        // The store already owns pro_monthly for this package, so the try button restores it
        // instead of buying. The first half runs before signedIn, so there is no account to
        // restore it to.
        BillingStandIn.own("pro_monthly", RuntimeEnvironment.getApplication().packageName)

        // no account: the server can't take it, the app says so
        val first = openOffer()
        // Before the offers load, the view may be missing or its text empty; the elvis default
        // keeps the wait going instead of throwing.
        awaitTrue { (first.findViewById<TextView?>(R.id.annual_introductory_offer)?.text ?: "").contains("days free") }
        first.findViewById<View>(R.id.try_free_button).performClick()
        awaitTrue {
            // The latest dialog may be another kind or none yet, so the safe cast and the
            // isShowing check keep polling until an AppCompat alert with the not-restored message
            // is up.
            val shown = ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog
            shown?.isShowing == true &&
                shown.findViewById<TextView>(android.R.id.message)?.text?.toString() == first.getString(R.string.subscription_not_restored)
        }
        assertEquals(R.id.introductoryOfferScreen, destination(first))
        // The first flow is torn down and the list cleared before a second flow opens, so the
        // @After does not destroy these controllers a second time.
        opened.forEach { it.pause().stop().destroy() }
        opened.clear()

        val account = signedIn()
        val flow = openOffer()
        awaitTrue { (flow.findViewById<TextView?>(R.id.annual_introductory_offer)?.text ?: "").contains("days free") }
        flow.findViewById<View>(R.id.try_free_button).performClick()
        awaitTrue { destination(flow) == R.id.introductoryOfferCongratulationsScreen }
        // Once signed in, the same tap hands the owned pro_monthly subscription to the server as
        // its only purchase, and the flow reaches congratulations.
        assertEquals("pro_monthly", PlanRoutes.storePurchases(account).single().get("subscription_id").asString)
    }
}
