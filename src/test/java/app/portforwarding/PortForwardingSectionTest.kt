/*
 * Checks the drawer's port-forwarding section against stored rules: listing, long-press selection
 * with deletion from the bottom bar, the add button's wizard launch, a real local forward through
 * an in-process SSH server, and back-press handling of the search view. Each test clears the rule
 * table in the shared locator, stores rules through the interactor, opens the section from the
 * navigation menu, and reads rows through the shared row helpers. The forwarding test builds a
 * full chain on loopback (server, known host, config, identity, host and rule) and tears down the
 * session and sockets in its finally block.
 */
package app.portforwarding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import app.hosts.PortForwardingInteractor
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import app.ui.KnownHostsHelper
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.ssh.terminal.LocalSshServer
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.type
import com.valmenex.termius.libtermius.wrappers.SessionManager
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PortForwardingSectionTest {

    private val locator = ServiceLocator.getInstance()
    private val interactor = PortForwardingInteractor(
        locator.hostsDbAdapter, locator.sshConfigDbAdapter, locator.pfRulesDbAdapter, locator.pfApiAdapter
    )

    @Test
    fun storedRulesShowInTheDrawerSectionAndASelectedOneIsDeleted() {
        // Clearing first keeps the row list to exactly the two rules saved below.
        locator.pfRulesDbAdapter.deleteAllItems()
        val hostId = locator.hostsDbAdapter.add(HostDBModel("web", "web.example.test"))
        interactor.saveRule(PortForwardingWizardData(portForwardingType = 0, ruleLabel = "db tunnel", localPortNumber = 8080,
            intermediateHostId = hostId, destinationAddress = "db.internal", destinationPortNumber = 5432))
        // This rule is given no destination, and its row later shows just its local port.
        interactor.saveRule(PortForwardingWizardData(portForwardingType = 2, ruleLabel = "socks", localPortNumber = 1080,
            intermediateHostId = hostId))

        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_port_forwarding, 0)
        ShadowLooper.idleMainLooper()

        // Footers differ by what a rule holds: 8080 → db.internal:5432 for the rule with a
        // destination, and only 1080 for the one without.
        assertEquals(listOf("db tunnel" to "8080 \u2192 db.internal:5432", "socks" to "1080"), ruleRows(activity))
        AppLauncher.screenshot(activity, "port_forwarding_section")

        // a long press selects the rule; Delete in the bottom bar removes it
        activity.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).findViewById<View>(R.id.clickable_layout).performLongClick()
        ShadowLooper.idleMainLooper()
        activity.findViewById<BottomAppBar>(R.id.bottom_app_bar).menu.performIdentifierAction(R.id.delete, 0)

        assertEquals(listOf("socks" to "1080"), ruleRows(activity))
        // The store agrees with the screen: among rules not marked deleted, only socks remains.
        assertEquals(listOf("socks"), locator.pfRulesDbAdapter.itemListWhichNotDeleted.map { it.label })

        // the add action asks for the wizard
        activity.findViewById<View>(R.id.material_fab).performClick()
        val wizard = AppLauncher.awaitNextStarted(activity)!!
        assertEquals(FragmentNavigationContainerActivity::class.java.name to "portForwardingWizardFeature", wizard.component?.className to wizard.action)
    }

    @Test
    fun tappingALocalRuleForwardsItsPortThroughTheHost() {
        val server = LocalSshServer("user", "secret")
        val loopback = InetAddress.getByName("127.0.0.1")
        // Port 0 lets the system pick a free port; backlog 1 and the loopback address keep it to
        // one local client.
        val echo = ServerSocket(0, 1, loopback)
        // Accepts a single connection and writes back the one byte it reads; as a daemon thread it
        // cannot keep the test JVM alive.
        Thread { echo.accept().use { it.getOutputStream().write(it.getInputStream().read()) } }.apply { isDaemon = true }.start()
        // A free port is found by binding a socket and closing it at once; the rule will listen on
        // that port.
        val localPort = ServerSocket(0, 1, loopback).use { it.localPort }
        locator.pfRulesDbAdapter.deleteAllItems()
        // The server's host key is stored under the [address]:port form, so the connection to this
        // port finds it as known.
        KnownHostsHelper.addKnownHost(KnownHostsDBModel("[127.0.0.1]:${server.port}", server.hostKey))
        val configId = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel().apply { port = server.port })
        // Links the config to an identity that holds the same user and password the server was
        // built with.
        locator.sshConfigIdentityDbAdapter.add(SshConfigIdentityDBModel(configId, locator.identityDbAdapter.add(IdentityDBModel("user", "secret", "user", false))))
        val hostId = locator.hostsDbAdapter.add(HostDBModel("local", "127.0.0.1").apply { sshConfigId = configId })
        val ruleId = interactor.saveRule(PortForwardingWizardData(portForwardingType = 0, ruleLabel = "echo", localPortNumber = localPort,
            bindAddress = "127.0.0.1", intermediateHostId = hostId, destinationAddress = "127.0.0.1", destinationPortNumber = echo.localPort))
        try {
            val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
            activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_port_forwarding, 0)
            ruleRows(activity)
            // A plain click, unlike the long press used elsewhere, starts the rule.
            activity.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).findViewById<View>(R.id.clickable_layout).performClick()

            var answer = -1
            // Polls until the forward answers. Until the listener is up, connecting or reading
            // throws IOException, which is mapped to -1 so the loop tries again; read also returns
            // -1 at end of stream.
            awaitTrue {
                answer = try {
                    Socket(loopback, localPort).use { it.soTimeout = 5000; it.getOutputStream().write(42); it.getInputStream().read() }
                } catch (e: java.io.IOException) { -1 }
                answer != -1
            }
            // Getting 42 back means the byte went through the forward and the SSH host to the echo
            // server, and back again.
            assertEquals(42, answer)
            // the running rule's row shows it active, with its close button
            ruleRows(activity)
            val row = activity.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0)
            assertEquals(View.VISIBLE, row.findViewById<View>(R.id.circle_close_button).visibility)
        } finally {
            // Teardown runs even when an assertion fails, so the forward, the echo socket and the
            // server do not outlive the test.
            SessionManager.getInstance().disconnectPFSession(ruleId)
            echo.close()
            server.close()
        }
    }

    @Test
    fun backClosesTheSearchThenLeavesTheMainScreen() {
        locator.pfRulesDbAdapter.deleteAllItems()
        interactor.saveRule(PortForwardingWizardData(portForwardingType = 2, ruleLabel = "socks", localPortNumber = 1080,
            intermediateHostId = locator.hostsDbAdapter.add(HostDBModel("web", "web.example.test"))))
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_port_forwarding, 0)
        assertEquals(listOf("socks" to "1080"), ruleRows(activity))
        val bar = activity.findViewById<BottomAppBar>(R.id.bottom_app_bar)
        // The item is kept so the test can check afterwards that the first back press collapsed
        // its action view.
        val search = bar.menu.findItem(R.id.search)
        bar.menu.performIdentifierAction(R.id.search, 0)
        ShadowLooper.idleMainLooper()
        // Focus goes to the search text so that type() sends its keys there.
        bar.findViewById<View>(androidx.appcompat.R.id.search_src_text).requestFocus()
        type(activity, "zzz")
        ShadowLooper.idleMainLooper()
        AppLauncher.screenshot(activity, "port_forwarding_search_no_match")
        assertFalse(activity.findViewById<View>(R.id.grid_empty_hint).isShown) // the search hint says it, once

        // Back is handled in two stages: the first press only collapses the search and leaves the
        // activity running, and the second finishes it.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(search.isActionViewExpanded)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
