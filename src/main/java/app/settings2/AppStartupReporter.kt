/*
 * Blocks the calling thread while SignOutHelper.signOut runs on the UI dispatcher, then sends the
 * app-start event, so the event only follows a sign-out that returned normally.
 */
package app.settings2

import app.analytics.Analytics
import app.signout.SignOutHelper
import com.server.auditor.ssh.client.app.TermiusApplication
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking

class AppStartupReporter(private val avoAnalytics: Analytics, private val uiDispatcher: CoroutineDispatcher) {

    fun reportAppStartup() {
        runBlocking(uiDispatcher) {
            SignOutHelper.signOut(TermiusApplication.getInstance())
        }
        avoAnalytics.sendAppStartEvent()
    }
}
