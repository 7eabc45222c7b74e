package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.server.auditor.ssh.client.R

/**
 * Hosts one flow, picked by the intent's action: full screen on phones, a pop-up on tablets.
 * A flow whose screen is in no built file ends the activity (result cancelled).
 */
class NavigationPopUpWhenLargeActivity : NavigationRouterActivity() {

    companion object {
        const val ANALYTICS_FUNNEL_ID_EXTRA = "analyticsFunnelId"
        const val ENTITIES_EXTRA = "typedEntityIdentifiers"

        fun createIntent(context: Context, destination: NavigationDestination): Intent =
            Intent(context, NavigationPopUpWhenLargeActivity::class.java).apply {
                action = destination.action
                destination.putExtras(this)
            }

        fun start(context: Context, destination: NavigationDestination) {
            context.startActivity(createIntent(context, destination))
        }

        fun navigate(activity: Activity, destination: NavigationDestination) {
            start(activity, destination)
        }

        fun navigate(launcher: ActivityResultLauncher<Intent>, activity: Activity, destination: NavigationDestination) {
            launcher.launch(createIntent(activity, destination))
        }

        /** With a launcher the flow's result comes back through it; without one it is only started. */
        fun open(launcher: ActivityResultLauncher<Intent>? = null, activity: Activity, destination: NavigationDestination) {
            if (launcher == null) {
                start(activity, destination)
            } else {
                launcher.launch(createIntent(activity, destination))
            }
        }

        fun launch(launcher: ActivityResultLauncher<Intent>, context: Context, destination: NavigationDestination) {
            launcher.launch(createIntent(context, destination))
        }

        fun startForResult(launcher: ActivityResultLauncher<Intent>, activity: Activity, destination: NavigationDestination) {
            launcher.launch(createIntent(activity, destination))
        }
    }

    sealed class NavigationDestination(val action: String) {
        open fun putExtras(intent: Intent) {}

        object ChangePasswordFlow : NavigationDestination("changePasswordFlow")
        object ChangeEmailFlow : NavigationDestination("changeEmailFlow")
        object AccountLogoutFlow : NavigationDestination("accountLogoutFlow")
        object MultikeyPromotionFlow : NavigationDestination("multikeyPromotionFlow")
        object BusinessVaultsPromoFlow : NavigationDestination("businessVaultsPromoFlow")

        class SetupTalmeLioFlow(val startDestination: SetupTalmeLioFlowStartDestination) :
            NavigationDestination("setupTalmeLioFlow") {
            override fun putExtras(intent: Intent) = startDestination.putExtras(intent)
        }
    }

    sealed class SetupTalmeLioFlowStartDestination {
        abstract fun putExtras(intent: Intent)

        /** The entities to share into the team vault and the analytics funnel the setup reports under. */
        class Onboarding(val entities: List<*>, val analyticsFunnelId: String) : SetupTalmeLioFlowStartDestination() {
            override fun putExtras(intent: Intent) {
                intent.putExtra(ANALYTICS_FUNNEL_ID_EXTRA, analyticsFunnelId)
                intent.putParcelableArrayListExtra(ENTITIES_EXTRA, ArrayList(entities.filterIsInstance<Parcelable>()))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = if (resources.getBoolean(R.bool.isTablet)) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        setFinishOnTouchOutside(false)
    }

    /**
     * The screen of the flow named by the action; the account logout is a flow of its own
     * (res/xml/account_logout_flow.xml). The multikey-promotion, business-vaults-promotion and
     * team-vault-setup flows have their screens in no built file.
     */
    override fun screenFor(action: String?): Fragment? = when (action) {
        NavigationDestination.ChangePasswordFlow.action -> ChangePassword()
        NavigationDestination.ChangeEmailFlow.action -> ChangeEmail()
        NavigationDestination.AccountLogoutFlow.action ->
            androidx.navigation.fragment.NavHostFragment.create(R.xml.account_logout_flow)
        else -> null
    }
}
