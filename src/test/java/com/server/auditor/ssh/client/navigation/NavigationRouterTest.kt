package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Intent
import app.ui.PopUpNavigator
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ssh.terminal.idle
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
        // The business vaults promotion, as the vaults filter opens it.
        val intent = startedFrom { PopUpNavigator.openBusinessVaultsPromo(it) }
        val flow = Robolectric.buildActivity(NavigationPopUpWhenLargeActivity::class.java, intent).setup().get()

        assertTrue(flow.isFinishing)
        val router = Robolectric.buildActivity(
            NavigationRouterResizableActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), NavigationRouterResizableActivity::class.java)
                .setAction(NavigationRouterActivity.PF_CONFLICTS_ACTION)
        ).setup().get()
        assertTrue(router.isFinishing)
    }
}
