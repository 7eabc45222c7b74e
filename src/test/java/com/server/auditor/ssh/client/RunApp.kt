/*
 * Walks the app screen by screen under Robolectric, at a fixed phone-sized configuration with
 * native graphics. For each activity it saves a numbered screenshot. Where the activity has a
 * drawer, it also saves one with the drawer open and one for each of three sections picked from
 * the navigation menu. It then moves on to whichever activity the current one started. The step
 * counter runs across all activities, so the files sort in the order they were taken.
 */
package com.server.auditor.ssh.client

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.server.auditor.ssh.client.app.TestTermiusApplication
import com.google.android.material.navigation.NavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The app's start command (see README): launches the launcher activity, follows each activity it
 * starts, prints the activity shown and saves a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class RunApp {

    @Test
    fun run() {
        // Set here, after the test application's onCreate has cleared it and before the launch, so
        // the sync services the app starts are created and run on the main thread.
        TestTermiusApplication.runsStartedServices = true
        var activity = AppLauncher.launch()
        // Numbers every screenshot: the first activity's files are 01-<name>, then
        // 02-<name>-navigation if it has a drawer, and so on, with no reset between activities.
        var step = 1
        while (true) {
            val name = activity.javaClass.simpleName
            println("Shown: " + activity.javaClass.name)
            println("Screen: " + AppLauncher.screenshot(activity, "%02d-%s".format(step++, name)).path)
            // Activities without this drawer get null here and skip the drawer shot; false opens
            // and closes it without animation, so the screenshot shows it fully open.
            activity.findViewById<DrawerLayout?>(R.id.drawer_layout)?.let { drawer ->
                drawer.openDrawer(GravityCompat.START, false)
                println("Screen: " + AppLauncher.screenshot(activity, "%02d-%s-navigation".format(step++, name)).path)
                drawer.closeDrawer(GravityCompat.START, false)
            }
            activity.findViewById<NavigationView?>(R.id.nav_view)?.let { sections ->
                sections.menu.performIdentifierAction(R.id.section_keychain, 0)
                AppLauncher.awaitNextStarted(activity, Duration.ofMillis(500))
                println("Screen: " + AppLauncher.screenshot(activity, "%02d-%s-keychain".format(step++, name)).path)
                sections.menu.performIdentifierAction(R.id.section_history, 0)
                AppLauncher.awaitNextStarted(activity, Duration.ofMillis(500))
                println("Screen: " + AppLauncher.screenshot(activity, "%02d-%s-history".format(step++, name)).path)

                sections.menu.performIdentifierAction(R.id.section_sftp, 0)
                AppLauncher.awaitNextStarted(activity, Duration.ofMillis(500))
                println("Screen: " + AppLauncher.screenshot(activity, "%02d-%s-sftp".format(step++, name)).path)
            }
            // The only exit: when no further activity was started the walk ends; otherwise the
            // started intent becomes the next activity shown.
            val next = AppLauncher.awaitNextStarted(activity) ?: break
            activity = AppLauncher.start(next)
        }
    }
}
