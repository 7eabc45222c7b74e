/*
 * Opens the multikey's public keys screen with the sync API URL pointed at a local HTTP server
 * that answers one fixed team listing. Setup starts the server, swaps the URL property and stores
 * an API key for ann. Each test stores a multikey and opens its screen from the keychain or from a
 * host. It then reads the rows, the export snippet and the clipboard, or the error shown for a
 * refused request. Teardown restores the URL.
 */
package app.keys2

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel
import com.server.auditor.ssh.client.sftp.fragments.tapRow
import com.server.auditor.ssh.client.sftp.fragments.title
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.texts
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.net.InetAddress
import java.net.InetSocketAddress

/** The multikey's public keys screen against a local sync service that lists the team's devices. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MultiKeyPublicKeysTest {
    /**
     * Local server on a free loopback port, started before and stopped after each test.
     */
    private lateinit var service: HttpServer
    private var previousUrl: String? = null
    /**
     * Status used by every reply. A test sets it before opening the screen, since the handler
     * reads it on each request.
     */
    private var status = 200
    /**
     * Every requested path, so a test can check that the screen asks once and at which path.
     */
    private val paths = ArrayList<String>()

    @Before
    fun startService() {
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        service = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        service.createContext("/api/v1/multikey/public-keys/") { exchange ->
            paths += exchange.requestURI.path
            // Two users and three devices. Ann has two devices, one of them with a null key; bob
            // has one.
            val bytes = """{"users":[{"id":1,"email":"ann@example.org"},{"id":2,"email":"bob@example.org"}],
                "devices":[{"id":10,"name":"Ann's phone","os_version":"14","user_id":1},
                           {"id":11,"name":"Ann's laptop","os_version":"14","user_id":1},
                           {"id":20,"name":"Bob's desktop","os_version":"14","user_id":2}],
                "public_keys":[{"device_id":10,"public_key":"ecdsa-sha2-nistp256 AAAAphone","generated_at":"2024-03-05T10:00:00"},
                               {"device_id":11,"public_key":null,"generated_at":null},
                               {"device_id":20,"public_key":"ecdsa-sha2-nistp256 AAAAdesktop","generated_at":"2024-04-01T08:00:00"}]}"""
                .toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        service.start()
        // setProperty returns the earlier value, which is kept so teardown can put it back.
        previousUrl = System.setProperty(RetrofitHelper.SYNC_API_URL_PROPERTY, "http://localhost:${service.address.port}/")
        // The account email matches ann's user, whose group the list later marks "(me)".
        TermiusStorage.getInstance().setApiKey(ApiKey("ann@example.org", "token", "salt", "hmac"))
        // Snippets are cleared so the export snippet looked up by label is the one this run made.
        ServiceLocator.getInstance().snippetDbAdapter.deleteAllItems()
    }

    @After
    fun stop() {
        service.stop(0)
        // Clears the property when none was set before, so one test's URL never carries into the
        // next.
        if (previousUrl == null) System.clearProperty(RetrofitHelper.SYNC_API_URL_PROPERTY)
        else System.setProperty(RetrofitHelper.SYNC_API_URL_PROPERTY, previousUrl!!)
    }

    /** The keychain with the team's stored multikey: a tap on its row opens its screen. */
    private fun open(): Pair<SshNavigationDrawerActivity, MultiKeyPublicKeysFragment> {
        storeMultiKey()
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_keychain, 0)
        idle()
        // Taps the keychain row that the predicate matches, one that has a subtitle view.
        tapRow(activity.findViewById(R.id.recycler_view)) { it.findViewById<View>(R.id.subtitle) != null }
        return activity to activity.supportFragmentManager.findFragmentById(R.id.content_frame) as MultiKeyPublicKeysFragment
    }

    private fun storeMultiKey() {
        val multiKeys = ServiceLocator.getInstance().multiKeyDbAdapter
        multiKeys.deleteAllItems()
        // The username "ann" is what the screen's username field is checked against later.
        multiKeys.add(MultiKeyDBModel("Team", "ann", 1, null, 0))
    }

    @Test
    fun aMultikeyHostsIdentityRowOpensTheMultikeyScreen() {
        storeMultiKey()
        val locator = ServiceLocator.getInstance()
        locator.hostsDbAdapter.deleteAllItems()
        // A host whose credentials mode is multikey, so its identity row leads to the multikey.
        locator.hostsDbAdapter.add(HostDBModel("web", "web.example.test").apply { credentialsMode = "multikey" })
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        idle()
        // Long-presses the row titled web; the multikey item it leads to is awaited next.
        tapRow(activity.findViewById(R.id.list), long = true) { title(it) == "web" }
        awaitView(activity, R.id.multikey_item).performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_frame) is MultiKeyPublicKeysFragment)
    }

    @Test
    fun listsEachUsersDevicesAndExportsTheSentKeys() {
        val (activity, screen) = open()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.keys_recycler)
        val snippetButton = screen.requireView().findViewById<TextView>(R.id.create_exporting_snippet)
        // Waits for the request, the first rows and a shown snippet button before reading
        // anything.
        awaitTrue { paths.isNotEmpty() && list.childCount > 0 && snippetButton.isShown }
        // Exactly one request, to the listing path.
        assertEquals(listOf("/api/v1/multikey/public-keys/"), paths)
        val rows = texts(list)
        // Each user's email and device count head that user's devices. A device with a key shows
        // its date; the device with a null key shows Pending.
        assertTrue(rows.toString(), rows.containsAll(listOf(
            "ann@example.org (me)", "2", "Ann's phone", "Mar 05, 2024", "Ann's laptop", "Pending",
            "bob@example.org", "1", "Bob's desktop", "Apr 01, 2024")))
        assertEquals("ann", screen.requireView().findViewById<TextView>(R.id.username_viewer_value).text.toString())
        AppLauncher.screenshot(activity, "multikey-public-keys")

        snippetButton.performClick()
        idle()
        val snippet = ServiceLocator.getInstance().snippetDbAdapter.getDBItemByLabel("Export multikey public keys")
        // The snippet's script holds each sent key on its own line, and the null key adds nothing.
        assertTrue(snippet.expression, snippet.expression.contains("ecdsa-sha2-nistp256 AAAAphone\necdsa-sha2-nistp256 AAAAdesktop\n"))
        // Once the snippet exists, the button's label changes to updating it.
        assertEquals("Update exporting snippet", snippetButton.text.toString())

        screen.requireView().findViewById<View>(R.id.copy_exporting_public_keys).performClick()
        idle()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard gets the same keys joined by newlines, with no trailing newline.
        assertEquals("ecdsa-sha2-nistp256 AAAAphone\necdsa-sha2-nistp256 AAAAdesktop",
            clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun refusedRequestShowsTheErrorWithoutExportButtons() {
        // Set before open so the screen's first request is refused.
        status = 403
        val (_, screen) = open()
        val error = screen.requireView().findViewById<View>(R.id.error_fetching_keys_message)
        awaitTrue { error.isShown }
        // Neither export action is shown after the refused request.
        assertFalse(screen.requireView().findViewById<View>(R.id.create_exporting_snippet).isShown)
        assertFalse(screen.requireView().findViewById<View>(R.id.copy_exporting_public_keys).isShown)
    }
}
