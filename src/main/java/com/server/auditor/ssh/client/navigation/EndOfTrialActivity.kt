package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.analytics.AvoEvents
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.fragments.trials.EndOfTrialScreen
import kotlinx.coroutines.launch

/**
 * The plans and the end of a trial or plan (res/xml/end_of_trial_screen_flow.xml). Opened to offer
 * the plans (a LaunchMode: the plans screen reads the account's user type), or at the end of a
 * trial or plan (a ScreenMode: the plans screen reads the stored expired screen type, or a team's
 * expired screen for its member or owner). Its extras are the plans screen's arguments ("isPromoMode",
 * "avoChoosePlanSource"), as the back-up-and-sync flow's directions also give them. It ends when its
 * last screen is left.
 */
class EndOfTrialActivity : TransparentStatusBarActivity() {

    /** Why the plans were offered: from the onboarding screen, the premium features list, the account screen. */
    sealed class LaunchMode {
        data object Onboarding : LaunchMode()
        data object PremiumFeatures : LaunchMode()
        data object Account : LaunchMode()
    }

    /** What ended: a trial or plan (the plans), a team member's team, a team owner's team, a team trial awaiting its downgrade. */
    sealed class ScreenMode {
        data object TrialEnded : ScreenMode()
        data object TeamMember : ScreenMode()
        data object TeamOwner : ScreenMode()
        data object AwaitingDowngrade : ScreenMode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.navigation_router_activity)
        val navController = (supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment).navController
        if (savedInstanceState == null) {
            val graph = navController.navInflater.inflate(R.xml.end_of_trial_screen_flow)
            val start = when (intent.getStringExtra(EXTRA_SCREEN_MODE)) {
                ScreenMode.TeamMember.toString() -> R.id.expiredTeamMemberScreen
                ScreenMode.TeamOwner.toString() -> R.id.expiredTeamOwnerScreen
                ScreenMode.AwaitingDowngrade.toString() -> R.id.teamTrialOwnerAwaitingDowngradeScreen
                else -> R.id.endOfTrialScreen
            }
            graph.setStartDestination(start)
            navController.setGraph(graph, intent.extras)
        }
        // Leaving the last screen (the thanks screen pops the plans, the team trial's extended screen
        // the whole flow) ends the activity: its back stack, not its visible screens (a popped start
        // screen stays visible).
        lifecycleScope.launch {
            var shown = false
            navController.currentBackStack.collect { entries ->
                if (entries.isNotEmpty()) shown = true else if (shown) finish()
            }
        }
    }

    companion object {
        private const val EXTRA_SCREEN_MODE = "screen_mode"

        @JvmStatic
        fun start(activity: Activity, launchMode: LaunchMode, feature: AvoEvents.PremiumFeature) {
            activity.startActivity(intent(activity, feature).putExtra(EndOfTrialScreen.ARG_PROMO_MODE, true))
        }

        @JvmStatic
        fun start(activity: Activity, screenMode: ScreenMode, feature: AvoEvents.PremiumFeature) {
            activity.startActivity(
                intent(activity, feature)
                    .putExtra(EndOfTrialScreen.ARG_PROMO_MODE, false)
                    .putExtra(EXTRA_SCREEN_MODE, screenMode.toString())
            )
        }

        private fun intent(activity: Activity, feature: AvoEvents.PremiumFeature) =
            Intent(activity, EndOfTrialActivity::class.java).putExtra(EndOfTrialScreen.ARG_SOURCE, feature.name)
    }
}
