/*
 * Robolectric tests of the premium onboarding screen, opened through OnboardingActivity.start from
 * a plain activity the way an editor would. Each test first writes account state into
 * TermiusStorage with signIn, storeSubscription or a stored user profile. It then opens the screen
 * and checks which section it shows and where its buttons lead: registration, the plan offer or
 * the premium features list. The plan test also drives the carousel with synthetic finger drags.
 * forgetAccount removes every value the tests write, so a stored account does not carry over into
 * the next test.
 */
package com.server.auditor.ssh.client.onboarding

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.navigation.TermiusPremiumFeaturesListActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.server.auditor.ssh.client.ssh.terminal.texts
import java.time.Duration
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The premium onboarding screen as the editors open it (OnboardingActivity.start with their
 * request code): what it offers follows the stored account, and its offer buys nothing here.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingActivityTest {

    /**
     * A getter, so each use fetches the singleton again rather than keeping one captured instance.
     */
    private val storage get() = TermiusStorage.getInstance()

    @After
    fun forgetAccount() {
        // Each removal is committed rather than applied. That way the API key, the stored profile,
        // the user type and the access objects are all gone before the next test reads them.
        storage.setApiKey(null)
        storage.insensitiveKeyValueRepository.edit().remove("user_profile").commit()
        storage.preferences.edit().remove("key_account_user_type").remove("key_bulk_account_access_objects").commit()
    }

    /** Opens the screen from an editor-like activity, as the host editor's variables row does (107). */
    private fun openOnboarding(requestCode: Int): Pair<Activity, OnboardingActivity> {
        // A bare Activity plays the caller, so the intent that start sends is recorded on it and
        // can be read back by awaitStarted.
        val editor = Robolectric.buildActivity(Activity::class.java).setup().get()
        OnboardingActivity.start(editor, requestCode)
        val intent = awaitStarted(editor, OnboardingActivity::class.java)
        // The screen is built from the exact intent start produced, so the request code's effect
        // reaches OnboardingActivity just as it would from a real caller.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        return editor to onboarding
    }

    private fun signIn(userType: String) {
        // Having any stored key counts as signed in here; its email matches the one
        // storeSubscription writes into the access object.
        storage.setApiKey(ApiKey("ann@example.org", "token", "salt", "hmac"))
        storage.preferences.edit().putString("key_account_user_type", userType).commit()
    }

    @Test
    fun aSignedOutUserIsAskedToCreateAnAccount() {
        // No API key is stored, so request code 107 gives the environment-variables title and only
        // the create-account section.
        val (_, onboarding) = openOnboarding(107)

        val title = awaitView(onboarding, R.id.onboarding_title) as TextView
        assertEquals(onboarding.getString(R.string.onboarding_dark_environment_variables_title), title.text.toString())
        assertEquals(View.VISIBLE, onboarding.findViewById<View>(R.id.create_account_section_layout).visibility)
        assertEquals(View.GONE, onboarding.findViewById<View>(R.id.upgrade_section_layout).visibility)
        AppLauncher.screenshot(onboarding, "onboarding-environment-variables")

        onboarding.findViewById<View>(R.id.create_account_button).performClick()

        val registration = awaitStarted(onboarding, LoginActivity::class.java)
        assertEquals("registrationFlowAction", registration.action)
        val signIn = Robolectric.buildActivity(LoginActivity::class.java, registration).setup().get()
        // the registration flow starts at the sign-up chooser
        awaitView(signIn, R.id.skip_onboarding_button)
        // Handing over to registration closes the onboarding screen with RESULT_OK, so the
        // caller's result handler would run.
        assertTrue(onboarding.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(onboarding).resultCode)
    }

    @Test
    fun aFreeAccountIsOfferedTheUpgradeWhichBuysNothingHere() {
        signIn("Free")

        // Request code 119 selects the snippets multi-exec description asserted below.
        val (_, onboarding) = openOnboarding(119)

        awaitTrue { onboarding.findViewById<View>(R.id.upgrade_section_layout).visibility == View.VISIBLE }
        assertEquals(View.GONE, onboarding.findViewById<View>(R.id.create_account_section_layout).visibility)
        assertEquals(
            onboarding.getString(R.string.onboarding_snippets_multi_exec_description),
            (onboarding.findViewById<View>(R.id.onboarding_description) as TextView).text.toString()
        )
        AppLauncher.screenshot(onboarding, "onboarding-snippets-upgrade")

        onboarding.findViewById<View>(R.id.upgrade_now_button).performClick()

        val offer = Robolectric.buildActivity(EndOfTrialActivity::class.java, awaitStarted(onboarding, EndOfTrialActivity::class.java))
            .setup().get()
        // the plans (EndOfTrialTest and PlansPurchaseTest buy and extend on them)
        assertEquals(onboarding.getString(R.string.end_of_trial_plans_title), (awaitView(offer, R.id.title) as TextView).text.toString())
        assertTrue(onboarding.isFinishing)
        // The upgrade click only opens the plans; nothing is bought, so the stored account stays
        // without premium.
        assertFalse(storage.hasPremium())
    }

    /** A finger's drag on the window from the view's centre by (dx, dy), resting before it lifts (no fling). */
    private fun drag(view: View, dx: Float, dy: Float) {
        // The view's top-left corner in window coordinates; adding half its width and height gives
        // the point where the finger goes down.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        // Down at 0 ms, halfway at 16 ms, fully moved at 32 ms, then lifted at 1000 ms at the same
        // spot. The long rest leaves almost no velocity, so the pager or scroller settles without
        // a fling. For example, a dy of -height moves the finger up by half the height, then by
        // the full height.
        for ((time, action, step) in listOf(Triple(0L, MotionEvent.ACTION_DOWN, 0f), Triple(16L, MotionEvent.ACTION_MOVE, 0.5f),
                Triple(32L, MotionEvent.ACTION_MOVE, 1f), Triple(1000L, MotionEvent.ACTION_UP, 1f))) {
            // Every event uses down time 0 and meta state 0. It is sent to the root view so that
            // normal touch dispatch decides which child handles it.
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x + dx * step, y + dy * step, 0))
            idle()
        }
        // Three seconds of main-looper time let any settle or snap animation finish before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    @Test
    fun onBothScreensAFingerBringsEachPlanCardsLastFeatureIntoSightAndSwipesToTheNextPlan() {
        signIn("Free")
        for (screen in listOf("default", "w411dp-h891dp")) {
            // Qualifiers are set but never reset inside the loop, so only the second pass runs at
            // 411×891 dp.
            if (screen != "default") RuntimeEnvironment.setQualifiers(screen)
            val (_, onboarding) = openOnboarding(119)
            awaitTrue { onboarding.findViewById<View>(R.id.upgrade_section_layout).visibility == View.VISIBLE }
            tap(onboarding.findViewById(R.id.upgrade_now_button))
            val plans = Robolectric.buildActivity(EndOfTrialActivity::class.java, awaitStarted(onboarding, EndOfTrialActivity::class.java))
                .setup().get()
            val carousel = awaitView(plans, R.id.plan_cards_carousel) as ViewPager2
            // the plans open on the Team card: from the first, a finger swipes to each next
            awaitTrue { carousel.currentItem == 2 }
            // The carousel opens on position 2; jumping to 0 without animation lets every card be
            // reached by swiping forward.
            carousel.setCurrentItem(0, false)
            for (card in 0 until 4) {
                // ViewPager2's first child is its RecyclerView; the holder stays null until that
                // card has been laid out, hence the wait.
                fun holder() = (carousel.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(card)
                awaitTrue { holder() != null }
                val shown = holder()!!.itemView
                // the price's note, lowered to the price's baseline, ends inside its box (which clips it) on every line
                shown.findViewById<TextView?>(R.id.price_per_type)?.let { note ->
                    assertTrue("card $card's note '${note.text}' (${note.lineCount} lines) is cut by its box on the $screen screen",
                        note.top + note.totalPaddingTop + note.layout.height <= (note.parent as View).height)
                }
                // Dragging up by the card's full height scrolls its contents so the fourth feature
                // row can come into view.
                drag(shown, 0f, -shown.height.toFloat())
                AppLauncher.screenshot(plans, "plans_card_${card}_dragged_$screen")
                val last = shown.findViewById<View>(R.id.fourth_feature_argument)
                val seen = Rect()
                assertTrue("card $card's last feature is not in sight on the $screen screen",
                    last.getGlobalVisibleRect(seen) && seen.height() == last.height)
                // Cards 0 to 2 are swiped left by 80% of their width to reach the next one; card 3
                // is last and is not swiped.
                if (card < 3) {
                    drag(shown, -shown.width * 0.8f, 0f)
                    assertEquals("the $screen screen's carousel", card + 1, carousel.currentItem)
                }
            }
            carousel.setCurrentItem(1, false)
            idle()
            // Position 1 holds the pro plan; buying monthly with no billing service available must
            // show the unavailable error.
            tap(plans.findViewById<View>(R.id.pro_plan_bottom_part).findViewById(R.id.buy_monthly_button))
            awaitTrue { texts(plans.window.decorView).contains(plans.getString(R.string.billing_services_unavailable_error_message)) }
            AppLauncher.screenshot(plans, "plans_pro_buy_$screen")
        }
    }

    /** Stores the account's access object as the account sync does: its email and subscription period. */
    private fun storeSubscription(daysAgo: Long, daysLeft: Long) {
        // UTC with no zone suffix in the text, so both dates are written in the same zone whatever
        // the machine's default is.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val now = System.currentTimeMillis()
        val start = format.format(Date(now - TimeUnit.DAYS.toMillis(daysAgo)))
        val end = format.format(Date(now + TimeUnit.DAYS.toMillis(daysLeft)))
        storage.preferences.edit().putString(
            "key_bulk_account_access_objects",
            """[{"email":"ann@example.org","subscription":{"startDate":"$start","endDate":"$end"}}]"""
        ).commit()
    }

    @Test
    fun aProAccountIsOfferedTheUpgradeOnlyWhileItsPeriodIsShorterThanAYear() {
        signIn("Premium")
        // Started 10 days ago with 20 left gives a 30-day period, so the upgrade section must
        // appear.
        storeSubscription(daysAgo = 10, daysLeft = 20)

        val (_, monthly) = openOnboarding(107)
        awaitTrue { monthly.findViewById<View>(R.id.upgrade_section_layout).visibility == View.VISIBLE }
        assertFalse(monthly.isFinishing)

        // 10 + 355 = 365 days, which the test counts as not shorter than a year; the screen must
        // then close itself.
        storeSubscription(daysAgo = 10, daysLeft = 355)

        val (_, annual) = openOnboarding(107)
        awaitTrue { annual.isFinishing }
    }

    @Test
    fun theFeatureRowOpensThePremiumListForAPaidAccountAndThePlanOfferOtherwise() {
        // With no key and no profile stored, the first click on the features row goes to the plan
        // offer.
        val (_, onboarding) = openOnboarding(102)
        val row = awaitView(onboarding, R.id.full_features_layout)

        row.performClick()
        awaitStarted(onboarding, EndOfTrialActivity::class.java)

        // A profile with pro_mode true makes the same row open the premium features list instead.
        storage.insensitiveKeyValueRepository.edit().putString("user_profile", """{"pro_mode":true}""").commit()
        row.performClick()

        val list = Robolectric.buildActivity(
            TermiusPremiumFeaturesListActivity::class.java,
            awaitStarted(onboarding, TermiusPremiumFeaturesListActivity::class.java)
        ).setup().get()
        val features = list.findViewById<RecyclerView>(R.id.features_recycler_view)
        // The list's adapter may be filled after setup, so the test waits for at least one item
        // before checking the sections.
        awaitTrue { (features.adapter?.itemCount ?: 0) > 0 }
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.upgrade_section_layout).visibility)
        assertEquals(View.GONE, list.findViewById<View>(R.id.create_account_section_layout).visibility)
        AppLauncher.screenshot(list, "premium-features-list")
    }
}
