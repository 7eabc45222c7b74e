package app.ui

import android.content.pm.ShortcutManager
import app.applock.keystore.FourDigitPinPolicy
import app.di.ServiceLocator
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity
import com.valmenex.termius.libtermius.wrappers.SessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** The main screen publishes a launcher shortcut per most used host; a shortcut connects its host. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppShortcutsTest {

    /**
     * This is a getter, so each use asks the application for the service again.
     */
    private val shortcuts get() = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager::class.java)

    @After
    fun endSessions() {
        SessionManager.getInstance().disconnectAllTerminalSessions()
        ShadowLooper.idleMainLooper()
    }

    private fun storeHost(title: String) {
        val locator = ServiceLocator.getInstance()
        // Earlier hosts are deleted so that the single shortcut below belongs to this host.
        locator.hostsDbAdapter.deleteAllItems()
        val configId = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel().apply { port = 2222 })
        locator.hostsDbAdapter.add(HostDBModel(title, "127.0.0.1").apply { sshConfigId = configId })
    }

    @Test
    fun aHostsShortcutOpensTheMainScreenAndConnectsTheHost() {
        storeHost("web")
        // Setting up the main screen is enough to publish the shortcut; the controller itself is
        // not kept.
        Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()

        val shortcut = shortcuts.dynamicShortcuts.single()
        assertEquals("web", shortcut.shortLabel.toString())

        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java, shortcut.intent).setup().get()
        ShadowLooper.idleMainLooper()
        // The shortcut's intent alone starts a connection: exactly one active terminal connection,
        // to the stored host's address.
        assertEquals("127.0.0.1", SessionManager.getInstance().activeTerminalConnection.single().host)
        // The connection flow is the next activity that the main screen starts.
        val flow = AppLauncher.awaitNextStarted(main)!!
        assertEquals(NewConnectionFlowActivity::class.java.name, flow.component?.className)
        // The flow activity is built and torn down at once, so it does not outlive the test.
        Robolectric.buildActivity(NewConnectionFlowActivity::class.java, flow).setup().pause().stop().destroy()
    }

    @Test
    fun aPinLockTakesTheShortcutsAway() {
        storeHost("web")
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        assertEquals(1, shortcuts.dynamicShortcuts.size)

        FourDigitPinPolicy(TermiusStorage.getInstance().keyValueStorage).apply { initialize(); setPin("1234"); savePin() }
        // The change is checked after a pause and resume, which come after the PIN was saved.
        main.pause().resume()

        assertEquals(emptyList<Any>(), shortcuts.dynamicShortcuts)
    }
}
