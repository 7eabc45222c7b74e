/*
 * Runs the terminal screen's assistant popup end to end under Robolectric. A local SSH server
 * supplies the shell, and a local HTTP server answers the assistant requests. Before each test the
 * HTTP server starts, the sync API URL property points at it and an API key is stored. After each
 * test the activities end, both servers stop, the property gets its earlier value back and the
 * user profile is cleared. openShell walks from the drawer through the new connection flow to the
 * terminal, and ask opens the popup and sends the typed request.
 */
package app.terminal.ai

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.LocalSshServer
import com.server.auditor.ssh.client.ssh.terminal.StartedScreens
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.api.models.user.UserProfile
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.sun.net.httpserver.HttpServer
import com.valmenex.terminal.view.TerminalView
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.InetSocketAddress

/** The assistant popup of the terminal screen, opened through the app against a local SSH server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TerminalAiAssistantTest {
    /**
     * It accepts user/secret, the credentials that openShell's host logs in with.
     */
    private val server = LocalSshServer("user", "secret")
    private val started = StartedScreens()
    /**
     * This holds the request bodies the service received, in order; the tests check the prompt
     * text and whether anything was sent at all.
     */
    private val prompts = mutableListOf<String>()
    private lateinit var service: HttpServer
    /**
     * This is the property value from before the test, so stop can put it back.
     */
    private var previousUrl: String? = null

    /** The assistant service: a local one that answers every prompt with one command. */
    @Before
    fun startService() {
        // Port 0 lets the system pick a free loopback port, which is read back later from
        // service.address.
        service = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        service.createContext("/api/v1/terminal/shell-assist/") { exchange ->
            prompts += exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val bytes = """{"result":"echo hi","description":"Prints hi","risk_level":"low"}""".toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        service.start()
        // setProperty returns the value it replaces, and that value is kept for stop to restore.
        previousUrl = System.setProperty(RetrofitHelper.SYNC_API_URL_PROPERTY, "http://localhost:${service.address.port}/")
        TermiusStorage.getInstance().setApiKey(ApiKey("ann@example.org", "token", "salt", "hmac"))
    }

    @After
    fun stop() {
        started.endAll()
        server.close()
        service.stop(0)
        // clearProperty is used when there was no earlier value, since System.setProperty does not
        // accept null.
        if (previousUrl == null) System.clearProperty(RetrofitHelper.SYNC_API_URL_PROPERTY)
        else System.setProperty(RetrofitHelper.SYNC_API_URL_PROPERTY, previousUrl!!)
        // This clears the profile the paid test set, so the next test starts without pro mode.
        TermiusStorage.getInstance().userStore.setUser(null)
    }

    @Test
    fun askedCommandIsShownAndRunInTheTerminal() {
        // pro_mode is the only field in the profile. The unpaid test sets no profile at all.
        TermiusStorage.getInstance().userStore.setUser(Gson().fromJson("""{"pro_mode":true}""", UserProfile::class.java))
        val (terminal, rows) = openShell()

        ask(terminal, "say hi")
        val script = terminal.findViewById<EditText>(R.id.ai_result_script)
        // The script field is polled until the service's answer is shown in it.
        awaitTrue { script.isShown && script.text.toString() == "echo hi" }
        // single() also proves that exactly one request reached the service.
        assertTrue(prompts.single().contains("say hi"))
        AppLauncher.screenshot(terminal, "terminal-ai-assistant")

        terminal.findViewById<View>(R.id.ai_run_snippet).performClick()
        // The command ran in the shell: both the prompt line with it and its output appear among
        // the visible rows.
        awaitTrue { rows().containsAll(listOf("$ echo hi", "hi")) }
        // Running the snippet hides the assistant card.
        assertTrue(!terminal.findViewById<View>(R.id.ai_assistant_card).isShown)
    }

    @Test
    fun unpaidUserIsStoppedBeforeAnyRequest() {
        val (terminal, _) = openShell()

        ask(terminal, "say hi")

        // The refusal comes as a toast, and prompts stays empty because no request reached the
        // service.
        assertEquals(terminal.getString(R.string.ai_assistant_not_allowed), ShadowToast.getTextOfLatestToast())
        assertTrue(prompts.isEmpty())
    }

    /** Opens the assistant with its button on the terminal screen and sends the request typed. */
    private fun ask(terminal: Activity, request: String) {
        // The assistant button is found by its label, by searching every text view in the window.
        textViews(terminal.window.decorView).first { it.text.toString() == terminal.getString(R.string.ai_assistant_button) }.performClick()
        idle()
        terminal.findViewById<EditText>(R.id.ai_request_field).setText(request)
        terminal.findViewById<View>(R.id.ai_request_button_layout).performClick()
        idle()
    }

    /**
     * Opens a terminal on the local SSH server through the app's own path: the drawer, a queued
     * session, the connection flow's accept button, then the terminal activity. It returns that
     * activity and a function that reads its visible rows as trimmed strings. It returns only once
     * a "$" row appears, so the shell is ready.
     */
    private fun openShell(): Pair<TerminalActivity, () -> List<String>> {
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }.get()
        idle()
        TerminalConnectionManager.enqueueStartTerminalSession(
            Host("127.0.0.1", "local", SshProperties(port = server.port, identity = Identity(username = "user", password = "secret")))
        )
        val flow = startNext(drawer, NewConnectionFlowActivity::class.java)
        var accept: View? = null
        // The button may show up only after the flow has loaded, so the lookup repeats until it
        // finds the button.
        awaitTrue { accept = flow.findViewById(R.id.save_and_continue_button); accept != null }
        accept!!.performClick()
        val terminal = startNext(flow, TerminalActivity::class.java)
        var view: TerminalView? = null
        awaitTrue { view = terminal.findViewById(R.id.terminalView); view?.terminalSession != null }
        val rows = { view!!.terminalSession!!.screen.visibleCells.map { row -> row.joinToString("").trimEnd() } }
        awaitTrue { rows().contains("$") }
        return terminal to rows
    }

    /**
     * Collects every TextView under the view, depth first and in child order.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Waits until from has started an activity, then builds and resumes type from that intent. The
     * controller is recorded in started so that stop ends it.
     */
    private fun <T : Activity> startNext(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        awaitTrue {
            // Robolectric removes an intent from the queue each time nextStartedActivity is read.
            // The elvis keeps one already taken if a later read returns null.
            intent = shadowOf(from).nextStartedActivity ?: intent
            intent != null
        }
        return Robolectric.buildActivity(type, intent).setup().also { started.add(it) }.get()
    }
}
