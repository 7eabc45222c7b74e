/*
 * Launches the app as the launcher does and follows it to the drawer. The first activity must be
 * the splash, which starts the drawer and finishes itself. The drawer's navigation menu must list
 * Hosts first, among more than one section. Selecting each item in turn must put a fragment into
 * the content frame.
 */
package com.server.auditor.ssh.client

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherHandsOverToTheDrawerWithItsSections() {
        val splash = AppLauncher.launch()
        // The launcher intent must resolve to the splash screen.
        assertTrue(splash is SplashScreenActivity)

        val next = AppLauncher.awaitMainScreen(splash)
        assertNotNull("the splash started no activity", next)
        assertEquals(SshNavigationDrawerActivity::class.java.name, next!!.component!!.className)
        // The splash finishes as it hands over to the drawer.
        assertTrue(splash.isFinishing)

        val drawer = AppLauncher.start(next)
        val sections = drawer.findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view).menu
        // Hosts must be the first section.
        assertEquals(drawer.getString(R.string.section_hosts), sections.getItem(0).title)
        assertTrue(sections.size() > 1)

        // each section the drawer lists opens its screen
        for (i in 0 until sections.size()) {
            // Selects the section as a tap would, through its menu item id.
            sections.performIdentifierAction(sections.getItem(i).itemId, 0)
            // Advancing the main looper by 100 ms lets the selected section's fragment be
            // committed before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            assertNotNull(sections.getItem(i).title.toString(),
                (drawer as FragmentActivity).supportFragmentManager.findFragmentById(R.id.content_frame))
        }
    }
}
