/*
 * Runs Robolectric tests of starting a team trial from the Team card of the plans.
 * tryTheTeamPlanFree runs the profile and bulk sync and then an optional hook. It then opens
 * OnboardingActivity from a plain activity and taps its upgrade button. Finally it builds the
 * EndOfTrialActivity that started, moves the carousel to the Team card and taps try free. The
 * tests then draw until the trial-started or oops screen shows, and check the server through
 * TeamRoutes and the account's bulk sections.
 */
package com.server.auditor.ssh.client.fragments.trials

import accountserver.AccountServer
import accountserver.PlanRoutes
import accountserver.TeamRoutes
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import app.di.ServiceLocator
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.synchronization.runStartedServices
import com.server.auditor.ssh.client.synchronization.signedInAccount
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A free account's team trial, started from the plans' Team card ("try free"): the team is made on
 * the account server, which starts the trial only where a test's own call offered one, and the
 * team's key is sealed for its owner.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class TeamTrialStartTest {

    /** A signed-in free account's plans, from the snippets' locked feature; its Team card's "try free" tapped. */
    private fun tryTheTeamPlanFree(beforeTheTap: () -> Unit = {}): EndOfTrialActivity {
        // The refresh runs before the plans open. beforeTheTap runs between the two, and both
        // tests leave it empty.
        ServiceLocator.getInstance().syncServiceHelper.startProfileAndBulkSync()
        runStartedServices()
        beforeTheTap()
        val editor = Robolectric.buildActivity(Activity::class.java).setup().get()
        OnboardingActivity.start(editor, 119)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, awaitStarted(editor, OnboardingActivity::class.java))
            .setup().get()
        awaitTrue { onboarding.findViewById<View>(R.id.upgrade_section_layout).visibility == View.VISIBLE }
        onboarding.findViewById<View>(R.id.upgrade_now_button).performClick()
        val plans = Robolectric.buildActivity(EndOfTrialActivity::class.java, awaitStarted(onboarding, EndOfTrialActivity::class.java))
            .setup().get()
        (awaitView(plans, R.id.plan_cards_carousel) as ViewPager2).setCurrentItem(2, false)
        // Index 2 is the Team card, reached with no animation. try free is awaited until shown
        // before it is screenshotted and tapped.
        idle()
        val tryFree = plans.findViewById<View>(R.id.team_trial_plan_bottom_part).findViewById<View>(R.id.try_free_button)
        awaitTrue { tryFree.isShown }
        AppLauncher.screenshot(plans, "team_card")
        tryFree.performClick()
        return plans
    }

    private fun destination(activity: EndOfTrialActivity): Int? =
        (activity.supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment)
            .navController.currentDestination?.id

    /** Draws the screen until the condition holds: the progress wheel moves only as it is drawn. */
    private fun drawUntil(activity: Activity, condition: () -> Boolean) {
        val view = activity.window.decorView
        awaitTrue {
            view.draw(Canvas(Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
            condition()
        }
    }

    @Test
    fun aFreeAccountOfferedATeamTrialStartsItWithItsTeamFromThePlansTeamCard() {
        val account = signedInAccount()
        // Offers a team trial of 14 days. The same 14 appears later in the success title.
        PlanRoutes.offerTeamTrial(account, 14)

        val plans = tryTheTeamPlanFree()
        // The trial-started screen is reached only while drawn. After it, the server holds a team
        // with the default name resource, a trial section of type "team" and the user type
        // "Trial".
        drawUntil(plans) { destination(plans) == R.id.endOfTrialTeamTrialStartedScreen }
        val team = TeamRoutes.of(AccountServer.current()).teamOf(account)
        assertEquals(plans.getString(R.string.end_of_trial_create_team_trial_default_team_name), team.name)
        assertEquals("team", account.bulkSections["trial"]!!.asJsonObject.get("trial_type").asString)
        assertEquals("Trial", account.userType)
        // the team's key, sealed for its owner
        assertNotNull(account.teamKey)
        // The title is formatted with the same 14 days the offer used.
        awaitTrue { plans.findViewById<TextView>(R.id.title).text == plans.getString(R.string.end_of_trial_team_trial_started_successfully_title, 14) }
        AppLauncher.screenshot(plans, "team_trial_started")

        plans.findViewById<View>(R.id.done_button).performClick()
        awaitTrue { plans.isFinishing }
    }

    @Test
    fun withoutATeamTrialOfferNoTeamIsMadeAndNoTrialStarts() {
        // There is no offer, so the server refuses. The flow ends on oops, and the account has
        // neither a trial section nor a team.
        val account = signedInAccount()

        val plans = tryTheTeamPlanFree()
        drawUntil(plans) { destination(plans) == R.id.endOfTrialOopsScreen }
        assertNull(account.bulkSections["trial"])
        assertNull(TeamRoutes.of(AccountServer.current()).teamOf(account))
        AppLauncher.screenshot(plans, "team_trial_oops")
    }
}
