package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.analytics.AvoEvents
import com.server.auditor.ssh.client.R

/**
 * Stand-in for the plan offer shown at the end of a trial (its screens, purchase flow and billing
 * client are in no file of the project): it opens and says that purchases are not available here.
 * Nothing is bought, so the account keeps its plan and every plan check still answers unpaid.
 */
class EndOfTrialActivity : TransparentStatusBarActivity() {

    /** Why the offer was opened: from the onboarding screen, the premium features list, the account screen. */
    sealed class LaunchMode {
        data object Onboarding : LaunchMode()
        data object PremiumFeatures : LaunchMode()
        data object Account : LaunchMode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unavailable_screen)
        findViewById<TextView>(R.id.unavailable_message).setText(R.string.plans_not_available)
    }

    companion object {
        private const val EXTRA_LAUNCH_MODE = "launch_mode"
        private const val EXTRA_PREMIUM_FEATURE = "premium_feature"

        @JvmStatic
        fun start(activity: Activity, launchMode: LaunchMode, feature: AvoEvents.PremiumFeature) {
            val intent = Intent(activity, EndOfTrialActivity::class.java)
            intent.putExtra(EXTRA_LAUNCH_MODE, launchMode.toString())
            intent.putExtra(EXTRA_PREMIUM_FEATURE, feature.name)
            activity.startActivity(intent)
        }
    }
}
