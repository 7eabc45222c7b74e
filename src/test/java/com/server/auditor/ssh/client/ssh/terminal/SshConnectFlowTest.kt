package com.server.auditor.ssh.client.ssh.terminal

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyCharacterMap
import android.view.View
import android.widget.TextView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import app.di.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SshConnectFlowTest {
    private val server = LocalSshServer("user", "secret")

    @After
    fun stopServer() {
        SessionManager.getInstance().disconnectAllTerminalSessions()
        server.close()
    }

    @Test
    fun firstConnectionAsksToTrustTheHostKeyAndOpensTheShell() {
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        idle()
        TerminalConnectionManager.enqueueStartTerminalSession(host("secret"))

        val flow = startNext(drawer, NewConnectionFlowActivity::class.java)
        val accept = awaitView(flow, R.id.save_and_continue_button)
        AppLauncher.screenshot(flow, "connection-flow-host-key")
        accept.performClick()

        val terminal = startNext(flow, TerminalActivity::class.java)
        val screen = terminal.findViewById<TextView>(R.id.terminal_screen)
        awaitTrue { screen.text.endsWith("$ ") }
        type(terminal, "echo hello\n")
        awaitTrue { screen.text.lines().contains("hello") }
        AppLauncher.screenshot(terminal, "terminal")
        assertTrue(ServiceLocator.getInstance().knownHostsLines.any { it.startsWith("[127.0.0.1]:${server.port} ") })
    }

    @Test
    fun wrongSavedPasswordIsRefusedAndAskedFor() {
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        idle()
        TerminalConnectionManager.enqueueStartTerminalSession(host("wrong"))

        val flow = startNext(drawer, NewConnectionFlowActivity::class.java)
        awaitView(flow, R.id.save_and_continue_button).performClick()
        val field = awaitView(flow, R.id.interactive_input_field) as TextView
        field.text = "secret"
        flow.findViewById<View>(R.id.continue_button).performClick()

        awaitStarted(flow, TerminalActivity::class.java)
    }

    private fun type(activity: Activity, text: String) {
        val keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD)
        for (event in keys.getEvents(text.toCharArray())) activity.dispatchKeyEvent(event)
    }

    private fun host(password: String) = Host(
        "127.0.0.1", "local",
        SshProperties(port = server.port, identity = Identity(username = "user", password = password)),
    )

    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun awaitTrue(limitMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + limitMs
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
        }
    }

    private fun awaitStarted(from: Activity, type: Class<out Activity>): Intent {
        var started: Intent? = null
        awaitTrue {
            started = shadowOf(from).nextStartedActivity ?: started
            started != null
        }
        assertEquals(type.name, started!!.component!!.className)
        return started!!
    }

    private fun <T : Activity> startNext(from: Activity, type: Class<T>): T =
        Robolectric.buildActivity(type, awaitStarted(from, type)).setup().get()

    private fun awaitView(activity: Activity, id: Int): View {
        var view: View? = null
        awaitTrue {
            view = activity.findViewById(id)
            view != null
        }
        return view!!
    }
}
