/*
 * Checks terminal tabs, with a pro_mode profile stored so that the tab strip shows. The first test
 * opens two SSH connections to a LocalSshServer and hands the second start to the same
 * TerminalActivity through newIntent. It then checks that each tab shows only its own output and
 * that selecting a tab switches the page. The second test uses two local /bin/sh sessions and
 * checks that a shell which exits loses its tab and page, and that the screen finishes when the
 * last shell exits. host builds SSH hosts that differ only in alias.
 */
package com.server.auditor.ssh.client.ssh.terminal

import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TerminalTabsTest {
    private val server = LocalSshServer("user", "secret")
    private val started = StartedScreens()

    @After
    fun stopServer() {
        started.endAll()
        server.close()
    }

    @Test
    fun twoConnectionsAreTwoTabsEachShowingItsOwnSession() {
        // A paid account (as the server reports it) shows the tab strip.
        AppStorage.getInstance().insensitiveKeyValueRepository.edit().putString("user_profile", """{"pro_mode":true}""").commit()
        val drawer = started.startDrawer()
        // terminalScreen keeps the activity controller, because newIntent needs it below.
        val terminalScreen = started.connect(drawer, host("first"))
        val terminal = terminalScreen.get()
        awaitTrue { rows(terminal).contains("$") }
        type(terminal, "echo one\n")
        awaitTrue { rows(terminal).contains("one") }

        // The second connection, opened while the terminal screen shows (the host key is known
        // now), comes back to the same screen.
        TerminalConnectionManager.enqueueStartTerminalSession(host("second"))
        // firstId is used to skip restarts of the first session while waiting for the second one.
        val firstId = terminal.intent.getIntExtra(TerminalActivity.EXTRA_SESSION_ID, -1)
        var second: Intent? = null
        awaitTrue {
            // Only an intent whose session id differs from firstId is kept. An intent without the
            // extra falls back to firstId and is skipped.
            second = shadowOf(terminal).nextStartedActivity?.takeIf { it.getIntExtra(TerminalActivity.EXTRA_SESSION_ID, firstId) != firstId }
            second != null
        }
        // Robolectric records the start without delivering it, so the intent is passed to the
        // running screen by hand.
        terminalScreen.newIntent(second)
        idle()

        val tabs = terminal.findViewById<TabLayout>(R.id.terminal_tab_layout)
        val pager = terminal.findViewById<ViewPager>(R.id.terminal_view_pager)
        assertEquals(2, tabs.tabCount)
        assertEquals(listOf("first", "second"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The second session's page, at index 1, is the one shown.
        assertEquals(1, pager.currentItem)
        awaitTrue { rows(terminal).contains("$") }
        // No row equals "one", so the first session's output is not on this page.
        assertTrue(rows(terminal).none { it == "one" })
        type(terminal, "echo two\n")
        awaitTrue { rows(terminal).contains("two") }
        AppLauncher.screenshot(terminal, "terminal-tabs")

        // Selecting tab 0 switches the pager back to the first session's page.
        tabs.getTabAt(0)!!.select()
        idle()
        assertEquals(0, pager.currentItem)
        assertTrue(rows(terminal).contains("one"))
        assertTrue(rows(terminal).none { it == "two" })
        // Connections are listed by alias, in the order they were opened.
        assertEquals(listOf("first", "second"), SessionManager.getInstance().activeTerminalConnection.map { it.alias })
    }

    @Test
    fun anEndedSessionsPageAndTabGoAndTheLastClosesTheScreen() {
        AppStorage.getInstance().insensitiveKeyValueRepository.edit().putString("user_profile", """{"pro_mode":true}""").commit()
        val drawer = started.startDrawer()
        // Local shells need no server. Each enqueued host leads to a TerminalActivity start from
        // whichever screen is in front.
        TerminalConnectionManager.enqueueStartTerminalSession(Host("localhost", "one", LocalProperties(localShellPath = "/bin/sh")))
        val terminalScreen = started.start(awaitStarted(drawer, TerminalActivity::class.java))
        val terminal = terminalScreen.get()
        type(terminal, "echo first\n")
        awaitTrue { rows(terminal).contains("first") }
        TerminalConnectionManager.enqueueStartTerminalSession(Host("localhost", "two", LocalProperties(localShellPath = "/bin/sh")))
        // This time the start comes from the terminal screen itself, and it is delivered to that
        // screen through newIntent.
        terminalScreen.newIntent(awaitStarted(terminal, TerminalActivity::class.java))
        idle()
        type(terminal, "echo second\n")
        awaitTrue { rows(terminal).contains("second") }
        val tabs = terminal.findViewById<TabLayout>(R.id.terminal_tab_layout)
        assertEquals(2, tabs.tabCount)
        AppLauncher.screenshot(terminal, "terminal-before-exit")

        // The shown shell exits: its page and tab go, the other session shows and takes the keys.
        type(terminal, "exit\n")
        // The message lambda reports the tab count if the wait fails.
        awaitTrue({ "tabs ${tabs.tabCount}" }) { tabs.tabCount == 1 }
        assertEquals("one", tabs.getTabAt(0)!!.text.toString())
        type(terminal, "echo still\n")
        // The rows show both the earlier output and the new output, so the remaining session is
        // shown and is taking the typed keys.
        awaitTrue { rows(terminal).containsAll(listOf("first", "still")) }
        AppLauncher.screenshot(terminal, "terminal-after-exit")

        // The last one exits: the screen closes, back to the hosts list.
        type(terminal, "exit\n")
        // The screen is finishing once its last session has ended.
        awaitTrue { terminal.isFinishing }
        AppLauncher.screenshot(drawer, "terminal-closed-hosts")
    }

    private fun host(alias: String) = Host(
        "127.0.0.1", alias,
        SshProperties(port = server.port, identity = Identity(username = "user", password = "secret")),
    )
}
