package com.server.auditor.ssh.client

import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherHandsOverToTheDrawerWithItsSections() {
        val splash = AppLauncher.launch()
        assertTrue(splash is SplashScreenActivity)

        val next = AppLauncher.awaitMainScreen(splash)
        assertNotNull("the splash started no activity", next)
        assertEquals(SshNavigationDrawerActivity::class.java.name, next!!.component!!.className)
        assertTrue(splash.isFinishing)

        val drawer = AppLauncher.start(next)
        val sections = drawer.findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view).menu
        assertEquals(drawer.getString(R.string.section_hosts), sections.getItem(0).title)
        assertTrue(sections.size() > 1)
    }
}
