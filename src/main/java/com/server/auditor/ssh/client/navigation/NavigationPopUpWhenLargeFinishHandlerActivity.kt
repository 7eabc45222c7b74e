/*
 * Opens a dialog-style activity whose navigation graph is chosen by the intent action, and tells
 * the caller when that activity is destroyed. startFlow checks the caller's condition, runs
 * onActivityStarted, then starts the activity with the flow's action string and the destroy
 * callback wrapped in a Parcelable extra. onCreate sets the orientation, reads that callback back,
 * and inflates the matching graph with the intent extras as its start arguments. onDestroy then
 * runs the stored callback.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import kotlinx.parcelize.Parcelize

class NavigationPopUpWhenLargeFinishHandlerActivity : TermiusBasicActivity() {

    companion object {

        /**
         * If startFlowCondition returns false, nothing happens and neither callback is called;
         * otherwise onActivityStarted runs before startActivity is called.
         */
        fun startFlow(
            context: Context,
            flow: Flow,
            startFlowCondition: () -> Boolean,
            onActivityStarted: () -> Unit,
            onActivityDestroyed: () -> Unit,
        ) {
            val isStartFlowCondition = startFlowCondition()
            if (!isStartFlowCondition) {
                return
            }

            onActivityStarted()
            Intent(
                context,
                NavigationPopUpWhenLargeFinishHandlerActivity::class.java
            ).apply {
                action = flow.flowAction
                // The destroy callback travels inside the intent so that the new activity instance
                // can reach it from onDestroy.
                putExtra("ACTIVITY_DESTROY_LISTENER", ActivityDestroyActionListener(onActivityDestroyed))
            }.also { context.startActivity(it) }
        }

        @Parcelize
        private class ActivityDestroyActionListener(val destroyAction: () -> Unit) : Parcelable
    }

    /**
     * Stays null when the intent carries no listener extra, in which case onDestroy calls nothing.
     */
    private var destroyAction: (() -> Unit)? = null

    /**
     * Tablets, as flagged by the isTablet resource, may take any orientation; every other device
     * is held in portrait.
     */
    private fun updateOrientation() {
        requestedOrientation = if (resources.getBoolean(R.bool.isTablet)) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        updateOrientation()
        super.onCreate(savedInstanceState)

        with(window) {
            WindowCompat.setDecorFitsSystemWindows(this, false)
        }
        // Touches outside the window do not finish the activity.
        setFinishOnTouchOutside(false)

        setContentView(R.layout.navigation_router_activity)

        val action = intent.action
        val extras = intent.extras

        // API 33 and later use the typed getParcelable overload, and older versions use the
        // deprecated untyped one; both yield null when there are no extras or no such key.
        val actionListener: ActivityDestroyActionListener? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras?.getParcelable("ACTIVITY_DESTROY_LISTENER", ActivityDestroyActionListener::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras?.getParcelable("ACTIVITY_DESTROY_LISTENER")
        }

        destroyAction = actionListener?.destroyAction

        // The "as" cast throws if the container is missing or is not a NavHostFragment.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.main_navigation_container) as NavHostFragment


        val navController = navHostFragment.navController
        val navInflater = navController.navInflater
        // Only the introductory offer and welcome actions are handled; any other or missing
        // action throws and the activity fails to start.
        when(action) {
            "INTRODUCTORY_OFFER_FLOW" -> navController.setGraph(
                navInflater.inflate(R.xml.introductory_offer_flow),
                extras,
            )
            "WELCOME_FLOW" -> navController.setGraph(navInflater.inflate(R.xml.welcome_flow), extras)
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    /**
     * Each object supplies the action string that onCreate matches, so a new flow needs both an
     * object here and a branch in that when.
     */
    sealed class Flow(private val action: String) {

        val flowAction
            get() = action

        object IntroductoryOfferFlow : Flow("INTRODUCTORY_OFFER_FLOW")

        object WelcomeFlow : Flow("WELCOME_FLOW")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, once for each destroyed instance that received a listener.
        destroyAction?.invoke()
    }
}
