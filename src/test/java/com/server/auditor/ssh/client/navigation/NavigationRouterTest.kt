package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ssh.terminal.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationRouterTest {

    private fun startedFrom(start: (Activity) -> Unit): Intent {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun changePasswordFlowOpensTheChangePasswordScreen() {
        val intent = startedFrom {
            NavigationPopUpWhenLargeActivity.start(it, NavigationPopUpWhenLargeActivity.NavigationDestination.ChangePasswordFlow)
        }
        val flow = Robolectric.buildActivity(NavigationPopUpWhenLargeActivity::class.java, intent).setup().get()
        idle()

        assertFalse(flow.isFinishing)
        assertTrue(flow.supportFragmentManager.findFragmentById(R.id.main_navigation_container) is ChangePassword)
    }

    @Test
    fun aFlowWhoseScreenIsNotBuiltEndsTheActivity() {
        // The multikey promotion, as the lists open it for a multikey move.
        val intent = startedFrom {
            NavigationPopUpWhenLargeActivity.start(it, NavigationPopUpWhenLargeActivity.NavigationDestination.MultikeyPromotionFlow)
        }
        val flow = Robolectric.buildActivity(NavigationPopUpWhenLargeActivity::class.java, intent).setup().get()

        assertTrue(flow.isFinishing)
    }

    @Test
    fun systemBackInAFlowReturnsToItsPreviousStep() {
        val intent = startedFrom {
            NavigationPopUpWhenLargeActivity.start(it, NavigationPopUpWhenLargeActivity.NavigationDestination.ChangeEmailFlow)
        }
        val flow = Robolectric.buildActivity(NavigationPopUpWhenLargeActivity::class.java, intent).setup().get()
        idle()
        val navController = (flow.supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment).navController
        navController.navigate(R.id.action_changeEmail_to_changeEmailRequireTwoFactorCode, bundleOf())
        idle()

        flow.onBackPressedDispatcher.onBackPressed()
        idle()

        assertFalse(flow.isFinishing)
        assertEquals(R.id.changeEmail, navController.currentDestination?.id)
    }
}
